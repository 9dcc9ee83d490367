/*
 * WeChat launches this activity with its response, and handleIntent parses that intent and calls
 * back onReq or onResp on this object. A pay response is passed to the listener stored by
 * setPayResultListener, as success when errCode is ERR_OK and as failure otherwise, with errStr as
 * the text. Every response, paid or not, ends by closing the activity.
 */
package com.gartaro.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quanovio.app.base.pay.PayResultListener;

/**
 * Receives WeChat's pay result and hands it to the listener that WxPay set before the request.
 * The listener is single-use: each pay result clears it.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Static, so a listener set before WeChat opens this activity is still there when a new
     * instance handles the response.
     */
    private static PayResultListener mPayResultListener = null;
    private IWXAPI mApi;

    public static void setPayResultListener(PayResultListener listener) {
        mPayResultListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        try {
            mApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Answers that arrive while the activity still exists come through here; onCreate has
        // already created mApi.
        mApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The listener is read and cleared before it is called, so a second pay response, or a
            // listener that sets a new listener, never reaches the old one.
            PayResultListener listener = mPayResultListener;
            mPayResultListener = null;
            if (listener != null) {
                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                    listener.onSuccess(baseResp.errStr);
                } else {
                    listener.onFail(baseResp.errStr);
                }
            }
        }
        // The activity finishes for every response type, so it never stays open on screen.
        finish();
    }
}
