/*
 * Groups the Gson models for order lists and order details. Order is the list reply: a ResultList
 * of OrderInfo rows plus Kefu entries and a list of integer counts. OrderDetail bundles a Seller,
 * a Logistics record, the OrderProduct lines and one OrderInfo. Each OrderInfo keeps its products
 * in ext, and getCanReEvulateProduct filters them with the same rule as
 * OrderProduct.isCanReEvluate. OrderProduct is the only type here that is Parcelable.
 */
package com.quanovio.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Order {

    /**
     * Order rows come wrapped in ResultList; count is a separate list of integers.
     */
    public ResultList<OrderInfo> list;
    public List<Kefu> kefuinfo;
    public List<Integer> count;

    public static class OrderInfo {
        public String id;

        /**
         * Times are longs and stay 0 when the key is missing.
         */
        @SerializedName("pay_time") public long payTime;

        @SerializedName("transmit_time") public long transTime;

        @SerializedName("number_total") public String numberTotal;

        @SerializedName("supply_id") public String supplyId;

        @SerializedName("supply_name") public String supplyName;

        @SerializedName("user_id") public String userId;
        @SerializedName("score_total") public String scoreTotal;
        @SerializedName("return_time") public long returnTime;
        public String desc;

        @SerializedName("supply_tel") public String supplyTel;

        @SerializedName("order_no") public String orderNo;

        /**
         * Product lines of this order and the only input to getCanReEvulateProduct.
         */
        public ArrayList<OrderProduct> ext;
        @SerializedName("statusName") public String statusname;

        @SerializedName("app_time") public long appTime;
        public String yunfei;

        @SerializedName("w_time") public long wTime;
        public int status;
        /**
         * Has no annotation, so Gson matches it only to a key named isChecked and it is false
         * otherwise.
         */
        public boolean isChecked;
        @SerializedName("sell_price_total") public String sellPriceTotal;

        @SerializedName("supply_username") public String supplyUsername;
        @SerializedName("is_reject") public int isReject; ////1可以申请售后 0不可以
        @SerializedName("is_refund") public int isRefund; ////1可以投诉 0不可以
        public int is_eval; ////0未评价  1已评价
        /**
         * Order-level gate: no product is returned for re-evaluation unless this is 1.
         */
        public int can_eva_ext;
        /**
         * Wallet entries keyed by String, each with a value and a wallet name.
         */
        public Map<String, PayWalletInfo> pay_wallet;

        //获取订单下可再次评价的商品
        public ArrayList<OrderProduct> getCanReEvulateProduct() {
            // Stays null unless the order flag is 1 and ext has items. Callers must handle null
            // apart from an empty list, which is returned when the flag is 1 but no product
            // qualifies.
            ArrayList<OrderProduct> products = null;
            if (can_eva_ext == 1 && ext != null && ext.size()>0) {
                products = new ArrayList<>();
                for (int i = 0; i < ext.size(); i++) {
                    OrderProduct product = ext.get(i);
                    // Same test as isCanReEvluate, plus a null check. Example: ext holds three
                    // products and only the second has eval_id "7" and can_eva_ext 1, so the
                    // result is a one-item list with that product.
                    if (product != null && !TextUtils.isEmpty(product.eval_id) && product.can_eva_ext== 1 ) {
                        products.add(product);
                    }
                }
            }
            return products;
        }
    }

    /**
     * One product line of an order, filled by Gson or rebuilt from a Parcel. Prices, totals and
     * counts are Strings, times are longs, and status and can_eva_ext are ints.
     */
    public static class OrderProduct implements Parcelable{

        public String id;
        @SerializedName("order_id")  public String orderId;
        public int status;
        @SerializedName("user_id")  public String userId;
        @SerializedName("supply_id")  public String supplyId;
        @SerializedName("product_id")  public String productId;
        @SerializedName("product_name")  public String productName;
        @SerializedName("product_num")  public String productNum;
        @SerializedName("product_ext_id")  public String productExtId;
        @SerializedName("spec_name")  public String specName;
        public String image;
        @SerializedName("w_time")  public long wTime;
        @SerializedName("pay_time")  public long payTime;
        @SerializedName("transmit_time")  public long transmitTime;
        @SerializedName("confirm_time")  public long confirmTime;
        @SerializedName("app_time")  public long appTime;
        @SerializedName("return_time")  public long returnTime;
        @SerializedName("close_time")  public long closeTime;
        @SerializedName("suc_time")  public long sucTime;
        @SerializedName("logistics_type")  public String logisticsType;
        @SerializedName("is_cod")  public String isCod;
        @SerializedName("pay_info")  public String payInfo;
        @SerializedName("pay_yunfei")  public String payYunfei;
        public String yunfei;
        @SerializedName("sell_type")  public String sellType;
        @SerializedName("supply_price")  public String supplyPrice;
        @SerializedName("market_price")  public String marketPrice;
        @SerializedName("sell_price")  public String sellPrice;
        public String pv;
        public String coupon;
        @SerializedName("product_weight")  public String productWeight;
        @SerializedName("product_no")  public String productNo;
        @SerializedName("supply_price_total")  public String supplyPriceTotal;
        @SerializedName("market_price_total")  public String marketPriceTotal;
        @SerializedName("sell_price_total")  public String sellPriceTotal;
        @SerializedName("pv_total")  public String pvTotal;
        @SerializedName("coupon_total")  public String couponTotal;
        @SerializedName("product_weight_total")  public String productWeightTotal;
        @SerializedName("score_total")  public String scoreTotal;
        public String score;
        public String eval_id;
        //为1且有eval_id时可再次评价
        public int can_eva_ext;
        public String refund_id;//售后id
        public String refund_status_cn;
        /**
         * Starts at 10 and keeps that value when the JSON has no can_refund key, because Gson
         * builds OrderProduct through its public no-argument constructor.
         */
        public int can_refund = 10;

        public boolean isCanReEvluate(){
            // Needs a non-empty eval_id and can_eva_ext equal to 1; TextUtils.isEmpty treats null
            // and "" alike.
            return !TextUtils.isEmpty(eval_id) && can_eva_ext==1;
        }

        /**
         * Reads ints, longs and Strings in exactly the order writeToParcel writes them. refund_id,
         * refund_status_cn and can_refund are not in the parcel, so a rebuilt copy has null for
         * the first two and can_refund back at 10.
         */
        protected OrderProduct(Parcel in) {
            id = in.readString();
            orderId = in.readString();
            status = in.readInt();
            userId = in.readString();
            supplyId = in.readString();
            productId = in.readString();
            productName = in.readString();
            productNum = in.readString();
            productExtId = in.readString();
            specName = in.readString();
            image = in.readString();
            wTime = in.readLong();
            payTime = in.readLong();
            transmitTime = in.readLong();
            confirmTime = in.readLong();
            appTime = in.readLong();
            returnTime = in.readLong();
            closeTime = in.readLong();
            sucTime = in.readLong();
            logisticsType = in.readString();
            isCod = in.readString();
            payInfo = in.readString();
            payYunfei = in.readString();
            yunfei = in.readString();
            sellType = in.readString();
            supplyPrice = in.readString();
            marketPrice = in.readString();
            sellPrice = in.readString();
            pv = in.readString();
            coupon = in.readString();
            productWeight = in.readString();
            productNo = in.readString();
            supplyPriceTotal = in.readString();
            marketPriceTotal = in.readString();
            sellPriceTotal = in.readString();
            pvTotal = in.readString();
            couponTotal = in.readString();
            productWeightTotal = in.readString();
            scoreTotal = in.readString();
            score = in.readString();
            eval_id = in.readString();
            can_eva_ext = in.readInt();
        }

        /**
         * Lets the platform rebuild OrderProduct objects and arrays from a Parcel.
         */
        public static final Creator<OrderProduct> CREATOR = new Creator<OrderProduct>() {
            @Override
            public OrderProduct createFromParcel(Parcel in) {
                return new OrderProduct(in);
            }

            @Override public OrderProduct[] newArray(int size) {
                return new OrderProduct[size];
            }
        };

        /**
         * Used by Gson and by direct construction; field initializers such as can_refund still
         * apply.
         */
        public OrderProduct(){

        }

        @Override public int describeContents() {
            return 0;
        }

        /**
         * Field order here is the contract with the Parcel constructor, ending with eval_id and
         * can_eva_ext.
         */
        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(orderId);
            dest.writeInt(status);
            dest.writeString(userId);
            dest.writeString(supplyId);
            dest.writeString(productId);
            dest.writeString(productName);
            dest.writeString(productNum);
            dest.writeString(productExtId);
            dest.writeString(specName);
            dest.writeString(image);
            dest.writeLong(wTime);
            dest.writeLong(payTime);
            dest.writeLong(transmitTime);
            dest.writeLong(confirmTime);
            dest.writeLong(appTime);
            dest.writeLong(returnTime);
            dest.writeLong(closeTime);
            dest.writeLong(sucTime);
            dest.writeString(logisticsType);
            dest.writeString(isCod);
            dest.writeString(payInfo);
            dest.writeString(payYunfei);
            dest.writeString(yunfei);
            dest.writeString(sellType);
            dest.writeString(supplyPrice);
            dest.writeString(marketPrice);
            dest.writeString(sellPrice);
            dest.writeString(pv);
            dest.writeString(coupon);
            dest.writeString(productWeight);
            dest.writeString(productNo);
            dest.writeString(supplyPriceTotal);
            dest.writeString(marketPriceTotal);
            dest.writeString(sellPriceTotal);
            dest.writeString(pvTotal);
            dest.writeString(couponTotal);
            dest.writeString(productWeightTotal);
            dest.writeString(scoreTotal);
            dest.writeString(score);
            dest.writeString(eval_id);
            dest.writeInt(can_eva_ext);
        }
    }

    /**
     * One support contact entry listed with an order reply.
     */
    public static class Kefu {
        public String logo;
        public String nickname;
        public String id;

    }

    /**
     * Detail reply: order is an OrderInfo and order_list holds the OrderProduct lines; its field
     * names match the JSON keys directly.
     */
    public static class OrderDetail {
        public Seller supply;
        public Logistics logistics;
        public List<OrderProduct> order_list;
        public OrderInfo order;
        public String orderStatus;
    }

    /**
     * Shipping record with receiver and carrier fields, all Strings named as their JSON keys.
     */
    public static class Logistics {
        public String id;
        public String order_id;
        public String supply_id;
        public String user_id;
        public String rec_addr;
        public String comments;
        public String rec_name;
        public String rec_tel;
        public String com_id;
        public String com_no;
        public String com_name;
        public String com_code;
    }

    /**
     * Value type of the pay_wallet map in OrderInfo.
     */
    public static class PayWalletInfo {
        public String value;
        public String wallet_name;
    }

    /**
     * Seller address and contact fields, all Strings.
     */
    public static class Seller {
        public String address;
        public String province;
        public String city;
        public String county;
        public String town;
        public String addr;
        public String name;
        public String tel;
        public String truename;
    }

}
