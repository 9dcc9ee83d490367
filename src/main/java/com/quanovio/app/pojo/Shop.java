/*
 * Holds a second pair of order models read by Gson. OrderInfo2 is the order row and carries its
 * lines in ext as Shop.OrderInfo, which is a different type from Order.OrderInfo. Ids, counts,
 * times and several codes are ints here, while the similar fields in Order are Strings or longs,
 * so the JSON for these must hold whole numbers that fit in an int. Prices and totals stay
 * Strings.
 */
package com.quanovio.app.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Shop {

    /**
     * Order row with supplier fields, totals and a status with its name; statusname is read from
     * the key statusName.
     */
    public static class OrderInfo2{
        public int id;
        @SerializedName("order_no")
        public String orderNo;
        @SerializedName("user_id")
        public int userId;
        @SerializedName("supply_id")
        public int supplyId;
        @SerializedName("supply_name")
        public String supplyName;
        @SerializedName("supply_tel")
        public String supplyTel;
        @SerializedName("supply_username")
        public String supplyUsername;
        @SerializedName("w_time")
        public int wTime;

        public String yunfei;
        @SerializedName("sell_price_total")
        public String sellPriceTotal;
        @SerializedName("score_total")
        public String scoreTotal;
        public int status;
        @SerializedName("statusName")
        public String statusname;
        @SerializedName("number_total")
        public int numberTotal;

        /**
         * Lines of this order, typed as the nested Shop.OrderInfo.
         */
        public List<OrderInfo> ext;
    }

    /**
     * One product line, with ids, quantities and times as ints.
     */
    public static class OrderInfo{
        public int id;
        @SerializedName("order_id")
        public int orderId;
        @SerializedName("user_id")
        public int userId;
        @SerializedName("supply_id")
        public int supplyId;
        @SerializedName("product_id")
        public int productId;
        @SerializedName("product_name")
        public String productName;
        @SerializedName("product_num")
        public int productNum;
        @SerializedName("product_ext_id")
        public int productExtId;
        @SerializedName("spec_name")
        public String specName;

        public String image;

        @SerializedName("w_time")
        public int wTime;
        @SerializedName("pay_time")
        public int payTime;
        @SerializedName("transmit_time")
        public int transmitTime;
        @SerializedName("confirm_time")
        public int confirmTime;
        @SerializedName("app_time")
        public int appTime;
        @SerializedName("return_time")
        public int returnTime;
        @SerializedName("close_time")
        public int closeTime;
        @SerializedName("suc_time")
        public int sucTime;

        /**
         * Codes read as ints here, where OrderProduct reads them as Strings.
         */
        @SerializedName("logistics_type")
        public int logisticsType;
        @SerializedName("is_cod")
        public int isCod;
        @SerializedName("pay_info")
        public String payInfo;
        @SerializedName("pay_yunfei")
        public String payYunfei;

        public String yunfei;
        @SerializedName("sell_type")
        public int sellType;

        /**
         * Money amounts stay Strings, so any arithmetic needs parsing first.
         */
        @SerializedName("supply_price")
        public String supplyPrice;
        @SerializedName("market_price")
        public String marketPrice;
        @SerializedName("sell_price")
        public String sellPrice;
        public String pv;
        public String coupon;
        @SerializedName("product_weight")
        public String productWeight;
        @SerializedName("product_no")
        public String productNo;

        @SerializedName("supply_price_total")
        public String supplyPriceTotal;
        @SerializedName("market_price_total")
        public String marketPriceTotal;
        @SerializedName("sell_price_total")
        public String sellPriceTotal;
        @SerializedName("pv_total")
        public String pvTotal;
        @SerializedName("coupon_total")
        public String couponTotal;
        @SerializedName("product_weight_total")
        public String productWeightTotal;
        @SerializedName("score_total")
        public String scoreTotal;
        public String score;

        public int status;

    }
}
