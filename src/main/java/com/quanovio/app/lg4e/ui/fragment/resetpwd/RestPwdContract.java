/*
 * Contract pairing a password-reset view, which reports success or moves to the main tab, with a
 * presenter that runs the reset from four string values.
 */
package com.quanovio.app.lg4e.ui.fragment.resetpwd;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;

public interface RestPwdContract {

    interface View extends BaseFragmentView<Presenter> {
        void restSuccess();

        void toMainTab();
    }

    interface Presenter extends BasePresenter {

        void resetPwd(String username, String phone, String newPwd, String mPwdType);
    }

}
