/*
 * Carries six separate lists of AdvertEntity, one for each named advert slot: the index slide,
 * left, top right, the two bottom-right halves, and the top of the supply list. The getters and
 * setters hand the same list objects back and forth with no copy, so a caller that changes a
 * returned list changes this object's data. A slot that was never set stays null rather than
 * empty, so readers should check for null before iterating.
 */
package com.quanovio.app.mall.bean;

import com.quanovio.app.base.fragment.mall.model.AdvertEntity;

import java.util.List;

public class BaseAdverEntity {
    /**
     * The field names double as slot keys, and nothing here enforces any order or size inside a
     * list.
     */
    private List<AdvertEntity> mobile_index_slide;
    private List<AdvertEntity> mobile_index_left;
    private List<AdvertEntity> mobile_index_topright;
    private List<AdvertEntity> mobile_index_bottomright_left;
    private List<AdvertEntity> mobile_index_bottomright_right;
    private List<AdvertEntity> mobile_supply_list_top;

    /**
     * Returns the stored list itself, which may be null.
     */
    public List<AdvertEntity> getMobile_index_slide() {
        return mobile_index_slide;
    }

    /**
     * Stores the given reference; a later change to that list shows through this object.
     */
    public void setMobile_index_slide(List<AdvertEntity> mobile_index_slide) {
        this.mobile_index_slide = mobile_index_slide;
    }

    public List<AdvertEntity> getMobile_index_left() {
        return mobile_index_left;
    }

    public void setMobile_index_left(List<AdvertEntity> mobile_index_left) {
        this.mobile_index_left = mobile_index_left;
    }

    public List<AdvertEntity> getMobile_index_topright() {
        return mobile_index_topright;
    }

    public void setMobile_index_topright(List<AdvertEntity> mobile_index_topright) {
        this.mobile_index_topright = mobile_index_topright;
    }

    public List<AdvertEntity> getMobile_index_bottomright_left() {
        return mobile_index_bottomright_left;
    }

    public void setMobile_index_bottomright_left(List<AdvertEntity> mobile_index_bottomright_left) {
        this.mobile_index_bottomright_left = mobile_index_bottomright_left;
    }

    public List<AdvertEntity> getMobile_index_bottomright_right() {
        return mobile_index_bottomright_right;
    }

    public void setMobile_index_bottomright_right(List<AdvertEntity> mobile_index_bottomright_right) {
        this.mobile_index_bottomright_right = mobile_index_bottomright_right;
    }

    public List<AdvertEntity> getMobile_supply_list_top() {
        return mobile_supply_list_top;
    }

    public void setMobile_supply_list_top(List<AdvertEntity> mobile_supply_list_top) {
        this.mobile_supply_list_top = mobile_supply_list_top;
    }
}
