/*
 * Starts a UnionPay payment through the UPPayAssistEx SDK using the order's tn and server mode.
 * The SDK's result comes back as an Intent, which the caller passes to the static
 * handleResultData. That method reads the listener from the instance created last, so pay must run
 * on that instance before the result arrives.
 */
package com.quanovio.app.base.pay.unionpay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.unionpay.UPPayAssistEx;
import com.quanovio.app.R;
import com.quanovio.app.base.pay.PayParams;
import com.quanovio.app.base.pay.PayResultListener;

/**
 * 银联支付
 */

public class UnionPay {
    /**
     * handleResultData reads the listener from this instance, so createInstance and pay must use
     * the same object.
     */
    private static UnionPay INSTANCE;
    private Context mContext;

    private PayResultListener mPayResultListener;
    public static final String WAY_UNION = "UnionPayApp";

    private UnionPay(Context context){
        mContext = context;
    }

    public static synchronized UnionPay createInstance(Context context){
        INSTANCE = new UnionPay(context);
        return INSTANCE;
    }

    public void pay(PayParams params, PayResultListener listener) {
        String tn = params.tn;
        String serverMode = params.serverMode;
        if(TextUtils.isEmpty(tn)){
            listener.onFail(mContext.getString(R.string.unionpay_error));
            return;
        }

        if(TextUtils.isEmpty(serverMode)) {
            // 未指定时使用默认环境
            serverMode = "00";
        }

        // Stored before the SDK starts, because the result only arrives later through
        // handleResultData.
        mPayResultListener = listener;
        UPPayAssistEx.startPay(mContext, null, null, tn, serverMode);
    }

    /**
     * Maps the "pay_result" extra to the listener. For example, "SUCCESS" matches
     * case-insensitively and gives onSuccess("支付成功！"), while "cancel" is reported through onFail.
     * Any other value notifies no one.
     */
    public static void handleResultData(Intent data){
        // A missing Intent or no instance means no pay call could have stored a listener, so the
        // result is ignored.
        if (null != data && null != INSTANCE) {
            Bundle bundle = data.getExtras();
            String result = bundle.getString("pay_result");
            String msg;

            if (TextUtils.isEmpty(result)) {
                return;
            }

            // 结果result说明：
            // result为"success"代表支付成功，为"fail"代表支付失败，
            // result为"cancel"代表用户取消。
            if ("success".equalsIgnoreCase(result)) {
                msg = "支付成功！";
                if(INSTANCE.mPayResultListener != null){
                    INSTANCE.mPayResultListener.onSuccess(msg);
                }
            } else if ("fail".equalsIgnoreCase(result)) {
                msg = "支付失败！";
                if(INSTANCE.mPayResultListener != null){
                    INSTANCE.mPayResultListener.onFail(msg);
                }
            } else if ("cancel".equalsIgnoreCase(result)) {
                msg = "用户取消了支付";
                if(INSTANCE.mPayResultListener != null){
                    INSTANCE.mPayResultListener.onFail(msg);
                }
            }
        }
    }
}
