/*
 * Stand-in for android-rteditor (com.onegravity.rteditor, not served by any registry here): the
 * activity the editor starts its pickers from.
 */
package com.onegravity.rteditor.api;

import android.app.Activity;

public class RTProxyImpl {
    private final Activity mActivity;

    public RTProxyImpl(Activity activity) {
        mActivity = activity;
    }
}
