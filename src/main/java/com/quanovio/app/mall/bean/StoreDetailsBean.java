/*
 * Groups a store's data: its product list, advert list, supplier details and a favourite flag,
 * each with a getter and setter.
 */
package com.quanovio.app.mall.bean;

import java.util.List;

/**
 * 店铺详情bean
 */

public class StoreDetailsBean {

    private List<SupplyProductBean> supplyProduct;//供应商店铺所对应产品映射对象
    private List<SupplyAdvertBean> supplyAdvert;//供应商店铺所对应广告牌映射对象
    private BusinessDetailBean supplyInfo;//供应商资料
    /**
     * is_fav is an int and not a boolean, so callers compare it with a number; it reads 0 until it
     * is set.
     */
    private int is_fav;//是否收藏

    public List<SupplyProductBean> getSupplyProduct() {
        return supplyProduct;
    }

    public void setSupplyProduct(List<SupplyProductBean> supplyProduct) {
        this.supplyProduct = supplyProduct;
    }

    public List<SupplyAdvertBean> getSupplyAdvert() {
        return supplyAdvert;
    }

    public void setSupplyAdvert(List<SupplyAdvertBean> supplyAdvert) {
        this.supplyAdvert = supplyAdvert;
    }

    public BusinessDetailBean getSupplyInfo() {
        return supplyInfo;
    }

    public void setSupplyInfo(BusinessDetailBean supplyInfo) {
        this.supplyInfo = supplyInfo;
    }

    public int getIs_fav() {
        return is_fav;
    }

    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }

}
