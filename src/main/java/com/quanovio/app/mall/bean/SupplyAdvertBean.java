package com.quanovio.app.mall.bean;

/**
 * One advert of a shop's home page: the image and the slot it goes to (supply_left,
 * supply_right_top, supply_right_bottom or supply_bottom).
 */
public class SupplyAdvertBean {
    private String image;
    private String position;

    public String getImage() {
        return image;
    }

    public String getPosition() {
        return position;
    }
}
