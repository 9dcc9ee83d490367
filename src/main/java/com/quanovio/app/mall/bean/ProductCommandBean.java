package com.quanovio.app.mall.bean;

/**
 * One review of a product: the reviewer's nickname and avatar, the star mark (ms_lev), the text,
 * pictures as comma-separated URLs, the time in seconds, is_private 1 for an anonymous review and
 * the shop's reply.
 */
public class ProductCommandBean {
    private String nickname;
    private String logo;
    private int ms_lev;
    private String comments;
    private String pic;
    private String w_time;
    private int is_private;
    private String reply;

    public String getNickname() {
        return nickname;
    }

    public String getLogo() {
        return logo;
    }

    public int getMs_lev() {
        return ms_lev;
    }

    public String getComments() {
        return comments;
    }

    public String getPic() {
        return pic;
    }

    public String getW_time() {
        return w_time;
    }

    public int getIs_private() {
        return is_private;
    }

    public String getReply() {
        return reply;
    }
}
