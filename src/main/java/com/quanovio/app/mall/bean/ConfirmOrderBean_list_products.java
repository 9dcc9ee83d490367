/*
 * One group inside the order-confirmation data, tied to a supply_id, a sup_name and a sup_uname.
 * It carries group-level totals as strings and a desc text. It also holds delivery_list entries,
 * each with its own product and logis_type lists, and an optional SinceBean in ziti. All accessors
 * are plain, and the group totals are stored values that are not derived from delivery_list.
 */
package com.quanovio.app.mall.bean;

import java.util.List;

public class ConfirmOrderBean_list_products {
    private String supply_id;
    private String sup_name;
    private String sup_uname;
    private String total_num;//总数量
    private String yunfei_total;//总运费
    private String total_supply_price;//总供货价
    private String total_market_price;//总市场价
    private String total_sell_price;//总销售价
    private String total_pv;//总PV
    private String total_score;//总积分
    private String total_coupon;//总奖学券
    private String total_product_weight;//总重量
    /**
     * desc starts as an empty string, so reading it before any set returns "" and not null;
     * setDesc can still store null.
     */
    private String desc = "";
    /**
     * This is the next level down: each entry groups products under one uid and name with its own
     * yunfei_total.
     */
    private List<ConfirmOrderBean_list_products_delivery_list> delivery_list;
    /**
     * ziti stays null until setZiti is called, so callers must check it before use; the explicit
     * null matches the Java default.
     */
    private SinceBean ziti = null;//自提点


    /**
     * Returns null when no pickup point has been set.
     */
    public SinceBean getZiti() {
        return ziti;
    }

    public void setZiti(SinceBean ziti) {
        this.ziti = ziti;
    }

    public String getSup_uname() {
        return sup_uname;
    }

    public void setSup_uname(String sup_uname) {
        this.sup_uname = sup_uname;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Replaces the empty default, and accepts null as given.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns the stored list with no copy, or null if it was never set.
     */
    public List<ConfirmOrderBean_list_products_delivery_list> getDelivery_list() {
        return delivery_list;
    }

    public void setDelivery_list(List<ConfirmOrderBean_list_products_delivery_list> delivery_list) {
        this.delivery_list = delivery_list;
    }

    public String getSupply_id() {
        return supply_id;
    }

    public void setSupply_id(String supply_id) {
        this.supply_id = supply_id;
    }

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public String getTotal_supply_price() {
        return total_supply_price;
    }

    public void setTotal_supply_price(String total_supply_price) {
        this.total_supply_price = total_supply_price;
    }

    public String getTotal_market_price() {
        return total_market_price;
    }

    public void setTotal_market_price(String total_market_price) {
        this.total_market_price = total_market_price;
    }

    public String getTotal_sell_price() {
        return total_sell_price;
    }

    public void setTotal_sell_price(String total_sell_price) {
        this.total_sell_price = total_sell_price;
    }

    public String getTotal_pv() {
        return total_pv;
    }

    public void setTotal_pv(String total_pv) {
        this.total_pv = total_pv;
    }

    public String getTotal_score() {
        return total_score;
    }

    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }

    public String getTotal_coupon() {
        return total_coupon;
    }

    public void setTotal_coupon(String total_coupon) {
        this.total_coupon = total_coupon;
    }

    public String getTotal_product_weight() {
        return total_product_weight;
    }

    public void setTotal_product_weight(String total_product_weight) {
        this.total_product_weight = total_product_weight;
    }

    public String getSup_name() {
        return sup_name;
    }

    public void setSup_name(String sup_name) {
        this.sup_name = sup_name;
    }

    public String getYunfei_total() {
        return yunfei_total;
    }

    public void setYunfei_total(String yunfei_total) {
        this.yunfei_total = yunfei_total;
    }
}
