package com.quanovio.app.merchants.beans;

/**
 * One value of a spec group; select is the merchant's choice and is not sent by the server.
 */
public class SpecificationsTopBean {
    private String id;
    private String name;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
