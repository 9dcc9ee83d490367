/*
 * Groups four values under one object: a LogisticsBean, a list of MerchantOrdersProductListBean
 * items, a DeliverGoodsOrder and a list of DeliverGoodsCompaniesBean items, each with a plain
 * getter and setter and no checks.
 */
package com.quanovio.app.merchants.beans;

import java.util.List;

public class DeliverGoodsBean {
    private LogisticsBean logistics;
    public LogisticsBean getLogistics() {
        return logistics;
    }
    public void setLogistics(LogisticsBean logistics) {
        this.logistics = logistics;
    }
    /**
     * Both lists are null until set, and the setters keep the caller's list itself, so later
     * changes to that list show through the getter.
     */
    private List<MerchantOrdersProductListBean> order_list;

    public List<MerchantOrdersProductListBean> getOrder_list() {
        return order_list;
    }

    public void setOrder_list(List<MerchantOrdersProductListBean> order_list) {
        this.order_list = order_list;
    }

    private DeliverGoodsOrder order;

    public DeliverGoodsOrder getOrder() {
        return order;
    }

    public void setOrder(DeliverGoodsOrder order) {
        this.order = order;
    }

    private List<DeliverGoodsCompaniesBean> log_companies;

    public List<DeliverGoodsCompaniesBean> getLog_companies() {
        return log_companies;
    }

    public void setLog_companies(List<DeliverGoodsCompaniesBean> log_companies) {
        this.log_companies = log_companies;
    }
}
