/*
 * Retrofit interface for the OAuth2 token endpoints: each method issues a GET under BASEURL with
 * its arguments as query parameters and emits the parsed WeiXin reply through an RxJava
 * Observable.
 */
package com.gartaro.app.wxapi.net;

import com.gartaro.app.wxapi.pojo.WeiXin;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WeiXinServices {
    /**
     * Relative paths in the GET annotations resolve against this URL, so it needs the trailing
     * slash.
     */
    public static final String BASEURL = "https://api.weixin.qq.com/sns/oauth2/";

    @GET("access_token")
    public Observable<WeiXin> getAccessToken(@Query("appid") String appid, @Query("secret") String secret,
                                             @Query("code") String code, @Query("grant_type") String type);

    @GET("refresh_token")
    public Observable<WeiXin> getRefreshToken(@Query("appid") String appid, @Query("grant_type") String type,
                                              @Query("refresh_token") String refreshToken);
}
