/*
 * Stand-in for the UnionPay payment plug-in (not served by any registry here). Payment is not
 * rebuilt: startPay opens PayActivity, a screen that closes at once and answers, through the
 * caller's onActivityResult, "pay_result" = "cancel", so no order is ever paid.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class UPPayAssistEx {
    /** Request code of the payment screen. */
    private static final int REQUEST_CODE = 10;
    private static final int PLUGIN_VALID = 0;
    private static final int PLUGIN_NOT_FOUND = -1;

    /**
     * @param context the Activity that gets the answer in onActivityResult
     * @param tn      the server's transaction number
     * @param mode    "00" for the live system, "01" for the test system
     * @return 0 when the payment screen was opened, -1 when it could not be (no Activity)
     */
    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        if (!(context instanceof Activity)) {
            return PLUGIN_NOT_FOUND;
        }
        ((Activity) context).startActivityForResult(new Intent(context, PayActivity.class), REQUEST_CODE);
        return PLUGIN_VALID;
    }

    /**
     * The payment screen: it takes no payment and hands back a cancel.
     */
    public static class PayActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setResult(RESULT_CANCELED, new Intent().putExtra("pay_result", "cancel"));
            finish();
        }
    }
}
