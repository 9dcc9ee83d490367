/*
 * Reads and writes single app settings in the default SharedPreferences, with one getter and
 * setter per key. When a key is absent each getter returns a fixed default: isFirstIn is true;
 * isLogin, isorder and ishome are false; username, cityId and latlng are empty; address is 北京.
 * Setters use apply, which updates the in-memory value at once and writes to disk in the
 * background, so a getter called right after a setter sees the new value.
 */
package com.quanovio.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;

/**
 * 首选项
 */
public class SettingPrefUtil {

    /**
     * The primitive from getBoolean is autoboxed, so this never returns null.
     */
    public static Boolean getisFirstIn(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isFirstIn", true);
    }

    /**
     * A null Boolean is unboxed for putBoolean and throws NullPointerException; the same holds for
     * the other Boolean setters.
     */
    public static void setisFirstIn(Context context, Boolean isFirstIn) {
        final SharedPreferences pre = PreferenceManager
                .getDefaultSharedPreferences(context);
        pre.edit().putBoolean("isFirstIn", isFirstIn).apply();
    }

    public static Boolean getisLogin(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isLogin", false);
    }

    public static void setisLogin(Context context, Boolean isLogin) {
        final SharedPreferences pre = PreferenceManager
                .getDefaultSharedPreferences(context);
        pre.edit().putBoolean("isLogin", isLogin).apply();
    }


    /**
     * 获取用户名称
     *
     * @param context
     * @return
     */
    public static String getUserName(Context context) {
        // Returns the empty string when no name has been saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("username", "");
    }

    public static void setUserName(Context context, String account) {
        final SharedPreferences pre = PreferenceManager
                .getDefaultSharedPreferences(context);
        pre.edit().putString("username", account).apply();
    }

    /**
     * 获取地址名称
     *
     * @param context
     * @return
     */
    public static String getAddress(Context context) {
        // Falls back to 北京 when no address has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("address", "北京");
    }

    /**
     * 设置地址名称
     *
     * @param context
     * @param address
     */
    public static void setAddresss(Context context, String address) {
        // Any exception while writing is logged under tag devuser and not rethrown, so a failed
        // write leaves the old address in place.
        try {
            final SharedPreferences pre = PreferenceManager
                    .getDefaultSharedPreferences(context);
            pre.edit().putString("address", address).apply();
        } catch (Exception e) {
            LogUtil.d("devuser", e.toString());
        }

    }

    /**
     * 获取城市id
     *
     * @param context
     * @return
     */
    public static String getCityId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("cityId", "");
    }

    /**
     * 设置城市id
     *
     * @param context
     */
    public static void setCityId(Context context, String cityId) {
        final SharedPreferences pre = PreferenceManager
                .getDefaultSharedPreferences(context);
        pre.edit().putString("cityId", cityId).apply();
    }

    /**
     * 获取经纬度
     *
     * @param context
     * @return
     */
    public static String getLatLng(Context context) {

        // Returns the JSON text written by setLatLng, not a LatLng, so it has to be parsed back;
        // an empty string means nothing was saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("latlng", "");
    }

    /**
     * 设置经纬度
     *
     * @param context
     */
    public static void setLatLng(Context context, LatLng latkng) {
        try {
            final SharedPreferences pre = PreferenceManager
                    .getDefaultSharedPreferences(context);
            // Stores the LatLng as its Gson JSON text; a null latkng is stored as the text null.
            // Any exception is swallowed and the previous value stays.
            Gson gson = new Gson();
            pre.edit().putString("latlng", gson.toJson(latkng)).apply();
        } catch (Exception e) {
        }

    }

    /**
     * Defaults to false when the key has never been written.
     */
    public static Boolean getOrder(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isorder", false);
    }

    public static void setOrder(Context context, Boolean bl) {
        final SharedPreferences pre = PreferenceManager
                .getDefaultSharedPreferences(context);
        pre.edit().putBoolean("isorder", bl).apply();
    }

    public static Boolean getHome(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("ishome", false);
    }

    public static void setHome(Context context, Boolean bl) {
        final SharedPreferences pre = PreferenceManager
                .getDefaultSharedPreferences(context);
        pre.edit().putBoolean("ishome", bl).apply();
    }

}
