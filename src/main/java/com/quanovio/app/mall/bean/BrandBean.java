package com.quanovio.app.mall.bean;

/**
 * One brand of the brand list: its id, name and logo.
 */
public class BrandBean {
    private String brand_id;
    private String brand_name;
    private String logo;

    public String getBrand_id() {
        return brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getLogo() {
        return logo;
    }
}
