/*
 * Holds the refund list reply nested two levels: getList() gives the ListBean, and its getData()
 * gives the refunds. Either level stays null when unfilled, so a caller reaching a row must check
 * both getters.
 */
package com.quanovio.app.merchants.beans;

import java.util.List;

/**
 * One page of refunds for the seller (basic/refund/Lists): list.data.
 */
public class RetreatListBean {
    private ListBean list;

    /** The page. */
    public static class ListBean {
        /**
         * Null rather than an empty list when the page carries no data field.
         */
        private List<Data> data;

        public List<Data> getData() {
            return data;
        }
    }

    /** One refund of the list. */
    public static class Data {
        /**
         * Every field of a refund, counts and prices included, is a String, so nothing here is
         * parsed, checked or converted; a caller needing numbers must parse product_num and
         * sell_price itself.
         */
        private String refund_no;
        private String buyer_id;
        private String buyer_name;
        private String image;
        private String product_name;
        private String product_num;
        private String sell_price;
        private String refund_status_cn;
        private String send_status_cn;
        private String refund_type;
        private String format_remain_time;

        public String getRefund_no() {
            return refund_no;
        }

        public String getBuyer_id() {
            return buyer_id;
        }

        public String getBuyer_name() {
            return buyer_name;
        }

        public String getImage() {
            return image;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_num() {
            return product_num;
        }

        public String getSell_price() {
            return sell_price;
        }

        public String getRefund_status_cn() {
            return refund_status_cn;
        }

        public String getSend_status_cn() {
            return send_status_cn;
        }

        public String getRefund_type() {
            return refund_type;
        }

        public String getFormat_remain_time() {
            return format_remain_time;
        }
    }

    public ListBean getList() {
        return list;
    }
}
