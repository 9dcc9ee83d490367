/*
 * One delivery entry inside a group. It names a uid and a name, carries a yunfei_total string, the
 * products in product_list, and the logis_type options. All accessors are plain.
 */
package com.quanovio.app.mall.bean;

import java.util.List;

public class ConfirmOrderBean_list_products_delivery_list {
    private String uid;
    private String name;
    private String yunfei_total;
    private List<ConfirmOrderBean_list_products_product_list> product_list;
    /**
     * Starts as null, the same as the default, so a missing logis_type reads as null rather than
     * an empty list.
     */
    private List<ConfirmOrderBean_list_products_wuliu> logis_type = null;

    public List<ConfirmOrderBean_list_products_wuliu> getLogis_type() {
        return logis_type;
    }

    public void setLogis_type(List<ConfirmOrderBean_list_products_wuliu> logis_type) {
        this.logis_type = logis_type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ConfirmOrderBean_list_products_product_list> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<ConfirmOrderBean_list_products_product_list> product_list) {
        this.product_list = product_list;
    }

    public String getYunfei_total() {
        return yunfei_total;
    }

    public void setYunfei_total(String yunfei_total) {
        this.yunfei_total = yunfei_total;
    }

}
