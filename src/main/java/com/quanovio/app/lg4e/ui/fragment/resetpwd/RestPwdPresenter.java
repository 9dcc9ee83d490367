/*
 * Presenter that runs a password reset through the shared login repository and, for a login
 * password, signs in afterwards. resetPwd shows a loading text from the view's context while
 * findPwd runs, and its result decides the next step. For the payment type the hosting activity is
 * finished whatever the result. For other types, a true result triggers login, and a successful
 * login sends the view to the main tab.
 */
package com.quanovio.app.lg4e.ui.fragment.resetpwd;

import com.quanovio.app.R;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.lg4e.model.LoginDataRepository;
import com.quanovio.app.utils.LogUtil;

public class RestPwdPresenter implements RestPwdContract.Presenter {

    private static final String TAG = "RestPwdPresenter";
    RestPwdContract.View mView;
    private LoginDataRepository mLoginDataRepository;

    public RestPwdPresenter(RestPwdContract.View mView) {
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
    public void resetPwd(String username, String phone, String newPwd, String mPwdType) {
        // Needs mView set, since the context is read before the request starts.
        String setTips = mView.getContext().getString(R.string.set_pwd_loading_tips);
        mLoginDataRepository.findPwd(username, phone, newPwd, mPwdType, new NextSubscriber<Boolean>(mView, setTips) {

            @Override
            public void dealData(Boolean value) {
                LogUtil.i(TAG, value + "\t" + username);

                if(mPwdType.equals(RestPwdFragment.TYPE_PWD_PAY)) {
                    mView.getActivity().finish();
                    mView.showMsg(R.string.find_pay_pwd_success);
                } else {
                    if(value) {
                        // Logs in with the first two parameters that resetPwd received.
                        login(username, phone);
                    }
                }
            }
        });
    }

    private void login(String username, String phone) {
        String loginTips = mView.getContext().getString(R.string.login_loading_tips);
        mLoginDataRepository.login(username, phone, new NextSubscriber<Account>(mView, loginTips) {

            @Override
            public void dealData(Account value) {
                // Skips navigation if unsubscribe cleared the view while the login was running.
                if (mView != null)
                    mView.toMainTab();
            }

        });
    }


}
