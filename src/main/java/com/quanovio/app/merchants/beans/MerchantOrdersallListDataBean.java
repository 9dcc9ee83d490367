/*
 * Holds one order's id, number, status code and its text, store name, item count, price total,
 * freight and product lines; there are only getters, so an unfilled field reads as null, 0 or 0.0.
 */
package com.quanovio.app.merchants.beans;

import java.util.List;

/**
 * One merchant order in the order list. status: 0 unpaid, 1 paid and waiting to ship, 3 to 5
 * shipped or done.
 */
public class MerchantOrdersallListDataBean {
    private String id;
    private String order_no;
    /**
     * Kept as an int code beside status_str, so logic can branch on the number while the text is
     * shown as it came.
     */
    private int status;
    private String status_str;
    private String store_name;
    /**
     * number_total is a String while sell_price_total and yunfei are doubles, so only the money
     * totals can be used in arithmetic without parsing.
     */
    private String number_total;
    private double sell_price_total;
    private double yunfei;
    private List<MerchantOrdersProductListBean> product_list;

    public String getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_str() {
        return status_str;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getNumber_total() {
        return number_total;
    }

    public double getSell_price_total() {
        return sell_price_total;
    }

    public double getYunfei() {
        return yunfei;
    }

    public List<MerchantOrdersProductListBean> getProduct_list() {
        return product_list;
    }
}
