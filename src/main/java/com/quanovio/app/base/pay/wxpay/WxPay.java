/*
 * Sends a WeChat payment request through the Tencent open SDK, reusing one IWXAPI created with the
 * first Context given. Callers can check checkEvironment first; the listener is stored on
 * WXPayEntryActivity by pay before the request goes out.
 */
package com.quanovio.app.base.pay.wxpay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quanovio.app.R;
import com.quanovio.app.base.pay.PayEnvironment;
import com.quanovio.app.base.pay.PayParams;
import com.quanovio.app.base.pay.PayResultListener;
import com.gartaro.app.wxapi.WXPayEntryActivity;

/**
 * 微信支付
 */

public class WxPay {
    private Context mContext;

    private IWXAPI api;
    private static WxPay INSTANCE;
    public static final String WAY_WEIXIN = "WeiXinApp";

    private WxPay(Context context){
        mContext = context;
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
    }

    /**
     * Support is judged only by whether the WeChat app is installed; the error text is set only
     * when it is missing.
     */
    public PayEnvironment checkEvironment(){
        PayEnvironment env = new PayEnvironment();
        boolean isPaySupported = api.isWXAppInstalled();
        if(!isPaySupported){
            env.isSupport = false;
            env.error = mContext.getString(R.string.pay_weixin_uninstall);
        }else{
            env.isSupport = true;
        }
        return env;
    }

    /**
     * Created lazily once; later calls ignore their Context and return the first instance.
     */
    public static synchronized WxPay getInstance(Context context){
        if(INSTANCE == null){
            INSTANCE = new WxPay(context);
        }
        return INSTANCE;
    }

    public void pay(PayParams params, PayResultListener listener) {
        // Registered before sendReq so that it is already in place when WXPayEntryActivity
        // receives the outcome.
        WXPayEntryActivity.setPayResultListener(listener);
        // Copies the seven server-signed fields unchanged; the other PayParams fields are not used
        // here.
        PayReq req = new PayReq();
        req.appId			= params.appid;
        req.partnerId		= params.partnerid;
        req.prepayId		= params.prepayid;
        req.packageValue	= params.packageValue;
        req.nonceStr		= params.noncestr;
        req.timeStamp		= params.timestamp;
        req.sign			= params.sign;
        api.sendReq(req);
    }
}
