/*
 * Stand-in for the Hyphenate (Easemob) IM cloud SDK, which cannot be had here: part of the small
 * chat service that runs inside the app's process (see com.hyphenate.chat.EMClient).
 * Hears messages arriving and changing.
 */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageRead(List<EMMessage> messages);

    void onMessageDelivered(List<EMMessage> messages);

    void onMessageRecalled(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
