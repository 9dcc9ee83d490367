package com.quanovio.app.utils;

import android.os.Build;

/**
 * Device model, maker and Android version, as sent with the request log.
 */
public class PhoneUtil {

    public static String getphoneModel() {
        return Build.MODEL;
    }

    public static String getphoneManufactor() {
        return Build.MANUFACTURER;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
