package com.quanovio.app.lg4e.model.impl.net;

/**=========================================================
 * Description： 请求地址
 *
 * ==========================================================
 */

public interface LoginRegisterConstant {

    // 登录
    String LG_LOGIN = "user/login/Login";

    // 注册
    String LG_REGISTER = "user/register/RegisterApp";

    //短信登录
    String LG_PHONE = "user/login/LoginBySms";

    // 获取验证码
    String LG_VERTIFY_CODE = "user/verify/GetSmsVerify";

    //验证码验证
    String LG_VERTIFY_SMS = "user/verify/CheckSmsVerifyValid";

    // 用户信息
    String LG_USERINFO = "user/user/getUserInfo";

    //第三方登录验证
    String LG_GET_BIND = "user/login/GetBindOrSocialInfo";

    //绑定第三方
    String LG_BIND_SOCIAL = "user/login/BindUserBySocial";

    //注册填写信息要求
    String LG_MOBILE_REQUIRE = "user/register/GetRegisterInfo";

    //查看手机是否被注册
    String LG_CKECK_MOBILE = "user/user/CheckMobileExist";

    //注册协议获取
    String LG_RULE = "user/user/GetAgreement";

    //自动登录
    String LG_LOGIN_AUTO = "user/login/AutoLogin";

    //找回密码
    String LG_FIND_PWD="user/password/FindPwd";
}
