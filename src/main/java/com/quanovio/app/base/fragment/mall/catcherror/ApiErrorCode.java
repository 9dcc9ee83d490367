/*
 * Integer constants classifying API errors: authorization, parameter checks, other failures, and
 * no internet connection.
 */
package com.quanovio.app.base.fragment.mall.catcherror;

public interface ApiErrorCode {

    int ERROR_CLIENT_AUTHORIZED = 1;// 客户端验证

    int ERROR_USER_AUTHORIZED = 2;

    int ERROR_REQUEST_PARAM = 3;// 请求参数格式验证

    int ERROR_PARAM_CHECK = 4;//参数验证

    /**
     * Values 5 through 9 are not declared in this interface.
     */
    int ERROR_OTHER = 10;

    int ERROR_NO_INTERNET = 11;

}
