/*
 * Declares the account endpoints for SMS codes, registration, password and SMS login, password
 * recovery, checking an SMS code, profile fetch and automatic login. Each one posts the caller's
 * map as form fields, so every key becomes one field. Retrofit rejects a null key or value.
 */
package com.quanovio.app.model.net.service;

import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.im.pojo.UserInfo;
import com.quanovio.app.lg4e.entity.Account;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 登陆注册
 */
public interface LoginRegisterService {
    @FormUrlEncoded
    @POST("user/verify/GetSmsVerify")
    Observable<Result> getSmsVerify(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/register/RegisterApp")
    Observable<Result> register(@FieldMap Map<String, Object> params);

    /**
     * Both login calls return an Account payload; register and autoLogin return a raw Result
     * without one.
     */
    @FormUrlEncoded
    @POST("user/login/Login")
    Observable<Result<Account>> login(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/login/LoginBySms")
    Observable<Result<Account>> loginBySms(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/password/FindPwd")
    Observable<Result> findPwd(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/verify/CheckSmsVerifyValid")
    Observable<Result> checkSms(@FieldMap Map<String, Object> params);

    /**
     * The payload here is UserInfo, a different type from the Account that the login calls return.
     */
    @FormUrlEncoded
    @POST("user/user/getUserInfo")
    Observable<Result<UserInfo>> getUserInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/login/AutoLogin")
    Observable<Result> autoLogin(@FieldMap Map<String, Object> params);
}
