/*
 * Stand-in for the Alipay payment SDK (not served by any registry here). Payment is not rebuilt:
 * every order answers resultStatus "6001", cancelled by the user, so nothing is ever paid.
 * Like the real call it blocks, so it belongs on a worker thread.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String RESULT_CANCELLED = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * @param orderInfo the signed order string from the app's server
     * @return resultStatus, result and memo
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", RESULT_CANCELLED);
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
