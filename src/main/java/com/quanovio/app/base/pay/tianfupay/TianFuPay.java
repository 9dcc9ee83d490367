/*
 * Starts a Tianfubao payment by opening TianFuPayWebActivity on the order's URL. The listener
 * passed to pay is handed to that activity, which reports the outcome.
 */
package com.quanovio.app.base.pay.tianfupay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quanovio.app.R;
import com.quanovio.app.base.pay.PayParams;
import com.quanovio.app.base.pay.PayResultListener;

/**
 * 天付宝支付
 */

public class TianFuPay {
    private Context mContext;

    private PayResultListener mPayResultListener;
    private static TianFuPay INSTANCE;
    public static final String WAY_TIANFU = "Tianfubao";

    private TianFuPay(Context context){
        mContext = context;
    }

    /**
     * Each call builds a new instance and replaces the stored one, so the Context of the latest
     * call is used.
     */
    public static synchronized TianFuPay createInstance(Context context){
        INSTANCE = new TianFuPay(context);
        return INSTANCE;
    }

    public void pay(PayParams params, PayResultListener listener) {
        String url = params.url;
        // Without a URL no page is opened and the caller gets onFail at once.
        if(TextUtils.isEmpty(url)){
            listener.onFail(mContext.getString(R.string.tianfu_url_null));
            return;
        }

        // The listener is an arbitrary object that cannot go into the Intent, so it is stored in
        // the activity's static field before the activity starts.
        TianFuPayWebActivity.setPayResultListener(listener);
        Intent intent = new Intent(mContext, TianFuPayWebActivity.class);
        intent.putExtra(TianFuPayWebActivity.KEY_URL, params.url);
        mContext.startActivity(intent);
    }
}
