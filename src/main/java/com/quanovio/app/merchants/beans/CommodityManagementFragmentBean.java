package com.quanovio.app.merchants.beans;

import java.util.List;

/**
 * One page of the merchant's products (supply/product/Lists) with the count of all of them.
 */
public class CommodityManagementFragmentBean {
    private String total;
    private List<CommodityManagementFragmentDataBean> data;

    public String getTotal() {
        return total;
    }

    public List<CommodityManagementFragmentDataBean> getData() {
        return data;
    }
}
