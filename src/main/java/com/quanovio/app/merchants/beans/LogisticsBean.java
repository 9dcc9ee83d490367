/*
 * Holds the receiver's name, phone, address and user id as strings; there are only getters, so
 * each value stays null until something outside fills the object.
 */
package com.quanovio.app.merchants.beans;

/**
 * The receiver of an order (buyer/order/view, supply=1).
 */
public class LogisticsBean {
    private String rec_name;
    private String rec_tel;
    private String rec_addr;
    private String user_id;

    public String getRec_name() {
        return rec_name;
    }

    public String getRec_tel() {
        return rec_tel;
    }

    public String getRec_addr() {
        return rec_addr;
    }

    public String getUser_id() {
        return user_id;
    }
}
