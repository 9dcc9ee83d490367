/*
 * Runs QQ sign-in through the Tencent SDK for a host Activity or Fragment and hands the user's
 * profile JSON to a QQLoginResultListener. login either opens the SDK login screen or, when the
 * SDK session is still valid, goes straight to getQQUserInfo. The login screen's outcome reaches
 * BaseUiListener only if the host passes its result Intent to handleResultData. That listener
 * stores the openid and token on the shared Tencent object, and getQQUserInfo then builds its
 * request from that token.
 */
package com.quanovio.app.base.thirdlogin.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.base.thirdlogin.QQLoginResultListener;
import com.quanovio.app.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class QqLogin {
    private final String TAG = "QqLogin";
    /**
     * Permission list passed to every Tencent.login call.
     */
    private final String SCOPE = "get_user_info,get_simple_userinfo";
    private Tencent mTencent;
    /**
     * Stays null until login is called with a non-null listener; every SDK callback reports
     * through it.
     */
    private QQLoginResultListener mQQLoginResultListener;
    /**
     * Only one of mFragment and mActivity is set, depending on which factory was used; mContext is
     * used only to load error strings.
     */
    private Fragment mFragment;
    private Activity mActivity;
    private Context mContext;

    private QqLogin(Activity activity){
        mTencent = Tencent.createInstance("QQ_APP_ID", AppApplication.getInstance().getApplicationContext());
        mActivity = activity;
        if (mActivity != null) {
            mContext = mActivity;
        }
    }

    private QqLogin(Fragment fragment) {
        mTencent = Tencent.createInstance("QQ_APP_ID", AppApplication.getInstance().getApplicationContext());
        mFragment = fragment;
        if (mFragment != null) {
            mContext = mFragment.getContext();
        }
    }

    public static QqLogin createInstance(Activity activity) {
        return new QqLogin(activity);
    }

    public static QqLogin createInstance(Fragment fragment){
        return new QqLogin(fragment);
    }

    /**
     * Field initializers run before the constructor bodies, so this exists as soon as an instance
     * does; both login and handleResultData use this same object.
     */
    private BaseUiListener mUiListener = new BaseUiListener();

    /**
     * The host must call this from its activity-result handling, or the outcome of the login
     * screen never reaches mUiListener.
     */
    public void handleResultData(Intent data) {
        Tencent.handleResultData(data, mUiListener);
    }

    /**
     * A null listener makes the whole call a no-op, with no login started and no callback.
     */
    public void login(QQLoginResultListener listener) {
        if (listener != null) {
            mQQLoginResultListener = listener;

            if (mTencent != null && (mActivity != null || mFragment != null)) {
                // A still-valid session skips the login screen and fetches the profile with the
                // stored token.
                if (!mTencent.isSessionValid()) {
                    if (mActivity != null) {
                        mTencent.login(mActivity, SCOPE, mUiListener);
                    } else {
                        mTencent.login(mFragment, SCOPE, mUiListener);
                    }
                } else {
                    LogUtil.d(TAG, "Session valid.. openId:" + mTencent.getOpenId());
                    getQQUserInfo();
                }
            } else {
                listener.onError("unkown error");
            }
        }
    }

    /**
     * The profile request uses the token held by mTencent, so it needs a valid session or a
     * completed BaseUiListener.onComplete first.
     */
    private void getQQUserInfo() {
        UserInfo userInfo = null;
        if (mActivity != null) {
            userInfo = new UserInfo(mActivity, mTencent.getQQToken());
        } else {
            userInfo = new UserInfo(mFragment.getContext(), mTencent.getQQToken());
        }

        if (userInfo == null) {
            mQQLoginResultListener.onError("unknow error");
        } else {
            userInfo.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    if (o instanceof JSONObject) {
                        JSONObject qqInfo = (JSONObject)o;
                        // If "ret" is absent, getInt throws, ret stays 0, and the JSON is still
                        // passed to onSuccess but without "openid".
                        int ret = 0;
                        try {
                            ret = qqInfo.getInt("ret");
                            if (ret == 0) {
                                // The openid is added into the profile so the caller gets identity
                                // and profile in one object.
                                qqInfo.put("openid", mTencent.getOpenId());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (ret == 0) {
                            mQQLoginResultListener.onSuccess(qqInfo);
                        } else {
                            mQQLoginResultListener.onError(mContext.getString(R.string.get_wx_info_error));
                        }
                    }
                }

                @Override
                public void onError(UiError uiError) {
                    if (uiError != null) {
                        String conetnt = "onError:" + "code:" + uiError.errorCode + ", msg:"
                                + uiError.errorMessage + ", detail:"
                                + uiError.errorDetail;
                        LogUtil.d(TAG, conetnt);
                    }
                    // With no UiError, the callback still fires, with a fixed message.
                    mQQLoginResultListener.onError(uiError != null ? uiError.errorMessage : "unknow error");
                }

                @Override
                public void onCancel() {
                    mQQLoginResultListener.onCancel();
                }
            });
        }
    }

    /**
     * Receives the result of Tencent.login, both directly and through handleResultData.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            if (o instanceof  JSONObject) {
                JSONObject object = (JSONObject) o;
                if (object != null) {
                    LogUtil.d(TAG, "qq login, openid:" + object.optString("openid"));
                }
                String openID = null;
                String accessToken = null;
                String expires = null;
                int ret = 0;
                // All four keys must be present. A missing one stops before setOpenId and
                // setAccessToken, reports an error and returns, so mTencent keeps no partial
                // credentials.
                try {
                    openID = object.getString("openid");
                    accessToken = object.getString("access_token");
                    expires = object.getString("expires_in");
                    ret = object.getInt("ret");
                    mTencent.setOpenId(openID);
                    mTencent.setAccessToken(accessToken, expires);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mQQLoginResultListener.onError("unknow error");
                    return;
                }

                // The credentials are already stored even when ret is non-zero, but the profile is
                // only fetched for ret 0.
                if (ret == 0) {
                    getQQUserInfo();
                } else {
                    mQQLoginResultListener.onError(mContext.getString(R.string.get_wx_info_error));
                }
            } else {
                mQQLoginResultListener.onError("unknow error");
            }
        }

        @Override
        public void onError(UiError e) {
            if (e != null) {
                String conetnt = "onError:" + "code:" + e.errorCode + ", msg:"
                        + e.errorMessage + ", detail:"
                        + e.errorDetail;
                LogUtil.d(TAG, conetnt);
            }
            mQQLoginResultListener.onError(e != null ? e.errorMessage : "unknow error");
        }

        @Override
        public void onCancel() {
            mQQLoginResultListener.onCancel();
        }

    }
}
