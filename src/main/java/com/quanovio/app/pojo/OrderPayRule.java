/*
 * Models a payment rule reply read by Gson. It lists the allowed pay methods using
 * RechargeWay.PayWal and bank cards using BankCard.Card, along with per-rule Conf entries, each
 * with detail rows and wallets. Amounts, limits and ratios are kept as Strings.
 */
package com.quanovio.app.pojo;

import java.util.List;

public class OrderPayRule {

    public int online_only;//网络只能支付 1:网络能支付
    public List<Conf> conf_all;
    public String number_all;
    public String ids;
    public String tname;
    /**
     * Reuses the recharge pay method type, so its key field arrives under the JSON key "key".
     */
    public List<RechargeWay.PayWal> pay_method;
    public List<BankCard.Card> banklist;

    public static class Conf{
        public String number;
        public String name;
        public String title;
        public List<ConfDetail> conf_detail;           //conf_detail 下面status状态   0：可输入或0  1：可编辑  2：均不可   默认0
        public int is_deduct;  //1 可编辑  或0 不可编辑
        public List<PayWallet> wallets;  // 钱包list
        public String rule_id;

    }

    public static class ConfDetail{
        public String balance;
        public String limit_min;
        public String limit_max;
        public String wallet_cn;
        public String wallet_en;
        public int status;

        public int is_edit;
        public String ratio;   //比率
    }

    public static class PayWallet{
        public String name;
        public String ratio;   //比率
        public String balance;
        public String minPayNum;
        public String maxPayNum;
        /**
         * Has no annotation, so Gson fills it only from a key named isEdit; ConfDetail uses
         * is_edit instead.
         */
        public int isEdit;
        public String input;   //输入
        public String memo;
        public int status; //默认0  可编辑1 ， 如不可编辑2 ， 可输入和默认0
        public String logo;//钱包logo
        public String type;

        public String ruleId;

        public String editMemo;
        /**
         * A boolean that is false unless the JSON sets it.
         */
        public boolean isThird;
    }



}
