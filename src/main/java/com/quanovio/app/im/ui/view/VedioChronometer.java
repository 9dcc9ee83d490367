/*
 * Chronometer used as the video-chat call timer.
 */
package com.quanovio.app.im.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;

/**
 * description:    视频聊天计时器
 */

public class VedioChronometer extends Chronometer {
    public VedioChronometer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VedioChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VedioChronometer(Context context) {
        super(context);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // Passes VISIBLE whatever the real visibility is, so hiding the window does not stop the
        // base Chronometer from ticking.
        super.onWindowVisibilityChanged(View.VISIBLE);
    }
}
