/*
 * Registers a user and then logs in with the same phone and password. register fills a
 * RegisterRequest and hands it to the repository with a subscriber that shows a loading message.
 * When that result is true, login is called, and a successful login tells the view to open the
 * main tab. unsubscribe drops the view, so a login that completes later does nothing visible.
 */
package com.quanovio.app.lg4e.ui.fragment.resetpwd;

import com.quanovio.app.R;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.pojo.RegisterRequest;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.lg4e.model.LoginDataRepository;

public class SetPwdPresenter implements SetPwdContract.Presenter {
    private static final String TAG = "SetPwdPresenter";
    SetPwdContract.View mView;
    private LoginDataRepository mLoginDataRepository;

    public SetPwdPresenter(SetPwdContract.View view) {
        mView = view;
        mView.setPresenter(this);
        this.mLoginDataRepository = LoginDataRepository.getInstance();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // The null view is checked in the login callback, which keeps a late response from
        // touching a destroyed screen.
        mView = null;
    }

    @Override
    public void register(String nickName, String phone, String code, String inviteCode, String pwd) {
        RegisterRequest request = new RegisterRequest();
        request.setVerify(code);
        request.setNickname(nickName);
        request.setPasswd_one(pwd);
        // The invite code is sent in the request's intro field.
        request.setIntro(inviteCode);
        request.setMobile(phone);

        String registerLoading = mView.getActivity().getString(R.string.reg_loading);
        mLoginDataRepository.register(request, new NextSubscriber<Boolean>(mView, registerLoading) {
            @Override
            public void dealData(Boolean value) {
                // Only a true result continues to login; false stops the flow here.
                if (value)
                    login(phone, pwd);
            }
        });
    }

    private void login(String phone, String pwd) {
        // Unlike registration, this subscriber gets neither a view nor a loading text.
        mLoginDataRepository.login(phone, pwd, new NextSubscriber<Account>() {
            @Override
            public void dealData(Account value) {
                if (mView != null)
                    mView.toMainTab();
            }
        });
    }

}
