/*
 * Turns a possibly relative image path into a URL by adding BASE_URL unless it starts with "http",
 * e.g. "a.png" becomes BASE_URL + "a.png". Null or empty input gives "".
 */
package com.quanovio.app.im.utils;

import android.text.TextUtils;

public class Logo {

    public static final String BASE_URL = "http://images.example/";

    public static String getLogo(String icoUrl) {
        if (!TextUtils.isEmpty(icoUrl)) {
            if (!icoUrl.startsWith("http") && !icoUrl.startsWith("https")) {
                icoUrl = BASE_URL + icoUrl;
            }
        } else {
            icoUrl = "";
        }
        return icoUrl;
    }
}
