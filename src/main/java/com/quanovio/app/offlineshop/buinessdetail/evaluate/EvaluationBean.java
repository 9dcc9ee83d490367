package com.quanovio.app.offlineshop.buinessdetail.evaluate;

/**
 * One review of an offline shop: the reviewer, the service mark (fw_lev, 0..5), the text, the
 * pictures (comma-separated), the shop's reply and the time as shown.
 */
public class EvaluationBean {
    private String nickname;
    private String logo;
    private int fw_lev;
    private String comments;
    private String pic;
    private String reply;
    private String w_time;

    public String getNickname() {
        return nickname;
    }

    public String getLogo() {
        return logo;
    }

    public int getFw_lev() {
        return fw_lev;
    }

    public String getComments() {
        return comments;
    }

    public String getPic() {
        return pic;
    }

    public String getReply() {
        return reply;
    }

    public String getW_time() {
        return w_time;
    }
}
