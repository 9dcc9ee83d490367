package com.quanovio.app.pojo;

/**
 * An exception report (app/report/Report): the operation it happened in; the whole object goes
 * as the report's content.
 */
public class AppExceptionInfo {
    private String operate;

    public String getOperate() {
        return operate;
    }
}
