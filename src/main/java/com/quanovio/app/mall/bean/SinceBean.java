package com.quanovio.app.mall.bean;

import java.io.Serializable;

/**
 * One pickup point (buyer/order/GetValidDelivery): the person in charge (user_id, name, mobile)
 * and the address. Serializable, as Since hands the chosen one back in an Intent.
 */
public class SinceBean implements Serializable {
    private String user_id;
    private String name;
    private String mobile;
    private String province;
    private String city;
    private String county;
    private String town;
    private String address;

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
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

    public String getAddress() {
        return address;
    }
}
