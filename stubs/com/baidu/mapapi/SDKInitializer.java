/*
 * Stand-in for the Baidu map SDK (not served by any registry here): the SDK start. The stand-in
 * map needs no key and no native library, so there is nothing to set up.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
