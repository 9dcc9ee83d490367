/*
 * Stand-in for the QQ open SDK (not served by any registry here): the QQ profile request. QQ's
 * servers can't be had here, so the request answers with onError.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private static final int ERROR_NETWORK = -2;

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_NETWORK, "无法连接QQ服务器", null));
        }
    }
}
