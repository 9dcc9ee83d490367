/*
 * Holds one purchasable spec variant of a product, with ids, spec text, stock, prices, reward and
 * booking fields. The fields are public and also have plain getters and setters, so code may read
 * or write them either way, and no accessor adds checks. Compared with ProductExtBean, sell_price
 * is a double, user_id is an int, and no getter trims ".0". spec_id and other_account_type are
 * untyped Object values.
 */
package com.quanovio.app.mall.bean;

import com.google.gson.annotations.SerializedName;

public class SpecProduct {

    /**
     * Public fields bypass the setters, so any rule later added to a setter would not apply to
     * direct writes.
     */
    public String product_ext_id;
    public String product_id;
    public String product_no;
    public String product_weight;
    public String spec_name;
    public String spec_value;
    /**
     * Bound to the JSON key "stock" for both reading and writing; the field name itself is not
     * used as a key.
     */
    @SerializedName("stock")
    public int stock_virtual;
    /**
     * A double here, so the value is parsed when the JSON is read, and text that is not a number
     * makes that parsing fail.
     */
    public double sell_price;
    public String market_price;
    public String supply_price;
    public String pv;
    public String score;
    public double coupon;
    /**
     * An int, unlike the String user_id in ProductExtBean. A fractional or out-of-range JSON value
     * makes Gson fail to parse the record.
     */
    public int user_id;
    public String username;
    public int sell_type;
    public String reward_coupon;
    public String reward_score;
    public String delivery_price;
    /**
     * Gson fills an Object field with whatever the JSON holds. Text becomes a String, any number
     * becomes a Double (so 3 arrives as 3.0), and an object or array becomes a map or a list.
     * Callers must check the type before using it.
     */
    public Object spec_id;
    public int source;
    public String rrp;
    public String bonus_percent;
    public String score_percent;
    public String other_percent;
    /**
     * Same untyped handling as spec_id, so a numeric code here also arrives as a Double.
     */
    public Object other_account_type;
    /**
     * The booking flag and both window bounds are plain ints, stored and returned as given with no
     * range or order check.
     */
    public int book_isbook;
    public int book_start_time;
    public int book_end_time;
    public String origin_price;
    public String spec_category_value;

    /**
     * Gson sets the fields by reflection and does not go through these accessors, so code placed
     * in a getter or setter would not run while parsing.
     */
    public String getProduct_ext_id() {
        return product_ext_id;
    }

    public void setProduct_ext_id(String product_ext_id) {
        this.product_ext_id = product_ext_id;
    }

    public String getProduct_id() {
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

    public double getSell_price() {
        return sell_price;
    }

    public void setSell_price(double sell_price) {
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

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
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

    public String getDelivery_price() {
        return delivery_price;
    }

    public void setDelivery_price(String delivery_price) {
        this.delivery_price = delivery_price;
    }

    /**
     * Returns the raw Object, so a caller comparing it with a String id must convert it first; a
     * Double 5.0 prints as "5.0", not "5".
     */
    public Object getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(Object spec_id) {
        this.spec_id = spec_id;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getRrp() {
        return rrp;
    }

    public void setRrp(String rrp) {
        this.rrp = rrp;
    }

    public String getBonus_percent() {
        return bonus_percent;
    }

    public void setBonus_percent(String bonus_percent) {
        this.bonus_percent = bonus_percent;
    }

    public String getScore_percent() {
        return score_percent;
    }

    public void setScore_percent(String score_percent) {
        this.score_percent = score_percent;
    }

    public String getOther_percent() {
        return other_percent;
    }

    public void setOther_percent(String other_percent) {
        this.other_percent = other_percent;
    }

    public Object getOther_account_type() {
        return other_account_type;
    }

    public void setOther_account_type(Object other_account_type) {
        this.other_account_type = other_account_type;
    }

    public int getBook_isbook() {
        return book_isbook;
    }

    public void setBook_isbook(int book_isbook) {
        this.book_isbook = book_isbook;
    }

    public int getBook_start_time() {
        return book_start_time;
    }

    public void setBook_start_time(int book_start_time) {
        this.book_start_time = book_start_time;
    }

    public int getBook_end_time() {
        return book_end_time;
    }

    public void setBook_end_time(int book_end_time) {
        this.book_end_time = book_end_time;
    }

    public String getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(String origin_price) {
        this.origin_price = origin_price;
    }

    public String getSpec_category_value() {
        return spec_category_value;
    }

    public void setSpec_category_value(String spec_category_value) {
        this.spec_category_value = spec_category_value;
    }
}
