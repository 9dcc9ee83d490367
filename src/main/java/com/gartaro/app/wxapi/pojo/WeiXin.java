/*
 * Plain data holder for the token replies that WeiXinServices returns.
 */
package com.gartaro.app.wxapi.pojo;

public class WeiXin {
    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;

    //错误的情况
    public int errcode;
    public String errmsg;
}
