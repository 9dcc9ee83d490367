/*
 * A read-only product row of a shop's home page: id, name, image and two prices, with getters
 * only.
 */
package com.quanovio.app.mall.bean;

/**
 * One product on a shop's home page.
 */
public class SupplyProductBean {
    private String product_id;
    private String product_name;
    private String image;
    /**
     * Both prices stay as the server's text; nothing here parses them.
     */
    private String sell_price;
    private String market_price;

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getImage() {
        return image;
    }

    public String getSell_price() {
        return sell_price;
    }

    public String getMarket_price() {
        return market_price;
    }
}
