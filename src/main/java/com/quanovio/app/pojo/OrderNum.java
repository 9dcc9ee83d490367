package com.quanovio.app.pojo;

/**
 * The reply type of buyer/order/GetOrderNum. No caller reads a field of it.
 */
public class OrderNum {
}
