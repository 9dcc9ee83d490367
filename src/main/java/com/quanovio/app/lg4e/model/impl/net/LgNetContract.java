package com.quanovio.app.lg4e.model.impl.net;

import com.quanovio.app.im.pojo.RegisterRequest;
import com.quanovio.app.im.pojo.UserInfo;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.lg4e.pojo.RegisterInfo;

import io.reactivex.Observable;

import java.util.Map;

/**====================================================
 * Description： 登录注册业务部分的对外接口
 * ====================================================
 */

public interface LgNetContract {


    /**
     * <p>
     * 登录
     * </p>
     *
     * @param name   邮箱
     * @param passwd 用户密码
     * @return 用户的账号信息
     */
    Observable<Account> login(String name, String passwd);


    /**
     * 注册
     *
     * @param requst
     * @return 状态
     */
    Observable<Boolean> register(RegisterRequest requst);

    /**
     * 手机号登录
     *
     * @param mobile
     * @param verify
     * @return
     */
    Observable<Account> loginBySms(String mobile, String verify);


    /**
     * 短信验证码
     *
     * @param mobile 手机号
     * @return 验证码
     */
    Observable<Boolean> getVerify(String mobile);

    /**
     * 注册验证码
     *
     * @param mobile
     * @return
     */
    Observable<Boolean> getRegistVerify(String mobile);

    /**
     * 密码找回 验证码检查
     *
     * @param mobile
     * @param verify
     * @return
     */
    Observable<Boolean> verifySmsCode(String mobile, String verify);


    /**
     * 用户信息
     *
     * @param id
     * @param name
     * @return
     */
    Observable<UserInfo> getUserInfo(String id, String name);

    /**
     * 第三方用户绑定信息
     *
     * @param map
     * @return
     */
    Observable<Account> getThirdPartyInfo(Map map);

    /**
     * 第三方用户绑定
     *
     * @param data 表单
     * @return
     */
    Observable<Boolean> bindUser(Map data);


    /**
     * 手机号要求
     *
     * @return
     */
    Observable<RegisterInfo> mobileRequire();


    /**
     * 查看手机号是否被注册
     *
     * @param mobile
     * @return
     */
    Observable<Boolean> checkMobile(String mobile);


    /**
     * 获取注册规则
     *
     * @return
     */
    Observable<String> getRegisterRule();


    /**
     * 自动登录
     *
     * @return
     */
    Observable<Boolean> autoLogin();

    /**
     * 找回密码
     *
     * @param mobile    手机号
     * @param password  密码
     * @param verify    验证码
     * @param type      类型
     * @return
     */
    Observable<Boolean> findPwd(String mobile, String password, String verify, String type);


}
