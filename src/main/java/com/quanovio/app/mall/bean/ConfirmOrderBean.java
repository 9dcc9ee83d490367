package com.quanovio.app.mall.bean;

/**
 * The order preview (buyer/order/Preview): the order in list and the delivery address the server
 * chose, null when the user has none.
 */
public class ConfirmOrderBean {
    private ConfirmOrderBean_list list;
    private String address_id;

    public ConfirmOrderBean_list getList() {
        return list;
    }

    public String getAddress_id() {
        return address_id;
    }
}
