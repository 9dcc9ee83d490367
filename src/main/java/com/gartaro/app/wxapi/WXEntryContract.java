/*
 * Pairs the view and presenter interfaces of the login screen. The view shows toasts, progress,
 * the saved-account list and the outcome of password or third-party login. The presenter loads,
 * deletes and logs in with stored accounts and looks up WeChat or QQ identities. WXEntryPresenter
 * implements Presenter and drives a View.
 */
package com.gartaro.app.wxapi;

import android.os.Parcelable;
import android.support.annotation.StringRes;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.lg4e.entity.Account;

import org.json.JSONObject;

public class WXEntryContract {
    public interface View extends BaseFragmentView<Presenter> {

        void showToast(@StringRes int resId);

        void showToast(String msg);

        void showErrorToast();

        void lgFail(String errorInfo);

        void lgSuccess();

        /**
         * WXEntryPresenter calls this with an Account of status 0, one that is not yet bound, so
         * registration can start.
         */
        void bind(Parcelable info);

        void thirdLogin(Account account);

        void showAccounts();

        void dismissProgress();

        void showProgress();
    }


    public interface Presenter extends BasePresenter {

        void delAccount(Account account);

        void login(String account, String pwd);

        void getAllAccount();

        void autoLogin();

        void autoLogin(Account account);

        void getWeiXinInfo(String code);

        void getQQInfo(JSONObject qqInfo);
    }
}
