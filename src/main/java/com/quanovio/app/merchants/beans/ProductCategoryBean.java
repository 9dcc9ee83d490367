package com.quanovio.app.merchants.beans;

/**
 * A platform category found by name (supply/product/GetCategoryLower).
 */
public class ProductCategoryBean {
    private String cid;
    private String cname;

    public String getCid() {
        return cid;
    }

    public String getCname() {
        return cname;
    }
}
