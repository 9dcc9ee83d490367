package com.quanovio.app;

import android.content.Context;

/**
 * Hands the application context to code that has none of its own.
 */
public class Injection {
    public static Context provideContext() {
        return AppApplication.getInstance();
    }
}
