/*
 * Declares a class with no fields or methods.
 */
package com.quanovio.app.im.utils;

public class ShowNameUtils {

}
