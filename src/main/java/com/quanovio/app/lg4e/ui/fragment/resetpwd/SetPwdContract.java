/*
 * Contract for a set-password step: the presenter registers with a nickname, username, phone, SMS
 * code and invite code, and the view reports success or opens the main tab.
 */
package com.quanovio.app.lg4e.ui.fragment.resetpwd;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;

public interface SetPwdContract {
    interface View extends BaseFragmentView<Presenter> {
        void regSuccess();

        void toMainTab();
    }

    interface Presenter extends BasePresenter {
        void register(String nickname, String username, String phone, String smsCode, String inviteCode);
    }


}
