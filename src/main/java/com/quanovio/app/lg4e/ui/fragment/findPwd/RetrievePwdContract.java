/*
 * Contract for the retrieve-password screen. The presenter sends an SMS code, verifies a phone and
 * code pair, and checks whether a phone is registered. The view gets three callbacks: verification
 * success, code-request failure, and confirmation that the phone is registered.
 */
package com.quanovio.app.lg4e.ui.fragment.findPwd;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;

public class RetrievePwdContract {
    public interface Presenter extends BasePresenter {
        //获取验证码
        void getVerifyCode(String phone);

        //校验验证码
        void verifyCode(String phone, String code);

        //验证手机号是否注册
        void checkMobile(String phone);
    }

    public interface View extends BaseFragmentView<Presenter> {
        /**
         * Called when the phone and code pair has been verified.
         */
        void rpSucessed();

        void getVerifyFail(String error);

        /**
         * Called when the phone is confirmed as registered, which unlocks the code request.
         */
        void hasRegister();
    }
}
