/*
 * Keeps the scalar fields of one order in a mutable object with a getter and setter per field, and
 * does no parsing, validation or computation. Only sell_price_total and yunfei are doubles; every
 * other field, including number_total and the two time fields, is kept as a String.
 */
package com.quanovio.app.merchants.beans;

public class DeliverGoodsOrder {

    /**
     * Primitive doubles default to 0.0, so an order whose total was never set reads the same as
     * one with a real total of zero; sums of doubles also carry binary rounding, e.g. 0.1 + 0.2
     * gives 0.30000000000000004.
     */
    private double sell_price_total;
    /**
     * Kept as a String rather than a number, so callers must parse it before any arithmetic and
     * handle null when it was never set.
     */
    private String number_total;
    private String id;
    private String status;
    private String order_no;
    private String user_id;
    private String username;
    private String supply_id;
    private String supply_username;
    private String delivery_id;
    private String is_private;
    private String desc;
    /**
     * Time values are stored as text just as they are set; no format is imposed or checked here.
     */
    private String w_time;

    public double getYunfei() {
        return yunfei;
    }

    public void setYunfei(double yunfei) {
        this.yunfei = yunfei;
    }

    private String pay_time;

    /**
     * Declared after its accessors, which Java allows; like sell_price_total it defaults to 0.0.
     */
    private double yunfei;

    public double getSell_price_total() {
        return sell_price_total;
    }

    public void setSell_price_total(double sell_price_total) {
        this.sell_price_total = sell_price_total;
    }

    public String getNumber_total() {
        return number_total;
    }

    public void setNumber_total(String number_total) {
        this.number_total = number_total;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSupply_id() {
        return supply_id;
    }

    public void setSupply_id(String supply_id) {
        this.supply_id = supply_id;
    }

    public String getSupply_username() {
        return supply_username;
    }

    public void setSupply_username(String supply_username) {
        this.supply_username = supply_username;
    }

    public String getDelivery_id() {
        return delivery_id;
    }

    public void setDelivery_id(String delivery_id) {
        this.delivery_id = delivery_id;
    }

    public String getIs_private() {
        return is_private;
    }

    public void setIs_private(String is_private) {
        this.is_private = is_private;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getW_time() {
        return w_time;
    }

    public void setW_time(String w_time) {
        this.w_time = w_time;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

}
