package com.quanovio.app.merchants.beans;

/**
 * One entry of a refund's log (basic/refund/Logs): who acted, when (w_time, as shown), what
 * happened (title) and the message left with it (remark).
 */
public class RetreatHistoryBean {
    private String username;
    private String avatar;
    private String w_time;
    private String title;
    private String remark;

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getW_time() {
        return w_time;
    }

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }
}
