/*
 * Implements the login and registration contract by turning each call into a relative endpoint
 * path from LoginRegisterConstant plus form parameters, then handing them to
 * RequstData.getResponseBody along with the class the response should be read as. It keeps no
 * state of its own: every method builds its parameters fresh, so calls may be made in any order.
 * Calls that carry a password (login, register and findPwd) pass it through
 * EAICoderUtil.getRSAPublicCode before sending. Map-based calls forward the caller's map
 * unchanged, and calls with no parameters use the overload that takes only a path and a class.
 */
package com.quanovio.app.lg4e.model.impl.net;

import com.quanovio.app.im.model.base.RequstData;
import com.quanovio.app.im.pojo.RegisterRequest;
import com.quanovio.app.im.pojo.UserInfo;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.lg4e.pojo.RegisterInfo;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.digest.EAICoderUtil;

import io.reactivex.Observable;

import java.util.Map;

public class LoginRegister implements LgNetContract {
    private static final String TAG = "LoginRegister";

    public LoginRegister() {
    }

    @Override
    public Observable<Account> getThirdPartyInfo(Map map) {
        // The map is forwarded as given, so the caller chooses its keys; the result is read as an
        // Account.
        return RequstData.getResponseBody(LoginRegisterConstant.LG_GET_BIND, map, Account.class);
    }

    @Override
    public Observable<Boolean> bindUser(Map data) {
        return RequstData.getResponseBody(LoginRegisterConstant.LG_BIND_SOCIAL, data, Boolean.class);
    }

    @Override
    public Observable<RegisterInfo> mobileRequire() {
        // Parameterless request; the reply fills RegisterInfo's show, require and introducer
        // lists.
        return RequstData.getResponseBody(LoginRegisterConstant.LG_MOBILE_REQUIRE, RegisterInfo.class);
    }

    @Override
    public Observable<Boolean> autoLogin() {
        return RequstData.getResponseBody(LoginRegisterConstant.LG_LOGIN_AUTO, Boolean.class);
    }

    @Override
    public Observable<Boolean> findPwd(String mobile, String password, String verify, String type) {
        // The parameter is reassigned, so everything below, including the log line, uses the
        // encoded password rather than the plain text.
        password = EAICoderUtil.getRSAPublicCode(password);
        // The key and value arrays are parallel: each key sits at the same index as its value, for
        // example "mobile" at index 2 with mobile at index 2. Adding or removing a field means
        // editing both arrays at the same position.
        String key[] = new String[]{"type", "mode", "mobile", "email", "password", "verify", "verify_type"};
        String value[] = new String[]{type, "1", mobile, "", password, verify, "4"};
        LogUtil.i(TAG, mobile + "\t" + password + "\t" + verify);
        return RequstData.getResponseBody(LoginRegisterConstant.LG_FIND_PWD, key, value, Boolean.class);
    }

    @Override
    public Observable<String> getRegisterRule() {
        // The single "type" key is sent with the fixed value "register", which asks for the
        // registration agreement; the reply is read as a String.
        String key[] = new String[]{"type",};
        String value[] = new String[]{"register"};
        return RequstData.getResponseBody(LoginRegisterConstant.LG_RULE, key, value, String.class);
    }

    @Override
    public Observable<Boolean> checkMobile(String mobile) {
        String key[] = new String[]{"mobile"};
        String value[] = new String[]{mobile};
        return RequstData.getResponseBody(LoginRegisterConstant.LG_CKECK_MOBILE, key, value, Boolean.class);
    }

    @Override
    public Observable<Account> login(String name, String passwd) {
        // The password is encoded before it goes into the value array; name is sent as given.
        passwd = EAICoderUtil.getRSAPublicCode(passwd);
        String key[] = new String[]{"name", "passwd", "guid"};
        String value[] = new String[]{name, passwd, ""};
        return RequstData.getResponseBody(LoginRegisterConstant.LG_LOGIN, key, value, Account.class);
    }

    @Override
    public Observable<Boolean> register(RegisterRequest requst) {
        // The password is read from the request and encoded. The other four fields are copied from
        // the request in the same order as their keys.
        String password = EAICoderUtil.getRSAPublicCode(requst.getPasswd_one());
        String key[] = new String[]{"intro", "nickname", "mobile", "verify", "passwd_one"};
        String value[] = new String[]{requst.getIntro(), requst.getNickname(), requst.getMobile(), requst.getVerify(), password};
        return RequstData.getResponseBody(LoginRegisterConstant.LG_REGISTER, key, value, Boolean.class);
    }


    @Override
    public Observable<Account> loginBySms(String mobile, String verify) {
        // The mobile number is sent under the key "name", the same key the password login uses,
        // together with the SMS code.
        String key[] = new String[]{"name", "verify"};
        String value[] = new String[]{mobile, verify};
        return RequstData.getResponseBody(LoginRegisterConstant.LG_PHONE, key, value, Account.class);
    }

    @Override
    public Observable<Boolean> getVerify(String mobile) {
        // The login code and the registration code use the same endpoint; this variant sends only
        // the mobile number.
        String key[] = new String[]{"mobile"};
        String value[] = new String[]{mobile};
        return RequstData.getResponseBody(LoginRegisterConstant.LG_VERTIFY_CODE, key, value, Boolean.class);
    }

    @Override
    public Observable<Boolean> getRegistVerify(String mobile) {
        // The extra "type"="reg" pair is the only thing that sets this request apart from
        // getVerify.
        String key[] = new String[]{"mobile", "type",};
        String value[] = new String[]{mobile, "reg",};
        return RequstData.getResponseBody(LoginRegisterConstant.LG_VERTIFY_CODE, key, value, Boolean.class);
    }

    @Override
    public Observable<Boolean> verifySmsCode(String mobile, String verify) {
        String key[] = new String[]{"mobile", "verify"};
        String value[] = new String[]{mobile, verify};
        return RequstData.getResponseBody(LoginRegisterConstant.LG_VERTIFY_SMS, key, value, Boolean.class);
    }

    @Override
    public Observable<UserInfo> getUserInfo(String id, String name) {
        // Only the name goes into the request, under the key "username".
        String key[] = new String[]{"username"};
        String value[] = new String[]{name};
        return RequstData.getResponseBody(LoginRegisterConstant.LG_USERINFO, key, value, UserInfo.class);

    }

}
