/*
 * Presenter for password retrieval, which forwards each request to the shared LoginDataRepository.
 * It turns successful results into view callbacks or messages. The constructor registers itself
 * with the view, so building it is enough to connect the two. Only checkMobile tests network
 * connectivity before calling the repository.
 */
package com.quanovio.app.lg4e.ui.fragment.findPwd;

import com.quanovio.app.R;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.lg4e.model.LoginDataRepository;
import com.quanovio.app.utils.NetUtils;

public class RetrievePwdPresenter implements RetrievePwdContract.Presenter {
    private static final String TAG = "RetrievePwdPresenter";
    private RetrievePwdContract.View mView;
    private LoginDataRepository mLoginDataRepository;

    /**
     * setPresenter is called from here, which is why the fragment can discard the constructed
     * object.
     */
    public RetrievePwdPresenter(RetrievePwdContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mLoginDataRepository = LoginDataRepository.getInstance();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void getVerifyCode(String phone) {
        mLoginDataRepository.getVerify(phone, new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean data) {
                // Only the success path is handled here; the view shows a confirmation message.
                mView.showMsg(R.string.login_send_code_succeed);
            }
        });
    }

    @Override
    public void verifyCode(String phone, String code) {
        mLoginDataRepository.verifySmsCode(phone, code, new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean data) {
                // On success the view forwards phone and code to the reset screen.
                mView.rpSucessed();
            }
        });
    }

    @Override
    public void checkMobile(String phone) {
        // Without a connection the check is skipped and the code button stays disabled.
        if (!NetUtils.isNetworkConnected(mView.getContext())) {
            mView.showMsg(R.string.net_error);
            return;
        }

        mLoginDataRepository.checkMobile(phone, new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean data) {
                // True means the phone is registered and the code button unlocks; false only shows
                // mobile_not_reg, leaving the button disabled.
                if (data) {
                    mView.hasRegister();
                } else {
                    mView.showMsg(R.string.mobile_not_reg);
                }
            }
        });
    }
}
