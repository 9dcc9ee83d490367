/*
 * Holds recharge models read by Gson: wallet fields behind getters and setters, the available pay
 * methods, rule data, the values returned for starting a payment, and history entries in a
 * ResultList.
 */
package com.quanovio.app.pojo;

import com.google.gson.annotations.SerializedName;
import com.quanovio.app.base.pojo.BaseBean;

import java.util.List;
import java.util.Map;

public class RechargeWay extends BaseBean {
    private String wallet_type;
    private String number;
    private String type;//钱包key
    private String wallet_key;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWallet_type() {
        return wallet_type;
    }

    public String getWallet_key() {
        return wallet_key;
    }

    public void setWallet_key(String wallet_key) {
        this.wallet_key = wallet_key;
    }

    public void setWallet_type(String wallet_type) {
        this.wallet_type = wallet_type;
    }

    public static class PayWal{
        public String logo;
        public String memo;
        public String name;
        public String pay_type;
        /**
         * Filled from the JSON key "key", not "type".
         */
        @SerializedName("key") public String type ;//钱包key

    }

    public static class RecharRule {
        public List<PayWal> payList;
        /**
         * Raw Map, so Gson fills it with its default types: nested objects as maps, numbers as
         * Double, text as String.
         */
        public Map wallet;
    }

    public static class RechargeNo{
        public String appid;
        public String nonce_str;
        public String prepayid;
        public String partnerid;
        public String timestamp;
        /**
         * Mapped by annotation because package is a Java keyword and cannot be a field name.
         */
        @SerializedName("package")
        public String packageStr;
        public String sign;
        /**
         * Read from the JSON key pay_str.
         */
        @SerializedName("pay_str")public String orderInfo;
        public String out_trade_no;
        public int version;
    }

    public static class RechargeHistory {
        /**
         * Package-private, with its name as written, so Gson reads it only from a key spelled
         * lilst.
         */
        ResultList<History> lilst;
    }

    public static class History {
        public String id;
    }

}
