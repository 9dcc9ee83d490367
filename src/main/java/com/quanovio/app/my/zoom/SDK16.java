/*
 * Calls View.postOnAnimation, which queues the runnable for the next animation frame and is
 * available from API 16 on.
 */
package com.quanovio.app.my.zoom;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {
    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }

}
