/*
 * Keeps one LoanWalletListBean plus eight String values in a mutable object with plain getters and
 * setters and no logic.
 */
package com.quanovio.app.merchants.beans;

public class LoanWalletBean {

    /**
     * A single LoanWalletListBean object, not a collection; it is null until setList is called.
     */
    private LoanWalletListBean list;
    /**
     * Every scalar here, including has_more and the two _open fields, is a String, so callers must
     * compare or parse the text themselves and handle null for unset fields; no boolean or numeric
     * conversion happens in this class.
     */
    private String has_more;
    /**
     * totalMoney is the only camelCase name among snake_case fields, and its accessors follow that
     * spelling: getTotalMoney and setTotalMoney.
     */
    private String totalMoney;
    private String scale;
    private String takecash_open;
    private String recharge_open;
    private String total_remain;
    private String total_out;
    private String total_in;

    public LoanWalletListBean getList() {
        return list;
    }

    public void setList(LoanWalletListBean list) {
        this.list = list;
    }

    public String getHas_more() {
        return has_more;
    }

    public void setHas_more(String has_more) {
        this.has_more = has_more;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getTakecash_open() {
        return takecash_open;
    }

    public void setTakecash_open(String takecash_open) {
        this.takecash_open = takecash_open;
    }

    public String getRecharge_open() {
        return recharge_open;
    }

    public void setRecharge_open(String recharge_open) {
        this.recharge_open = recharge_open;
    }

    public String getTotal_remain() {
        return total_remain;
    }

    public void setTotal_remain(String total_remain) {
        this.total_remain = total_remain;
    }

    public String getTotal_out() {
        return total_out;
    }

    public void setTotal_out(String total_out) {
        this.total_out = total_out;
    }

    public String getTotal_in() {
        return total_in;
    }

    public void setTotal_in(String total_in) {
        this.total_in = total_in;
    }
}
