/*
 * Stand-in for the Hyphenate (Easemob) IM cloud SDK, which cannot be had here: part of the small
 * chat service that runs inside the app's process (see com.hyphenate.chat.EMClient).
 * Hears the connection to the chat service come and go.
 */
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
