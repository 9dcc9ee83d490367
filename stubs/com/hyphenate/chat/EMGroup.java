/*
 * Stand-in for the Hyphenate (Easemob) IM cloud SDK, which cannot be had here: part of the small
 * chat service that runs inside the app's process (see EMClient).
 * A group as the service knows it for the signed-in user: whether its messages are blocked.
 */
package com.hyphenate.chat;

public class EMGroup {
    boolean mMsgBlocked;

    public boolean isMsgBlocked() {
        return mMsgBlocked;
    }
}
