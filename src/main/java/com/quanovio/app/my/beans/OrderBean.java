/*
 * Holds an order's id, an integer status and an order number in private fields.
 */
package com.quanovio.app.my.beans;

public class OrderBean{
    private String id;
    private int status;
    //线上单号
    private String orderNo;
}
