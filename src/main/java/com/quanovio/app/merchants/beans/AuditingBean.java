/*
 * Mutable holder for one order's after-sale details: buyer and seller identity, product, prices,
 * several status strings, timing fields, a nested Logistics record and a list of RefundFee
 * entries. Almost every value, including numbers and flags, is a String, and has_goods_return is
 * the only primitive. Getters and setters read and write the fields directly, with no parsing,
 * copying or checks between related fields. Both nested classes are non-static, so each instance
 * belongs to an enclosing AuditingBean.
 */
package com.quanovio.app.merchants.beans;

import java.util.List;

/*商家审核展示数据的Bean*/

public class AuditingBean {
    /**
     * Nested contact and shipping record; it stays null until setLogistics is called.
     */
    private Logistics logistics;
    /**
     * order_id, order_no and refund_no are three separate identifiers kept side by side; the bean
     * does not relate them.
     */
    private String order_id;
    private String buyer_name;
    private String buyer_avatar;
    private String buyer_tel;
    private String order_no;
    private String pay_time;
    private String order_status_en;
    private String product_id;
    private String seller_name;
    private String product_name;
    private String seller_avatar;
    private String product_num;
    private String seller_tel;
    /**
     * Per-wallet refund amounts. The list reference is stored and returned as it is, so changes
     * made through the getter alter this bean, and the value is null if it was never set.
     */
    private List<RefundFee> refund_fee;
    private String spec_name;
    private String image;
    /**
     * Unit price and total are both stored as given; nothing checks that a total of "19.80"
     * matches a price of "9.90" times a product_num of "2".
     */
    private String sell_price;
    private String sell_price_total;
    private String refund_status_en;
    private String refund_reason_cn;
    private String refund_reason_desc;
    private String refund_type;
    /**
     * Several status fields sit side by side as plain strings, with no check that they agree.
     */
    private String goods_status_cn;
    private String cs_status_en;
    /**
     * This flag is a string, not a boolean, so callers must compare its text.
     */
    private String can_close_refund;
    /**
     * The remaining time is kept twice, as a raw value and as a preformatted one; setting one does
     * not update the other.
     */
    private String remain_time;
    private String format_remain_time;
    private String buyer_id;
    private String seller_id;
    /**
     * This is the only primitive field, so it reads false until set, while the string fields read
     * null.
     */
    private boolean has_goods_return;
    /**
     * These times are stored as received strings; the bean does no parsing or time-zone handling.
     */
    private String goods_return_time;
    private String money_return_time;
    private String close_time;
    private String w_time;
    private String refund_no;
    /**
     * Also a string flag, returned unchanged by getCan_guestbook.
     */
    private String can_guestbook;
    /**
     * Stored unchanged; the bean does not tie it to close_time.
     */
    private String close_reason_en;

    public String getCan_guestbook() {
        return can_guestbook;
    }

    public void setCan_guestbook(String can_guestbook) {
        this.can_guestbook = can_guestbook;
    }

    public String getClose_reason_en() {
        return close_reason_en;
    }

    public void setClose_reason_en(String close_reason_en) {
        this.close_reason_en = close_reason_en;
    }

    public List<RefundFee> getRefund_fee() {
        return refund_fee;
    }

    public void setRefund_fee(List<RefundFee> refund_fee) {
        this.refund_fee = refund_fee;
    }

    public String getBuyer_tel() {
        return buyer_tel;
    }

    public void setBuyer_tel(String buyer_tel) {
        this.buyer_tel = buyer_tel;
    }

    public String getRefund_no() {
        return refund_no;
    }

    public void setRefund_no(String refund_no) {
        this.refund_no = refund_no;
    }

    public String getBuyer_id() {
        return buyer_id;
    }

