/*
 * Callbacks ending a WeChat login: a code string on success, an error message, or cancellation.
 */
package com.quanovio.app.base.thirdlogin;

public interface WxLoginResultListener {

    void onSuccess(String code);
    void onError(String msg);
    void onCancel();
}
