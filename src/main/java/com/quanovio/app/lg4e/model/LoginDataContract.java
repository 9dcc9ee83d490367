/*
 * Declares the login, registration and stored-account operations of the login module. Every
 * operation except getCurrentAccount returns nothing and hands its result to the NextSubscriber it
 * is given. The methods share no state through this contract, and it fixes no order of calls.
 */
package com.quanovio.app.lg4e.model;

import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.pojo.RegisterRequest;
import com.quanovio.app.im.pojo.UserInfo;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.lg4e.pojo.RegisterInfo;

import java.util.List;
import java.util.Map;

public interface LoginDataContract {

    void login(String account, String pwd, NextSubscriber<Account> nextSubscriber);

    void loginBySms(String phone, String smsCode, NextSubscriber<Account> nextSubscriber);

    void getRegisterRule(NextSubscriber<String> nextSubscriber);

    void getVerify(String phone, NextSubscriber<Boolean> nextSubscriber);

    void checkMobile(String phone, NextSubscriber<Boolean> nextSubscriber);

    void register(RegisterRequest request, NextSubscriber<Boolean> nextSubscriber);

    void getRegistVerify(String phone, NextSubscriber<Boolean> nextSubscriber);

    void verifySmsCode(String tel, String smsCode, NextSubscriber<Boolean> nextSubscriber);

    void findPwd(String phone, String pwd, String smsCode, String verifyCode, NextSubscriber<Boolean> nextSubscriber);

    /**
     * Unlike every other operation here, returns its result directly instead of through a
     * subscriber.
     */
    Account getCurrentAccount();

    void getAccounts(NextSubscriber<List<Account>> nextSubscriber);

    /**
     * The overload without an Account leaves it to the implementation to choose which stored
     * account to use.
     */
    void autoLogin(NextSubscriber<Boolean> nextSubscriber);

    void autoLogin(Account account, NextSubscriber<Boolean> nextSubscriber);

    void deleteByAccount(Account account, NextSubscriber<Boolean> nextSubscriber);

    /**
     * The raw Map is passed through untyped, so its keys are fixed by the implementation, not by
     * this contract.
     */
    void getThirdPartyInfo(Map params, NextSubscriber<Account> nextSubscriber);

    void insertOrUpdateAccount(Account account, NextSubscriber<Boolean> nextSubscriber);

    void bindUser(Map params, NextSubscriber<Boolean> nextSubscriber);

    void mobileRequire(NextSubscriber<RegisterInfo> nextSubscriber);

    void getUserInfo(String account, String token, NextSubscriber<UserInfo> nextSubscriber);
}
