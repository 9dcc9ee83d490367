/*
 * Holds withdrawal models read by Gson: a reply with a SetInfo, a wallet, bank cards and a wallet
 * type; an Info request with amount and card id; and Record history rows in a ResultList.
 */
package com.quanovio.app.pojo;

import com.quanovio.app.base.pojo.BaseBean;

import java.util.List;

public class WithdrawalsInfo {



    /**
     * Withdrawal limits, tax settings and allowed weekdays, all as Strings.
     */
    public SetInfo set;
    public String wallet;
    public List<BankCard.Card> bank;
    public String wallet_type;



    /**
     * Request fields for one withdrawal; the amount is a String.
     */
    public static class Info extends BaseBean{
        public String wallet_type;
        public String number;
        public String pass2;
        public String remark;
        public String bankcardid;
    }

    public static class SetInfo{
        public String tax;
        public String nocheck;
        /**
         * Read from a JSON array of Strings.
         */
        public List<String> week;
        public String maxnum;
        public String minnum;
        public String intnum;
        public String taxlow;
        public String taxtop;
        public String pass2;
        public String taxtype;
        public String noday;
    }

    public static class Record{
        public ResultList<History> list;
    }

    public static class History{
        public String id;
        public String number;
        public String remark;
        public String receive;
        public String c_remark;
        public String bankname;
        public String bankcard;
        public int status;
        public long c_time;
        public String poundage;
        public String wallet_name;
        public String wallet_type;
        public String name;
        public String username;

        public long w_time;
        public String taxtype;
        public String bankuser;
        public String bankaddress;

    }
}
