package com.quanovio.app.mall.bean;

/**
 * The user's position as sent with the shop list.
 */
public class MyLatlng {
    private String latitude;
    private String longitude;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
