/*
 * Gives static access to one private preferences file named config.xml and its known keys. Reads
 * fall back to defaults when a key is missing: keyboard height 0, auto-login false and first
 * launch true. Writes go through the editor returned by edit, which the caller must commit or
 * apply.
 */
package com.quanovio.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Description: <Preferences><BR>
 */
public class PreferenceManager {
    private final static String PREFS_NAME = "config.xml";

    public static final String IS_AUTO_LOGIN = "isautologin";
    public static final String IS_FIRST = "isfirst";
    public static final String KEYBOARDHEIGHT = "keyBoardHeight";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor edit(Context context) {
        return preferences(context).edit();
    }

    public static int keyBoardHeight(Context context) {
        return preferences(context).getInt(KEYBOARDHEIGHT, 0);
    }

    /**
     * 判断自动登录
     *
     * @param context
     * @return
     */
    public static boolean isAutoLogin(Context context) {
        return preferences(context).getBoolean(IS_AUTO_LOGIN, false);
    }

    public static boolean isFirst(Context context) {
        return preferences(context).getBoolean(IS_FIRST, true);
    }
}
