package com.quanovio.app.mall.bean;

/**
 * A quick-pay order just created: its id and the table it lives in, which the payment screen
 * takes as the order type.
 */
public class QuickOrderEntity {
    private String order_id;
    private String table_name;

    public String getOrder_id() {
        return order_id;
    }

    public String getTable_name() {
        return table_name;
    }
}
