/*
 * Declares Retrofit GET calls to the WeChat OAuth2 endpoints: one exchanges an authorization code
 * for an access token, the other renews it with a refresh token, both parsed into WeiXin.
 */
package com.quanovio.app.model.net.weixin;

import com.gartaro.app.wxapi.pojo.WeiXin;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WeiXinServices {
	/**
	 * Base URL for the Retrofit instance that builds this interface; the relative paths below
	 * resolve against it, so it must keep its trailing slash.
	 */
	String BASEURL = "https://api.weixin.qq.com/sns/oauth2/";
	
	@GET("access_token")
	Observable<WeiXin> getAccessToken(@Query(value = "appid") String appid,
									  @Query(value = "secret") String secret,
									  @Query(value = "code") String code,
									  @Query(value = "grant_type") String grant_type);
	
	@GET("refresh_token")
	Observable<WeiXin> getRefreshToken(@Query(value = "appid") String appid,
									   @Query(value = "grant_type") String grant_type,
									   @Query(value = "refresh_token") String refresh_token);
}
