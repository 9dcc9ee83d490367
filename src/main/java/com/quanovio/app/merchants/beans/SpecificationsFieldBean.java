package com.quanovio.app.merchants.beans;

/**
 * One price field of a spec row (supply/product/GetPriceField): its key, its label, whether it is
 * required ("1") and the value the merchant typed.
 */
public class SpecificationsFieldBean {
    private String field;
    private String name;
    private String require;
    private String value;

    public String getField() {
        return field;
    }

    public String getName() {
        return name;
    }

    public String getRequire() {
        return require;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
