package com.quanovio.app.im.utils;

import com.quanovio.app.AppApplication;
import com.quanovio.app.R;

import java.io.IOException;

import org.json.JSONException;

/**
 * Turns a request failure into the error a subscriber shows: the server's own info text stays,
 * a lost connection and an unreadable reply get a message of their own.
 */
public class ExceptionHandle {

    public static Throwable handleException(Throwable e) {
        if (e instanceof IOException) {
            return new IOException(AppApplication.getInstance().getString(R.string.net_error), e);
        }
        if (e instanceof JSONException) {
            return new RuntimeException("数据异常", e);
        }
        // a RemoteServerException keeps the server's info as its message
        return e;
    }
}