    public void setBuyer_id(String buyer_id) {
        this.buyer_id = buyer_id;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    /**
     * Uses the get prefix rather than is for this boolean; both are valid bean accessor forms.
     */
    public boolean getHas_goods_return() {
        return has_goods_return;
    }

    public void setHas_goods_return(boolean has_goods_return) {
        this.has_goods_return = has_goods_return;
    }

    public String getGoods_return_time() {
        return goods_return_time;
    }

    public void setGoods_return_time(String goods_return_time) {
        this.goods_return_time = goods_return_time;
    }

    public String getMoney_return_time() {
        return money_return_time;
    }

    public void setMoney_return_time(String money_return_time) {
        this.money_return_time = money_return_time;
    }

    public String getClose_time() {
        return close_time;
    }

    public void setClose_time(String close_time) {
        this.close_time = close_time;
    }

    public String getW_time() {
        return w_time;
    }

    public void setW_time(String w_time) {
        this.w_time = w_time;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getOrder_status_en() {
        return order_status_en;
    }

    public void setOrder_status_en(String order_status_en) {
        this.order_status_en = order_status_en;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_num() {
        return product_num;
    }

    public void setProduct_num(String product_num) {
        this.product_num = product_num;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSell_price() {
        return sell_price;
    }

    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
    }

    public String getSell_price_total() {
        return sell_price_total;
    }

    public void setSell_price_total(String sell_price_total) {
        this.sell_price_total = sell_price_total;
    }

    public String getRefund_status_en() {
        return refund_status_en;
    }

    public void setRefund_status_en(String refund_status_en) {
        this.refund_status_en = refund_status_en;
    }

    public String getRefund_reason_cn() {
        return refund_reason_cn;
    }

    public void setRefund_reason_cn(String refund_reason_cn) {
        this.refund_reason_cn = refund_reason_cn;
    }

    public String getRefund_reason_desc() {
        return refund_reason_desc;
    }

    public void setRefund_reason_desc(String refund_reason_desc) {
        this.refund_reason_desc = refund_reason_desc;
    }

    public String getRefund_type() {
        return refund_type;
    }

    public void setRefund_type(String refund_type) {
        this.refund_type = refund_type;
    }

    public String getGoods_status_cn() {
        return goods_status_cn;
    }

    public void setGoods_status_cn(String goods_status_cn) {
        this.goods_status_cn = goods_status_cn;
    }

    public String getCs_status_en() {
        return cs_status_en;
    }

    public void setCs_status_en(String cs_status_en) {
        this.cs_status_en = cs_status_en;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public String getBuyer_avatar() {
        return buyer_avatar;
    }

    public void setBuyer_avatar(String buyer_avatar) {
        this.buyer_avatar = buyer_avatar;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getSeller_avatar() {
        return seller_avatar;
    }

    public void setSeller_avatar(String seller_avatar) {
        this.seller_avatar = seller_avatar;
    }

    public String getSeller_tel() {
        return seller_tel;
    }

    public void setSeller_tel(String seller_tel) {
        this.seller_tel = seller_tel;
    }

    public Logistics getLogistics() {
        return logistics;
    }

    public void setLogistics(Logistics logistics) {
        this.logistics = logistics;
    }

    public String getCan_close_refund() {
        return can_close_refund;
    }

    public void setCan_close_refund(String can_close_refund) {
        this.can_close_refund = can_close_refund;
    }

    public String getRemain_time() {
        return remain_time;
    }

    public void setRemain_time(String remain_time) {
        this.remain_time = remain_time;
    }

    public String getFormat_remain_time() {
        return format_remain_time;
    }

    public void setFormat_remain_time(String format_remain_time) {
        this.format_remain_time = format_remain_time;
    }

    /**
     * Non-static inner class, so code outside needs an enclosing AuditingBean to create one, for
     * example bean.new RefundFee().
     */
    public class RefundFee {
        private String wallet_name;
        /**
         * The amount is text, so summing entries such as "10.00" and "5.50" needs parsing first to
         * reach 15.50.
         */
        private String amount;

        public String getWallet_name() {
            return wallet_name;
        }

        public void setWallet_name(String wallet_name) {
            this.wallet_name = wallet_name;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }

    /**
     * Also non-static. It holds the recipient address, name and mobile number, the remarks of both
     * parties, and the carrier name, carrier phone and tracking number, all as strings.
     */
    public class Logistics {
        private String address;
        private String name;
        private String mobile;
        private String seller_remark;
        private String logistics_com;
        private String com_tel;
        private String logistics_no;
        private String buyer_remark;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getSeller_remark() {
            return seller_remark;
        }

        public void setSeller_remark(String seller_remark) {
            this.seller_remark = seller_remark;
        }

        public String getLogistics_com() {
            return logistics_com;
        }

        public void setLogistics_com(String logistics_com) {
            this.logistics_com = logistics_com;
        }

        public String getCom_tel() {
            return com_tel;
        }

        public void setCom_tel(String com_tel) {
            this.com_tel = com_tel;
        }

        public String getLogistics_no() {
            return logistics_no;
        }

        public void setLogistics_no(String logistics_no) {
            this.logistics_no = logistics_no;
        }

        public String getBuyer_remark() {
            return buyer_remark;
        }

        public void setBuyer_remark(String buyer_remark) {
            this.buyer_remark = buyer_remark;
        }
    }
}
