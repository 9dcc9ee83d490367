/*
 * Bridges the phone login view and LoginDataRepository. Each request goes to the repository with a
 * NextSubscriber, and its dealData turns the result into a view callback or a message. The
 * presenter binds itself to the view on construction, and unsubscribe drops the view reference.
 */
package com.quanovio.app.lg4e.ui.fragment.phone4login;

import com.quanovio.app.R;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.lg4e.model.LoginDataRepository;

public class PhonePresenter implements PhoneContract.Presenter {

    private static final String TAG = "PhonePresenter";
    private PhoneContract.View mView;
    private LoginDataRepository mLoginDataRepository;

    public PhonePresenter(PhoneContract.View mView) {
        this.mView = mView;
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
    public void getAverifyCode(String user) {
        mLoginDataRepository.getVerify(user, new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean data) {
                if (data) {
                    // A false result shows nothing.
                    mView.showMsg(R.string.login_send_code_succeed);
                }
            }
        });
    }

    @Override
    public void login(String user, String code) {
        // The loading text is read through mView before the request, so mView must still be set
        // when login is called.
        String login_loading = mView.getContext().getString(R.string.login_loading_tips);
        mLoginDataRepository.loginBySms(user, code, new NextSubscriber<Account>(mView, login_loading) {
            @Override
            public void dealData(Account data) {
                // Covers a result that arrives after unsubscribe has cleared the view.
                if (mView == null)
                    return;
                // A null innerAccount is treated as a wrong code even though a response arrived.
                if (data.innerAccount != null) {
                    mView.lgSuccess();
                } else {
                    mView.showMsg(R.string.login_sms_err);
                }
            }
        });
    }

    @Override
    public void checkMobile(String account) {
        mLoginDataRepository.checkMobile(account, new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean data) {
                if (data) {//已注册
                    mView.hasRegister();
                } else {
                    // An unregistered number only gets a message, so the code button, which the
                    // fragment disabled during typing, stays disabled.
                    mView.showMsg(R.string.mobile_not_reg);
                }
            }
        });
    }

}
