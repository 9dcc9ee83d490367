/*
 * Stand-in for the Hyphenate (Easemob) IM cloud SDK, which cannot be had here: part of the small
 * chat service that runs inside the app's process (see EMClient).
 * Helper of video calls. Calls carry no media here, so there is never a recording to stop.
 */
package com.hyphenate.chat;

public class EMVideoCallHelper {
    public void stopVideoRecord() {
    }
}
