/*
 * Pairs the login presenter and view interfaces. LoginPresenter implements Presenter and drives a
 * View through these callbacks for password login, auto-login, stored-account management and
 * WeiXin or QQ lookups.
 */
package com.quanovio.app.lg4e.ui.fragment.login;

import android.os.Parcelable;
import android.support.annotation.StringRes;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.lg4e.entity.Account;

import org.json.JSONObject;

public class LoginContract {


    public interface Presenter extends BasePresenter {

        void login(String account, String pwd);

        void autoLogin();


        void autoLogin(Account u);

        void getAllAccount();

        void delAccount(Account a);

        void getWeiXinInfo(String code);

        void getQQInfo(JSONObject qqInfo);
    }

    public interface View extends BaseFragmentView<Presenter> {

        void lgSuccess();

        void lgFail(String err);

        void thirdLogin(Account account);

        void dismissProgress();

        void showErrorToast();

        void showProgress();

        void showToast(String msg);

        void showToast(@StringRes int resId);

        /**
         * Receives, as a Parcelable, the Account from a third-party lookup whose status is 0.
         */
        void bind(Parcelable account);

        void showAccounts();
    }

}
