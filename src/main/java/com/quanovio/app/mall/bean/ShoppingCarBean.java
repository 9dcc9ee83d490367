/*
 * Holds a cart summary: the num, price, score, pv and yunfei totals as text, plus the cart's
 * groups as a list of lists of ShoppingCarGroupBean.
 */
package com.quanovio.app.mall.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShoppingCarBean {
    /**
     * The annotation repeats the field name, so its only effect is to keep the JSON key if the
     * field is renamed.
     */
    @SerializedName("num_total")
    private String num_total;//商品总件数
    /**
     * Gson fills this field from either "price_total" or "price_total2" when reading, and writes
     * it back as "price_total".
     */
    @SerializedName(alternate = {"price_total2"}, value = "price_total")
    private String price_total;//商品总价格
    private String score_total;//商品总积分
    private String pv_total;//商品总pv
    private String yunfei_total;//商品运费总价格
    /**
     * These are nested lists: the outer list holds inner lists, and each inner list holds group
     * beans. Neither level is checked for null here.
     */
    private List<List<ShoppingCarGroupBean>> products;//所有供货商的商品集合

    public String getNum_total() {
        return num_total;
    }

    public void setNum_total(String num_total) {
        this.num_total = num_total;
    }

    public String getPrice_total() {
        return price_total;
    }

    public void setPrice_total(String price_total) {
        this.price_total = price_total;
    }

    public String getScore_total() {
        return score_total;
    }

    public void setScore_total(String score_total) {
        this.score_total = score_total;
    }

    public String getPv_total() {
        return pv_total;
    }

    public void setPv_total(String pv_total) {
        this.pv_total = pv_total;
    }

    public String getYunfei_total() {
        return yunfei_total;
    }

    public void setYunfei_total(String yunfei_total) {
        this.yunfei_total = yunfei_total;
    }

    public List<List<ShoppingCarGroupBean>> getProducts() {
        return products;
    }

    public void setProducts(List<List<ShoppingCarGroupBean>> products) {
        this.products = products;
    }
}
