package com.quanovio.app.im.event;

/**
 * RxBus event posted when the chat login fails or the account is removed or signed in elsewhere.
 */
public class AccountError {
    public String mTitle;
    public String mMsg;
    public int mCode;

    public AccountError(String title, String msg, int code) {
        mTitle = title;
        mMsg = msg;
        mCode = code;
    }
}
