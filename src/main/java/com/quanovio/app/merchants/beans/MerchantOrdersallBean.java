/*
 * Wraps a single MerchantOrdersallListBean, null until set, behind one getter and setter.
 */
package com.quanovio.app.merchants.beans;

public class MerchantOrdersallBean {
    private MerchantOrdersallListBean list;

    public MerchantOrdersallListBean getList() {
        return list;
    }

    public void setList(MerchantOrdersallListBean list) {
        this.list = list;
    }
}
