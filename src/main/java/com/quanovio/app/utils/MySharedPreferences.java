package com.quanovio.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Boolean settings of the app (such as the "pattern" display mode), kept in one preferences file.
 */
public class MySharedPreferences {

    private static final String PREFS_NAME = "my_preferences";
    private final SharedPreferences mPreferences;

    private MySharedPreferences(Context context) {
        mPreferences = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A light wrapper over the shared file; every instance reads and writes the same values.
     */
    public static MySharedPreferences getInstance(Context context) {
        return new MySharedPreferences(context);
    }

    /**
     * False until true is stored under the key.
     */
    public boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }
}
