/*
 * Stand-in for the Hyphenate (Easemob) IM cloud SDK, which cannot be had here: part of the small
 * chat service that runs inside the app's process (see com.hyphenate.chat.EMClient).
 * Hears that the set of conversations changed.
 */
package com.hyphenate;

public interface EMConversationListener {
    void onCoversationUpdate();
}
