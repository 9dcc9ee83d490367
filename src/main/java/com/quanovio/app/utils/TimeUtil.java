package com.quanovio.app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time formats of the wallet records.
 */
public class TimeUtil {

    /**
     * Milliseconds since 1970 as "MM-dd HH:mm".
     */
    public static String getMMddHHMM(long millis) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /**
     * Seconds since 1970, as text, as "yyyy-MM-dd HH:mm"; other text is returned unchanged.
     */
    public static String getStrTime(String seconds) {
        try {
            long time = Long.parseLong(seconds.trim()) * 1000L;
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
        } catch (NumberFormatException | NullPointerException e) {
            return seconds;
        }
    }
}
