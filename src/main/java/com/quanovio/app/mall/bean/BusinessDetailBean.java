package com.quanovio.app.mall.bean;

/**
 * A shop's own data on its home page: owner user_id and username, name, logo, background, banner
 * images as comma-separated URLs, favourite count, and whether quick pay is on
 * (is_enable_quickpay 1) with its discount percent (quick_pay).
 */
public class BusinessDetailBean {
    private String user_id;
    private String username;
    private String name;
    private String logo;
    private String backgroud;
    private String banner_wap;
    private String fav_num;
    private int is_enable_quickpay;
    private String quick_pay;

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getBackgroud() {
        return backgroud;
    }

    public String getBanner_wap() {
        return banner_wap;
    }

    public String getFav_num() {
        return fav_num;
    }

    public int getIs_enable_quickpay() {
        return is_enable_quickpay;
    }

    public String getQuick_pay() {
        return quick_pay;
    }
}
