package com.quanovio.app.mall.bean;

/**
 * One product line of a delivery group in the order preview: its spec (product_ext_id and
 * spec_name), name, image, unit price, points and quantity.
 */
public class ConfirmOrderBean_list_products_product_list {
    private String product_ext_id;
    private String product_name;
    private String image;
    private String spec_name;
    private String sell_price;
    private String score;
    private String total_num;

    public String getProduct_ext_id() {
        return product_ext_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getImage() {
        return image;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public String getSell_price() {
        return sell_price;
    }

    public String getScore() {
        return score;
    }

    public String getTotal_num() {
        return total_num;
    }
}
