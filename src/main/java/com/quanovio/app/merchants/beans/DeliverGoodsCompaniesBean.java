package com.quanovio.app.merchants.beans;

/**
 * A courier the merchant can ship with; select marks the one picked on the ship screen.
 */
public class DeliverGoodsCompaniesBean {
    private String id;
    private String com_name;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getCom_name() {
        return com_name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
