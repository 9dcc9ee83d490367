/*
 * Carries a server error code and message as a checked exception; the message also goes to the
 * Exception superclass, so getMessage and getMsg agree.
 */
package com.quanovio.app.base.model.http;

/**
 * 服务器异常
 */

public class ServerException extends Exception {

    public final int SERVER_ERROR_LOGIN_FAIL = 1001;
    public final int SERVER_ERROR_UNKNOW = 1002;
    public final int SERVER_ERROR_ACOUNT_REGISTER = 1003;//帐户已注册错误码
    private int errCode = 0;

    private String msg;

    public ServerException(int errCode, String msg) {
        super(msg);
        this.errCode = errCode;
        this.msg = msg;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getMsg() {
        return msg;
    }
}
