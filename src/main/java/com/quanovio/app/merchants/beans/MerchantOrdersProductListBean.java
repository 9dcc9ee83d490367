/*
 * Holds one order line's product name, spec name, image, price and count; price and count are
 * strings, so callers must parse them before doing arithmetic with them.
 */
package com.quanovio.app.merchants.beans;

/**
 * One product line of a merchant order.
 */
public class MerchantOrdersProductListBean {
    private String product_name;
    private String spec_name;
    private String image;
    private String sell_price;
    private String product_num;

    public String getProduct_name() {
        return product_name;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public String getImage() {
        return image;
    }

    public String getSell_price() {
        return sell_price;
    }

    public String getProduct_num() {
        return product_num;
    }
}
