package com.quanovio.app.im.pojo;

/**
 * A user's profile (user/user/getUserInfo, GetUserInfo and the fans lists): names and pictures,
 * rank, sign-in state ("0" not signed in today), counts of favourites and history, whether a pay
 * password is set, and the real-name check state (approve_user).
 */
public class UserInfo {
    private String username;
    private String nickname;
    private String avatar;
    private String logo;
    private String logo_fandom_bg;
    private String rank;
    private String isSign;
    private String fav_product_num;
    private String fav_supply_num;
    private String history_num;
    private String pay_password;
    private int approve_user;

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getLogo() {
        return logo;
    }

    public String getLogo_fandom_bg() {
        return logo_fandom_bg;
    }

    public String getRank() {
        return rank;
    }

    public String getIsSign() {
        return isSign;
    }

    public String getFav_product_num() {
        return fav_product_num;
    }

    public String getFav_supply_num() {
        return fav_supply_num;
    }

    public String getHistory_num() {
        return history_num;
    }

    public String getPay_password() {
        return pay_password;
    }

    public int getApprove_user() {
        return approve_user;
    }
}
