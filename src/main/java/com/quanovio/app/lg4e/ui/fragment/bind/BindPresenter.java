/*
 * Sends the bind screen's login, account-binding and SMS-code requests to the LoginDataRepository
 * singleton and reports results on the BindContract.View through NextSubscriber callbacks. The
 * constructor registers itself with the view, and unsubscribe drops the view reference, so
 * requests must be made while the view is attached.
 */
package com.quanovio.app.lg4e.ui.fragment.bind;

import com.quanovio.app.R;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.lg4e.model.LoginDataRepository;

import java.util.Map;

/**
 * 登录
 */
public class BindPresenter implements BindContract.Presenter {
    private static final String TAG = "BindPresenter";
    private BindContract.View mView;
    // 临时变量
    private boolean temporary = false;
    private LoginDataRepository mLoginDataRepository;

    public BindPresenter(BindContract.View view) {
        mView = view;
        mView.setPresenter(this);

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
    public void verifyPhone(String phone) {
        if (temporary) {
            temporary = !temporary;
        } else {
            temporary = !temporary;
        }
    }

    /**
     * 第三方绑定
     *
     * @param params
     */
    @Override
    public void bindUser(Map params) {
        // The loading text and the view go to the subscriber together; bindSuccess follows any
        // delivered value, true or false.
        String loading = mView.getActivity().getString(R.string.bind_user_loading);
        mLoginDataRepository.bindUser(params, new NextSubscriber<Boolean>(mView, loading) {
            @Override
            public void dealData(Boolean obj) {
                mView.bindSuccess();
            }
        });
    }

    @Override
    public void login(String userName, String pwd) {
        String loginTips = mView.getContext().getString(R.string.login_loading_tips);
        // lgSuccess is called for any delivered Account; the Account itself is not passed on to
        // the view.
        mLoginDataRepository.login(userName, pwd, new NextSubscriber<Account>(mView, loginTips) {
            @Override
            public void dealData(Account obj) {
                mView.lgSuccess();
            }
        });
    }

    @Override
    public void getSms(String phone) {
        // This subscriber gets neither the view nor a loading text, unlike the login and bind
        // calls.
        mLoginDataRepository.getRegistVerify(phone, new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean obj) {
                mView.showMsg(R.string.login_send_code_succeed);
            }
        });
    }

}
