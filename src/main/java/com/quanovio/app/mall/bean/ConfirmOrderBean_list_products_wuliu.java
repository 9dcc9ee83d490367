package com.quanovio.app.mall.bean;

/**
 * One delivery method a shop offers (1 courier, 2 pickup point, 4 no delivery), and whether the
 * user picked it.
 */
public class ConfirmOrderBean_list_products_wuliu {
    private String logis_id;
    private String logis_name;
    private boolean isselect;

    public String getLogis_id() {
        return logis_id;
    }

    public String getLogis_name() {
        return logis_name;
    }

    public boolean isselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }
}
