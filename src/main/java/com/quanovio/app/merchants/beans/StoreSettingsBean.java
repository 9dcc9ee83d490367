/*
 * Holds the store's name, logo, banners, address parts, phone, description and coordinates as
 * strings, read through getters only; an unfilled field reads as null.
 */
package com.quanovio.app.merchants.beans;

/**
 * The merchant's store data (supply/supply/GetSupplyInfo) shown on the store settings screen.
 */
public class StoreSettingsBean {
    private String name;
    private String logo;
    /** The store's banner images, comma-separated. */
    private String banner_wap;
    /**
     * The address is kept as four separate strings, province, city, county and town, and nothing
     * here joins them.
     */
    private String province;
    private String city;
    private String county;
    private String town;
    private String mobile;
    private String iname;
    private String desc;
    /**
     * Latitude and longitude are strings, so a caller placing the store on a map must parse both
     * and handle a null or malformed value.
     */
    private String latitude;
    private String longitude;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getBanner_wap() {
        return banner_wap;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getTown() {
        return town;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIname() {
        return iname;
    }

    public String getDesc() {
        return desc;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
