package com.quanovio.app.pojo;

/**
 * An exception report (app/report/Report): the operation it happened in; the whole object goes
 * as the report's content.
 */
public class AppExceptionInfo {
    private String operate;
    private String exception;

    /** A report of the exception (its stack trace) raised in the operation (e.g. a thread's name). */
    public AppExceptionInfo(String operate, String exception) {
        this.operate = operate;
        this.exception = exception;
    }

    public String getOperate() {
        return operate;
    }
}
