package com.quanovio.app.merchants.beans;

/**
 * A tile of the merchant home and report grids: an icon, a title and a figure.
 */
public class BusinessColumnBeans {
    private String id;
    private String title;
    private int icon;
    private String value;

    public BusinessColumnBeans(String id, String title, int icon, String value) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public String getValue() {
        return value;
    }
}
