/*
 * Receives the WeChat open SDK's callbacks for login (auth) and share requests and passes each
 * result to whoever is waiting for it. onCreate builds the IWXAPI handle, registers the app id and
 * hands the launching intent to handleIntent, which calls back onReq or onResp on this activity.
 * onResp switches first on the error code and then on the response type. Share results go to
 * WxShareInstance.notifyShareResult, and auth results go to the static login listener set through
 * setWxLoginListener. Every branch that reports to that listener then sets it back to null, so one
 * registration receives at most one auth result.
 */
package com.gartaro.app.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quanovio.app.base.share.WxShareInstance;
import com.quanovio.app.base.thirdlogin.WxLoginResultListener;
import com.quanovio.app.utils.LogUtil;
import com.gartaro.app.R;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    private IWXAPI mApi;
    private String mCode = null;
    private String mUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?" +
            "appid=%S&secret=%s&code=%s&grant_type=%s";

    /**
     * Static so a caller can register it before this activity exists. After it is cleared, later
     * auth responses reach no one until setWxLoginListener is called again.
     */
    private static WxLoginResultListener mWxLoginResultListener = null;

    /**
     * Must match the state sent with the auth request. A successful auth response with any other
     * state is reported as an error.
     */
    private static final String mState = "com.quanovio";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The third argument, false, turns off the SDK's signature check. The same app id string
        // is passed to both this call and registerApp.
        mApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        mApi.registerApp("YOUR_WX_APP_ID");
        // Any exception from handleIntent is printed and not rethrown. In that case neither onReq
        // nor onResp may run, so nothing calls finish.
        try {
            mApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests coming from WeChat to this app are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * Replaces any listener already set; passing null leaves auth results unreported.
     */
    public static void setWxLoginListener(WxLoginResultListener listener) {
        mWxLoginResultListener = listener;
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only these four error codes are handled. For any other code no callback runs and finish
        // is not called.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                // Share responses with this code go to WxShareInstance. Others are reported
                // through the login listener.
                int result = R.string.errcode_unsupported;
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    WxShareInstance.notifyShareResult(WxShareInstance.SHARE_FAIL);
                    finish();
                } else if (mWxLoginResultListener != null) {
                    mWxLoginResultListener.onError(getString(result));
                    mWxLoginResultListener = null;
                    finish();
                }
                break;
            // A denied auth is reported to the login listener as a cancel, not an error. A denied
            // share passes the SDK's own code to notifyShareResult, whereas the unsupported case
            // above passes WxShareInstance.SHARE_FAIL.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //微信分享拒绝 授权拒绝
                switch (baseResp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        if (mWxLoginResultListener != null) {
                            mWxLoginResultListener.onCancel();
                            mWxLoginResultListener = null;
                            finish();
                        }
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        WxShareInstance.notifyShareResult(BaseResp.ErrCode.ERR_AUTH_DENIED);
                        finish();
                        break;
                }
                break;
            // Routed the same way as a denial: auth goes to onCancel, and share passes
            // ERR_USER_CANCEL on.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //微信分享取消 授权取消
                switch (baseResp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        if (mWxLoginResultListener != null) {
                            mWxLoginResultListener.onCancel();
                            mWxLoginResultListener = null;
                            finish();
                        }
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        WxShareInstance.notifyShareResult(BaseResp.ErrCode.ERR_USER_CANCEL);
                        finish();
                        break;
                }
                break;
            case BaseResp.ErrCode.ERR_OK:
                //微信分享成功 授权成功
                switch (baseResp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH://微信授权
                        SendAuth.Resp sendAuthResp = (SendAuth.Resp) baseResp;

                        // The state echoed back in the response must equal mState before the code
                        // is forwarded. For example, a response with state "com.quanovio" sends
                        // its code to onSuccess, while one with a null or different state sends
                        // get_wx_info_error to onError.
                        if (null != mState && mState.equals(sendAuthResp.state)) {
                            LogUtil.i(TAG, "auth code received");
                            if (mWxLoginResultListener != null) {
                                mWxLoginResultListener.onSuccess(sendAuthResp.code);   //返回code
                                mWxLoginResultListener = null;
                            }
                        } else if (mWxLoginResultListener != null) {
                            mWxLoginResultListener.onError(getString(R.string.get_wx_info_error));
                            mWxLoginResultListener = null;
                        }
                        // Unlike the cancel branches, this finishes even when no listener is
                        // registered.
                        finish();
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        WxShareInstance.notifyShareResult(BaseResp.ErrCode.ERR_OK);
                        finish();
                        break;
                }
                break;
        }
    }
}
