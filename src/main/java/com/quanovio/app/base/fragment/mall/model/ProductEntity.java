package com.quanovio.app.base.fragment.mall.model;

/**
 * An affiliate product as buyer/tbk/TaobaoLists returns it: its item id, title, picture, prices
 * before and after the coupon, the coupon and its link, monthly sales, the sharer's profit
 * (shown when show_profit is not 0) and its category.
 */
public class ProductEntity {
    private String num_iid;
    private String title;
    private String pict_url;
    private String zk_final_price;
    private String coupon;
    private String coupon_final_price;
    private String coupon_click_url;
    private String volume;
    private String profit;
    private int show_profit;
    private String category;

    public String getNum_iid() {
        return num_iid;
    }

    public String getTitle() {
        return title;
    }

    public String getPict_url() {
        return pict_url;
    }

    public String getZk_final_price() {
        return zk_final_price;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getCoupon_final_price() {
        return coupon_final_price;
    }

    public String getCoupon_click_url() {
        return coupon_click_url;
    }

    public String getVolume() {
        return volume;
    }

    public String getProfit() {
        return profit;
    }

    public int getShow_profit() {
        return show_profit;
    }

    public String getCategory() {
        return category;
    }
}
