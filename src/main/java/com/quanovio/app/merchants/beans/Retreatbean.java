/*
 * Pairs a String count with one LastRefund record, each behind a plain getter and setter.
 */
package com.quanovio.app.merchants.beans;

public class Retreatbean {

    private String wait_deal_num;
    private LastRefund last_refund;

    public String getWait_deal_num() {
        return wait_deal_num;
    }

    public void setWait_deal_num(String wait_deal_num) {
        this.wait_deal_num = wait_deal_num;
    }

    public LastRefund getLast_refund() {
        return last_refund;
    }

    public void setLast_refund(LastRefund last_refund) {
        this.last_refund = last_refund;
    }

    /**
     * LastRefund is a non-static inner class, so creating one needs an enclosing Retreatbean, as
     * in outer.new LastRefund(), and each instance keeps a hidden reference to that outer object.
     */
    public class LastRefund {
        /**
         * Fields start as empty strings rather than null, though the setters accept and store
         * null.
         */
        private String refund_no = "";
        private String refund_type   ="";
        private String format_time   ="";

        public String getRefund_no() {
            return refund_no;
        }

        public void setRefund_no(String refund_no) {
            this.refund_no = refund_no;
        }

        public String getFormat_time() {
            return format_time;
        }

        public void setFormat_time(String format_time) {
            this.format_time = format_time;
        }

        public String getRefund_type() {
            return refund_type;
        }

        public void setRefund_type(String refund_type) {
            this.refund_type = refund_type;
        }
    }
}
