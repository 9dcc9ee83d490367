/*
 * Mutable holder for one product row. It keeps ids, a name, show and delete flags, brand and
 * category ids, images, timestamps, counters, spec names and values, prices, reward values, source
 * fields and stock, almost all as strings, plus an isSelect flag for selection state. Because the
 * class is Serializable, an instance can travel in an Intent extra or a Bundle. No
 * serialVersionUID is declared, so the runtime derives one from the class shape, and adding or
 * removing a field makes earlier serialized forms unreadable. Nothing is parsed or validated.
 */
package com.quanovio.app.merchants.beans;

import java.io.Serializable;

public class CommodityManagementFragmentDataBean implements Serializable{
    /**
     * product_id, product_ext_id and product_no are separate identifiers; the bean never links or
     * checks them.
     */
    private String product_id;
    private String product_name;
    /**
     * status, is_show and is_del are string flags, not booleans, so callers must compare their
     * text.
     */
    private String status;
    private String is_show;
    private String is_del;
    private String username;
    private String user_id;
    private String brand_id;
    private String category_id;
    private String category_supply_id;
    private String recommend_type;
    private String sell_type;
    private String keywords;
    /**
     * image, image_list and image_thumb are one string each; image_list is not a List, and the
     * bean does not split it.
     */
    private String image;
    private String image_list;
    private String image_thumb;
    /**
     * Times are kept as received strings with no parsing.
     */
    private String w_time;
    private String u_time;
    private String c_time;
    private String c_desc;
    private String freight_id;
    private String logistics_type;
    /**
     * Counters are text: a value such as "12" needs Integer.parseInt before arithmetic, and an
     * empty or null value makes that parse fail.
     */
    private String look_num;
    private String sell_num;
    private String share_num;
    private String eva_num;
    /**
     * Another string flag, stored without checking its value.
     */
    private String is_cod;
    private String product_ext_id;
    /**
     * Spec names and spec values are two separate strings; nothing keeps their entries aligned.
     */
    private String spec_names;
    private String spec_values;
    private String product_no;
    /**
     * All four prices are strings and must be parsed before comparing or adding, because as text
     * "9.00".compareTo("10.00") is positive.
     */
    private String supply_price;
    private String market_price;
    private String sell_price;
    private String pv;
    private String coupon;
    private String product_weight;
    private String score;
    /**
     * Reward fields sit beside coupon and score as independent strings; the bean computes none of
     * them from the others.
     */
    private String reward_coupon;
    private String reward_score;
    private String delivery_price;
    private String fav_num;
    private String source;
    private String source_supply;
    private String stock_num;
    /**
     * Defaults to false and, since it is not transient, is written with the rest of the fields
     * when the object is serialized.
     */
    private boolean isSelect = false;


    /**
     * These accessors follow the isSelect/setSelect naming, so bean tools see a boolean property
     * called select.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getIs_del() {
        return is_del;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_supply_id() {
        return category_supply_id;
    }

    public void setCategory_supply_id(String category_supply_id) {
        this.category_supply_id = category_supply_id;
    }

    public String getRecommend_type() {
        return recommend_type;
    }

    public void setRecommend_type(String recommend_type) {
        this.recommend_type = recommend_type;
    }

    public String getSell_type() {
        return sell_type;
    }

    public void setSell_type(String sell_type) {
        this.sell_type = sell_type;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage_list() {
        return image_list;
    }

    public void setImage_list(String image_list) {
        this.image_list = image_list;
    }

    public String getImage_thumb() {
        return image_thumb;
    }

    public void setImage_thumb(String image_thumb) {
        this.image_thumb = image_thumb;
    }

    public String getW_time() {
        return w_time;
    }

    public void setW_time(String w_time) {
        this.w_time = w_time;
    }

    public String getU_time() {
        return u_time;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public String getC_desc() {
        return c_desc;
    }

    public void setC_desc(String c_desc) {
        this.c_desc = c_desc;
    }

    public String getFreight_id() {
        return freight_id;
    }

    public void setFreight_id(String freight_id) {
        this.freight_id = freight_id;
    }

    public String getLogistics_type() {
        return logistics_type;
    }

    public void setLogistics_type(String logistics_type) {
        this.logistics_type = logistics_type;
    }

    public String getLook_num() {
        return look_num;
    }

    public void setLook_num(String look_num) {
        this.look_num = look_num;
    }

    public String getSell_num() {
        return sell_num;
    }

    public void setSell_num(String sell_num) {
        this.sell_num = sell_num;
    }

    public String getShare_num() {
        return share_num;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    public String getEva_num() {
        return eva_num;
    }

    public void setEva_num(String eva_num) {
        this.eva_num = eva_num;
    }

    public String getIs_cod() {
        return is_cod;
    }

    public void setIs_cod(String is_cod) {
        this.is_cod = is_cod;
    }

    public String getProduct_ext_id() {
        return product_ext_id;
    }

    public void setProduct_ext_id(String product_ext_id) {
        this.product_ext_id = product_ext_id;
    }

    public String getSpec_names() {
        return spec_names;
    }

    public void setSpec_names(String spec_names) {
        this.spec_names = spec_names;
    }

    public String getSpec_values() {
        return spec_values;
    }

    public void setSpec_values(String spec_values) {
        this.spec_values = spec_values;
    }

    public String getProduct_no() {
        return product_no;
    }

    public void setProduct_no(String product_no) {
        this.product_no = product_no;
    }

    public String getSupply_price() {
        return supply_price;
    }

    public void setSupply_price(String supply_price) {
        this.supply_price = supply_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getSell_price() {
        return sell_price;
    }

    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getProduct_weight() {
        return product_weight;
    }

    public void setProduct_weight(String product_weight) {
        this.product_weight = product_weight;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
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

    /**
     * The delivery price is separate from sell_price, and the bean adds no total of the two.
     */
    public String getDelivery_price() {
        return delivery_price;
    }

    public void setDelivery_price(String delivery_price) {
        this.delivery_price = delivery_price;
    }

    public String getFav_num() {
        return fav_num;
    }

    public void setFav_num(String fav_num) {
        this.fav_num = fav_num;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource_supply() {
        return source_supply;
    }

    public void setSource_supply(String source_supply) {
        this.source_supply = source_supply;
    }

    /**
     * The stock count is also a string, so it needs parsing before a test for zero, because both
     * "0" and "" are non-null.
     */
    public String getStock_num() {
        return stock_num;
    }

    public void setStock_num(String stock_num) {
        this.stock_num = stock_num;
    }
}
