/*
 * Stand-in for android-rteditor (com.onegravity.rteditor, not served by any registry here): what
 * the editor needs of its host, the activity and the media storage.
 */
package com.onegravity.rteditor.api;

import android.content.Context;

public class RTApi {
    private final Context mContext;
    private final RTProxyImpl mProxy;
    private final RTMediaFactoryImpl mMediaFactory;

    public RTApi(Context context, RTProxyImpl proxy, RTMediaFactoryImpl mediaFactory) {
        mContext = context;
        mProxy = proxy;
        mMediaFactory = mediaFactory;
    }
}
