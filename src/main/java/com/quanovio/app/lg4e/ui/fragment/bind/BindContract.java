/*
 * Defines the contract between the bind screen's view, which hears of login and bind success, and
 * a presenter that logs in, binds accounts, checks phones and requests SMS codes.
 */
package com.quanovio.app.lg4e.ui.fragment.bind;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;

import java.util.Map;

/**
 * 绑定
 */
public interface BindContract {

    interface Presenter extends BasePresenter {
        // 登录
        void login(String userName,String pwd);
        // 绑定
        void bindUser(Map params);
        // 验证手机号
        void verifyPhone(String phone);
        // 获取sms
        void getSms(String phone);
    }

    interface View extends BaseFragmentView<Presenter>{
        // 登录成功
        void lgSuccess();
        // 绑定成功
        void bindSuccess();
    }

}
