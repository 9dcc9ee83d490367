/*
 * Pairs the view and presenter contracts for registration: the presenter takes the user's actions,
 * such as asking for a code or registering, and reports each outcome back through the view
 * callbacks.
 */
package com.quanovio.app.lg4e.ui.fragment.register;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;

public interface RegisterContact {
    interface View extends BaseFragmentView<Presenter> {
        void registerOk();

        void getVerifySuccess();

        void getVerifyFail(String errorMsg);

        void validaFail(String errorMsg);

        void loadRules(String url);

        void showNeedRequireCode(boolean need);
    }

    interface Presenter extends BasePresenter {
        void register(String phone, String account, String pwd, String code);

        void getVerify(String phone);

        void valide(String phone, String code);

        void getRegisterRules();

        /**
         * Its answer arrives through showNeedRequireCode.
         */
        void needInviatateCode();
    }
}
