/*
 * Holds one product specification record: ids, spec name and value, stock, prices, PV, score,
 * coupon, the owning user, the sell type and reward values. Most values are kept as strings. Three
 * id getters (product_id, product_ext_id and user_id) trim a trailing ".0" and write the trimmed
 * value back into the field, so an id stored as "12.0" reads as "12". All the other accessors are
 * plain.
 */
package com.quanovio.app.mall.bean;

import com.google.gson.annotations.SerializedName;

public class AttributeBean {
    private String product_id;
    private String product_ext_id;
    private String product_no;
    private String product_weight;
    private String spec_name;
    private String spec_value;
    /**
     * The Gson key is "stock", not the field name, so this field is filled from "stock" and stays
     * 0 when that key is absent.
     */
    @SerializedName("stock")
    private int stock_virtual;
    private String sell_price;
    private String market_price;
    private String supply_price;
    private String pv;
    private String score;
    /**
     * coupon is a double, while the other price and points fields are strings.
     */
    private double coupon;
    private String user_id;
    private String username;
    private int sell_type;
    private String reward_coupon;
    private String reward_score;

    /**
     * The trimmed value is stored back, so the first call changes the field and later calls return
     * the same result. For "35.0", length() is 4 and substring(0, 2) gives "35". A null field
     * makes this call throw NullPointerException.
     */
    public String getProduct_ext_id() {
        // Only an exact ".0" ending is removed; "12.50" and "12.00" come back unchanged.
        if (product_ext_id.endsWith(".0")) {
            product_ext_id = product_ext_id.substring(0, product_ext_id.length() - 2);
        }
        return product_ext_id;
    }

    public void setProduct_ext_id(String product_ext_id) {
        this.product_ext_id = product_ext_id;
    }

    /**
     * Same trimming as getProduct_ext_id: "8.0" becomes "8" and is stored back, and a null
     * product_id throws.
     */
    public String getProduct_id() {
        if (product_id.endsWith(".0")) {
            product_id = product_id.substring(0, product_id.length() - 2);
        }
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_no() {
        return product_no;
    }

    public void setProduct_no(String product_no) {
        this.product_no = product_no;
    }

    public String getProduct_weight() {
        return product_weight;
    }

    public void setProduct_weight(String product_weight) {
        this.product_weight = product_weight;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public String getSpec_value() {
        return spec_value;
    }

    public void setSpec_value(String spec_value) {
        this.spec_value = spec_value;
    }

    public int getStock_virtual() {
        return stock_virtual;
    }

    public void setStock_virtual(int stock_virtual) {
        this.stock_virtual = stock_virtual;
    }

    public String getSell_price() {
        return sell_price;
    }

    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getSupply_price() {
        return supply_price;
    }

    public void setSupply_price(String supply_price) {
        this.supply_price = supply_price;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public double getCoupon() {
        return coupon;
    }

    public void setCoupon(double coupon) {
        this.coupon = coupon;
    }

    /**
     * Same trimming as the other id getters, again with no null check before endsWith.
     */
    public String getUser_id() {
        if (user_id.endsWith(".0")) {
            user_id = user_id.substring(0, user_id.length() - 2);
        }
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


    public int getSell_type() {
        return sell_type;
    }

    public void setSell_type(int sell_type) {
        this.sell_type = sell_type;
    }

    public String getReward_coupon() {
        return reward_coupon;
    }

    public void setReward_coupon(String reward_coupon) {
        this.reward_coupon = reward_coupon;
    }

    public String getReward_score() {
        return reward_score;
    }

    public void setReward_score(String reward_score) {
        this.reward_score = reward_score;
    }
}
