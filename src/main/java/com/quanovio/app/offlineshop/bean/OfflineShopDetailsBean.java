package com.quanovio.app.offlineshop.bean;

/**
 * One offline shop's details (supply/supply/GetSupplyInfo): its owner (user_id, username for the
 * chat), contact and position, star mark, whether the user keeps it as a favourite (is_fav 1/0),
 * its quick-pay discount in percent and its banner images, comma-separated.
 */
public class OfflineShopDetailsBean {
    private String user_id;
    private String username;
    private String name;
    private String address;
    private String mobile;
    private int eva;
    private int is_fav;
    private String quick_pay;
    private String banner_wap;
    private double latitude;
    private double longitude;

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getMobile() {
        return mobile;
    }

    public int getEva() {
        return eva;
    }

    public int getIs_fav() {
        return is_fav;
    }

    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }

    public String getQuick_pay() {
        return quick_pay;
    }

    public String getBanner_wap() {
        return banner_wap;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
