/*
 * Callbacks ending a QQ login: profile JSON on success, an error message, or cancellation.
 */
package com.quanovio.app.base.thirdlogin;

import org.json.JSONObject;

public interface QQLoginResultListener {
    void onSuccess(JSONObject qqInfo);
    void onError(String msg);
    void onCancel();
}
