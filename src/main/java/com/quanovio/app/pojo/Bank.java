package com.quanovio.app.pojo;

/**
 * A bank (or payment account kind) the user can bind a card of, from user/bank/GetBankConf.
 */
public class Bank {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
