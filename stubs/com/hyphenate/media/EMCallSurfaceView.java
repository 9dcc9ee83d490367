/*
 * Stand-in for the Hyphenate (Easemob) IM cloud SDK, which cannot be had here: part of the small
 * chat service that runs inside the app's process (see com.hyphenate.chat.EMClient).
 * The view a video call would draw into. Calls carry no media here, so it stays a plain surface.
 */
package com.hyphenate.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.superrtc.sdk.VideoView;

public class EMCallSurfaceView extends SurfaceView {
    private VideoView.EMCallViewScaleMode mScaleMode = VideoView.EMCallViewScaleMode.EMCallViewScaleModeAspectFit;

    public EMCallSurfaceView(Context context) {
        super(context);
    }

    public EMCallSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleMode(VideoView.EMCallViewScaleMode scaleMode) {
        mScaleMode = scaleMode;
    }

    /** The renderer is the view itself: it holds no frames, so dispose has nothing to free. */
    public EMCallSurfaceView getRenderer() {
        return this;
    }

    public void dispose() {
    }
}
