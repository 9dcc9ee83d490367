package com.quanovio.app.lg4e.pojo;

/**
 * The reply type of basic/version/GetVersion. No caller reads a field of it.
 */
public class AppVersion {
}
