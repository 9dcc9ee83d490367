package com.quanovio.app.offlineshop.bean;

import java.io.Serializable;

/**
 * An offline shop in a list: name, logo, address, distance from the user in km, star mark (eva,
 * 0..5), industry, units sold and position. Serializable, as a map marker carries it.
 */
public class OfflineShopBean implements Serializable {
    private String user_id;
    private String name;
    private String logo;
    private String address;
    private double distance;
    private int eva;
    private String industry_name;
    private String sell_num;
    private double latitude;
    private double longitude;

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getAddress() {
        return address;
    }

    public double getDistance() {
        return distance;
    }

    public int getEva() {
        return eva;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public String getSell_num() {
        return sell_num;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
