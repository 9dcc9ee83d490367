package com.quanovio.app.merchants.beans;

/**
 * One fund record: what it was (typname, remark), when (w_time, unix seconds), the amount (number,
 * signed) and the balance after it (remain).
 */
public class LoanWalletListDataBean {
    private String id;
    private String typname;
    private String remark;
    private String w_time;
    private String number;
    private String remain;

    public String getTypname() {
        return typname;
    }

    public String getRemark() {
        return remark;
    }

    public String getW_time() {
        return w_time;
    }

    public String getNumber() {
        return number;
    }

    public String getRemain() {
        return remain;
    }
}
