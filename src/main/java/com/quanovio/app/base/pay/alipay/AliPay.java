package com.quanovio.app.base.pay.alipay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.quanovio.app.base.pay.PayParams;
import com.quanovio.app.base.pay.PayResultListener;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 支付宝支付: hands the signed order string from the server (pay_str) to the Alipay SDK on a
 * worker thread and reports its answer to the listener on the main thread.
 */
public class AliPay {
    /** resultStatus of a paid order; any other status counts as not paid. */
    private static final String RESULT_SUCCESS = "9000";

    private Activity mActivity;
    private PayResultListener mPayResultListener;

    private AliPay(Activity activity, PayResultListener listener) {
        mActivity = activity;
        mPayResultListener = listener;
    }

    public static synchronized AliPay createInstance(Activity activity, PayResultListener listener) {
        return new AliPay(activity, listener);
    }

    public void pay(PayParams params) {
        String orderInfo = params.orderInfo;
        if (TextUtils.isEmpty(orderInfo)) {
            mPayResultListener.onFail("支付失败！");
            return;
        }

        Observable.fromCallable(() -> new PayTask(mActivity).payV2(orderInfo, true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Map<String, String> result) -> {
                    if (RESULT_SUCCESS.equals(result.get("resultStatus"))) {
                        mPayResultListener.onSuccess(result.get("memo"));
                    } else {
                        mPayResultListener.onFail(result.get("memo"));
                    }
                }, throwable -> mPayResultListener.onFail(throwable.getMessage()));
    }
}
