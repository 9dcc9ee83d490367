package com.quanovio.app.pojo;

/**
 * One third-party sign-in the account can bind (user/login/GetSocialBindList): its type (weixin,
 * qq…), display name, status 1 when bound, and the bound target's name.
 */
public class BindStatus {
    public String type;
    public String name;
    public int status;
    public String target;
}
