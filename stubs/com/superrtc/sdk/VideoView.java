/*
 * Stand-in for the video view of the Hyphenate (Easemob) IM cloud SDK's call engine, which cannot
 * be had here: only the scale modes that com.hyphenate.media.EMCallSurfaceView takes.
 */
package com.superrtc.sdk;

public class VideoView {
    public enum EMCallViewScaleMode {
        EMCallViewScaleModeAspectFit, EMCallViewScaleModeAspectFill
    }
}
