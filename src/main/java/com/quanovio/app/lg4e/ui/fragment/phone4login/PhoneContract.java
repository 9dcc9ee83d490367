/*
 * Declares the pair of interfaces linking the phone login screen to its presenter: the presenter
 * takes code, login and mobile-check requests, and the view receives their outcomes.
 */
package com.quanovio.app.lg4e.ui.fragment.phone4login;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;

public class PhoneContract {

    public interface Presenter extends BasePresenter {
        void getAverifyCode(String phone);

        void login(String phone, String code);

        void checkMobile(String mobile);
    }

    public interface View extends BaseFragmentView<Presenter> {
        void lgSuccess();

        void getVerifySuccess();

        void getVerifyFail(String e);

        void hasRegister();
    }
}
