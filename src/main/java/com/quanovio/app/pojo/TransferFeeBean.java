/*
 * Holds transfer models read by Gson. The reply carries a wallet map and a list of TransferSet
 * rules. TransferRecord wraps transfer history rows in a ResultList, TransferInfo carries the
 * fields of a transfer request, and SpinnerItem holds name and value pairs for picking a
 * recipient.
 */
package com.quanovio.app.pojo;

import com.quanovio.app.base.pojo.BaseBean;

import java.util.List;
import java.util.Map;

public class TransferFeeBean {

    /**
     * Wallet entries with String keys and String values.
     */
    public Map<String,String> wallet;
    public List<TransferSet> set;

    public static class TransferRecord{
        /**
         * History rows come wrapped in ResultList.
         */
        public ResultList<Recode> list;
    }

    public static class Recode{
        public long c_time;
        public String id;
        public String username;
        public String bank;
        public String to_username;
        public String to_bank;
        public String exchange;
        public long w_time;
        public String number;
        public String remark;
        public String taxtype;
        public int status;
        public String c_remark;
        public String poundage;
        public String to_number;
    }

    /**
     * One transfer rule: limits, step, tax settings and times, with numbers kept as Strings except
     * the long times.
     */
    public static class TransferSet {
        public String id;
        public String maxnum;
        public String minnum;
        public String intnum;
        public String tax;
        public String exchange;
        public String toyou;
        public String tome;
        public String taxlow;
        public String taxtop;
        public String taxtype;
        public long u_time;
        public long w_time;
        public String disabled;

        /**
         * bank : wecatpay
         * tobank : wecatpay
         * bankName : 微信支付
         * tobankName : 微信支付
         * balance : 3261773.8216
         * transferUsers : [{"name":"admin","value":"11"},{"name":"admin3","value":"12"}]
         */

        public List<SpinnerItem> transferUsers;
        /**
         * Like the fields below it and transferUsers, this is read from the JSON key of the same
         * name.
         */
        public String bank;
        public String tobank;
        public String bankName;
        public String tobankName;
        public String balance;
        public String bankToBankName;
    }

    public static class TransferInfo extends BaseBean {
        //是否使用二级密码
        public String transfer_set;
        //转给谁
        public String transfer_to;
        //转账额
        public String number;
        //备注内容
        public String remark;
        //安全验证
        public String pass2;
        /**
         * Sent together with the commented fields above.
         */
        public String new_userid;
    }

    /**
     * A pair of Strings that describe one recipient choice.
     */
    public static class SpinnerItem {
        public String name;
        public String value;
    }
}
