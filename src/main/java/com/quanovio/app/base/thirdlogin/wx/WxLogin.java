/*
 * Starts WeChat sign-in through one shared WxLogin that holds an IWXAPI built on the application
 * context. login checks that WeChat is installed, registers the listener with WXEntryActivity, and
 * only then sends a SendAuth request. Because the instance is shared, each call replaces the
 * listener registered by the previous one.
 */
package com.quanovio.app.base.thirdlogin.wx;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.base.thirdlogin.WxLoginResultListener;
import com.gartaro.app.wxapi.WXEntryActivity;

public class WxLogin {

    private static WxLogin INSTANCE;
    /**
     * The state value sent with every auth request; it is public so other classes can read the
     * same value.
     */
    public final static String WX_LOGIN_STATE = "com.quanovio";
    private Context mContext;
    private IWXAPI mWxApi;
    private WxLogin() {
        mContext = AppApplication.getInstance().getApplicationContext();
        mWxApi = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID");
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public synchronized static WxLogin getInstance() {

        if (INSTANCE == null) {
            INSTANCE = new WxLogin();
        }

        return INSTANCE;
    }

    public void login(WxLoginResultListener wxLoginResultListener) {

        // The listener must be non-null, because every branch calls it or stores it.
        if (mWxApi == null) {

            wxLoginResultListener.onError("unknow error!");
            return;
        }

        if (mWxApi.isWXAppInstalled() == false) {
            wxLoginResultListener.onError(mContext.getString(R.string.un_install_wx));
        } else {
            // Registered before sendReq so the listener is already in place when the response
            // comes back.
            WXEntryActivity.setWxLoginListener(wxLoginResultListener);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = WX_LOGIN_STATE; //这个值根据业务需求来自定义
            mWxApi.sendReq(req);
        }
    }
}
