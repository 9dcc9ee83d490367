/*
 * Stand-in for the Baidu location SDK (not served by any registry here): one location fix as
 * LocationClient reports it.
 */
package com.baidu.location;

public class BDLocation {
    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String city;
    private final String district;
    private final String street;

    BDLocation(int locType, double latitude, double longitude, String city, String district, String street) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.district = district;
        this.street = street;
    }

    /**
     * 161 for a fix, 167 when no location could be had.
     */
    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    /**
     * City, district and street joined, or null without a city.
     */
    public String getAddrStr() {
        if (city == null) {
            return null;
        }
        return city + (district != null ? district : "") + (street != null ? street : "");
    }
}
