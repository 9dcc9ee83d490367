package com.quanovio.app.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by the screens: dp conversion, dimming a window, and formatting the
 * server's times (seconds since 1970, as text).
 */
public class AllUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Sets the alpha of the window's content: 0.5f dims it behind a popup, 1f restores it.
     */
    public static void backgroundAlpha(float bgAlpha, Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        window.setAttributes(lp);
    }

    /**
     * Seconds since 1970 as "yyyy-MM-dd HH:mm"; text that is not a number is returned unchanged.
     */
    public static String times(String seconds) {
        Date date = toDate(seconds);
        return date == null ? seconds : format("yyyy-MM-dd HH:mm", date);
    }

    /**
     * Seconds since 1970 as "yyyy年MM月dd日"; text that is not a number is returned unchanged.
     */
    public static String getTimeNYR(String seconds) {
        Date date = toDate(seconds);
        return date == null ? seconds : format("yyyy年MM月dd日", date);
    }

    /**
     * The current time as digits, "yyyyMMddHHmmss", usable in a file name.
     */
    public static String getTime() {
        return format("yyyyMMddHHmmss", new Date());
    }

    /**
     * Seconds since 1970 shown relative to now: "刚刚" within a minute, "N分钟前" within an hour,
     * "今天 HH:mm", "昨天 HH:mm", "MM-dd HH:mm" within this year, else "yyyy-MM-dd". Text that is
     * not a number is returned unchanged.
     */
    public static String formatDisplayTime(String seconds) {
        Date date = toDate(seconds);
        if (date == null) {
            return seconds;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff >= 0 && diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long startOfToday = today.getTimeInMillis();
        long time = date.getTime();
        if (time >= startOfToday && time < startOfToday + 24 * 60 * 60 * 1000L) {
            return "今天 " + format("HH:mm", date);
        }
        if (time >= startOfToday - 24 * 60 * 60 * 1000L && time < startOfToday) {
            return "昨天 " + format("HH:mm", date);
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return format("MM-dd HH:mm", date);
        }
        return format("yyyy-MM-dd", date);
    }

    public static int getDisplayMetricsWidth(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Free bytes on external storage.
     */
    public static long getFreeSpace() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes();
    }

    private static Date toDate(String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return null;
        }
        try {
            return new Date(Long.parseLong(seconds.trim()) * 1000L);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
