/*
 * Static helpers that format money, Unix timestamps in seconds and string resources. isDisturbTime
 * reads the do-not-disturb flag and window from the settings provider and checks the current time
 * against them.
 */
package com.quanovio.app.im.utils;

import android.support.annotation.StringRes;

import com.quanovio.app.Injection;
import com.quanovio.app.im.InitData;
import com.quanovio.app.utils.LogUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class CommonUtil {

    private static final String TAG = "CommonUtil";

    /**
     * 格式化钱包余额
     *
     * @param balance 钱包余额
     * @return
     */
    public static String formatBalance(float balance) {
        //定义格式
        DecimalFormat df = new DecimalFormat("##0.00");
        // "##0.00" always gives two decimals and at least one integer digit, with no grouping,
        // e.g. 1234.5f becomes "1234.50" and 0.456f becomes "0.46".
        return df.format(balance);
    }

    /**
     * 格式化红包时间
     *
     * @param time 时间戳
     * @return
     */
    public static String formatRedPacket(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // time is in seconds and is multiplied by 1000 for milliseconds. It is formatted in the
        // device's default time zone.
        return format.format(time * 1000);
    }

    /**
     * 格式化时间并只显示时分
     *
     * @param time 时间戳
     * @return
     */
    public static String formatHourMinus(long time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(time * 1000);
    }

    /**
     * 格式化时间并显示年月日时分
     *
     * @param time 时间戳
     * @return
     */
    public static String formatTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(time * 1000);
    }

    /**
     * 格式化日期并显示年月日
     *
     * @param time 时间戳
     * @return
     */
    public static String formatDay(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(time * 1000);
    }

    /**
     * 将整数格式化为至少两位数字
     *
     * @param i 数值
     * @return
     */
    public static String doubleInt(int i) {
        //定义格式
        DecimalFormat df = new DecimalFormat("00");
        // Pads to two digits, e.g. 7 becomes "07"; 123 stays "123".
        return df.format(i);
    }

    /**
     * 格式化时间并只显示小时
     *
     * @param time 时间戳
     * @return
     */
    public static String formatHour(long time) {
        SimpleDateFormat format = new SimpleDateFormat("HH");
        return format.format(time * 1000);
    }

    public static String formatStr(@StringRes int strID, Object data) {
        // Uses the context from Injection; the resource string should hold one format specifier
        // for data.
        return String.format(Injection.provideContext().getString(strID), data);
    }

    /**
     * 判断是否是在免扰时间内
     *
     * @return 是否
     */
    public static boolean isDisturbTime() {
        if (!InitData.getInstance().getSettingsProvider().isDisturbPattern()) {
            return false;
        }
        // The code treats t1 and t2 as start and end offsets in seconds from local midnight.
        long t1 = InitData.getInstance().getSettingsProvider().getDisturbPatternTime()[0];
        long t2 = InitData.getInstance().getSettingsProvider().getDisturbPatternTime()[1];
        long t3 = System.currentTimeMillis() / 1000;

        long tt = System.currentTimeMillis() / 1000;
        // Rounds now down to midnight in UTC+8, e.g. now = 1700000000: (1700000000 + 28800) %
        // 86400 = 22400, so tt = 1699977600.
        tt = tt - (tt + 8 * 3600) % (24 * 3600);//9时区 直接替换8
        t1 = t1 + tt;

        LogUtil.i(InitData.COMMON_TAG, t1 + "\t" + t2 + "\t" + t3 + "\t" + (t3 >= t1 && t3 <= t2));
        // If start is before end, the window lies within one day and is checked inclusively.
        // Otherwise it wraps past midnight, e.g. start 79200 (22:00) and end 25200 (07:00): 23:00
        // matches the first clause and 06:00 the second.
        if (t1 - tt < t2) {//在同一天链接
            t2 = t2 + tt;
            LogUtil.i(InitData.COMMON_TAG, t1 + "\t" + t2 + "\t" + t3 + "\t" + (t3 >= t1 && t3 <= t2));
            return t3 >= t1 && t3 <= t2;
        } else {
            return t3 > t1 && t3 < (tt + 24 * 3600) || t3 < t2 + tt;
        }
    }

}
