/*
 * Stand-in for android-rteditor (com.onegravity.rteditor, not served by any registry here): where
 * the editor keeps pictures, internal or external storage.
 */
package com.onegravity.rteditor.api;

import android.content.Context;

public class RTMediaFactoryImpl {
    private final Context mContext;
    private final boolean mExternalStorage;

    public RTMediaFactoryImpl(Context context, boolean externalStorage) {
        mContext = context;
        mExternalStorage = externalStorage;
    }
}
