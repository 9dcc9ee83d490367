package com.quanovio.app.im.pojo;

/**
 * What a registration sends (user/register/RegisterApp): the invite code, nickname, mobile, SMS
 * code and the password (encrypted before it is sent).
 */
public class RegisterRequest {
    private String intro;
    private String nickname;
    private String mobile;
    private String verify;
    private String passwd_one;

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public String getPasswd_one() {
        return passwd_one;
    }

    public void setPasswd_one(String passwd_one) {
        this.passwd_one = passwd_one;
    }
}
