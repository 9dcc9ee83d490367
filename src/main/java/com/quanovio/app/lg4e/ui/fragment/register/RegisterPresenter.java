/*
 * Presenter for a registration screen that forwards the view's requests to the shared login
 * repository and passes results back through NextSubscriber callbacks. The constructor hands
 * itself to the view, so creating it is enough to wire the pair, and unsubscribe drops the view
 * reference. Registering only verifies the SMS code, and the view hears registerOk once the
 * repository reports the code as valid.
 */
package com.quanovio.app.lg4e.ui.fragment.register;

import com.quanovio.app.R;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.lg4e.model.LoginDataRepository;
import com.quanovio.app.lg4e.pojo.RegisterInfo;

public class RegisterPresenter implements RegisterContact.Presenter {


    RegisterContact.View mView;
    private LoginDataRepository mLoginDataRepository;

    public RegisterPresenter(RegisterContact.View mView) {
        this.mView = mView;
        // The view receives its presenter here, so callers only need to construct this object.
        this.mView.setPresenter(this);

        mLoginDataRepository = LoginDataRepository.getInstance();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        mView = null;
    }

    @Override
    public void needInviatateCode() {
        // The loading text is read from the view's context before the request starts, so mView
        // must still be set when this runs.
        String loading = mView.getContext().getString(R.string.hold_on);
        mLoginDataRepository.mobileRequire(new NextSubscriber<RegisterInfo>(mView, loading) {
            @Override
            public void dealData(RegisterInfo value) {
                mView.showNeedRequireCode(value.needIntro(value.requireItem));
            }
        });
    }

    @Override
    public void register(String username, String phoneNum, String smsCode, String inviateCode) {
        // Only the phone number and SMS code are used; the outcome arrives through the callback in
        // valide.
        valide(phoneNum, smsCode);
    }

    @Override
    public void valide(String mobile, String smsCode) {
        mLoginDataRepository.verifySmsCode(mobile, smsCode, new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean value) {
                // A false result leads to no view call at all.
                if(value) {
                    mView.registerOk();

                }
            }
        });
    }

    @Override
    public void getVerify(String phoneNum) {
        mLoginDataRepository.getRegistVerify(phoneNum,new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean value) {
                if(value) {
                    mView.getVerifySuccess();
                } else {
                    // A failed request is reported to the view with a null argument.
                    mView.getVerifyFail(null);
                }

            }
        });
    }

    @Override
    public void getRegisterRules() {
        mLoginDataRepository.getRegisterRule(new NextSubscriber<String>() {
            @Override
            public void dealData(String value) {
                mView.loadRules(value);
            }
        });
    }


}
