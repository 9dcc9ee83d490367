/*
 * Stand-in for the Hyphenate (Easemob) IM cloud SDK, which cannot be had here: part of the small
 * chat service that runs inside the app's process (see com.hyphenate.chat.EMClient).
 * The outcome of an asynchronous call of the chat service.
 */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
