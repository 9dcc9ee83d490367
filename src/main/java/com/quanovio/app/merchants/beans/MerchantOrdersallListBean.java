package com.quanovio.app.merchants.beans;

import java.util.List;

/**
 * One page of merchant orders (supply/sorder/Lists).
 */
public class MerchantOrdersallListBean {
    private List<MerchantOrdersallListDataBean> data;

    public List<MerchantOrdersallListDataBean> getData() {
        return data;
    }
}
