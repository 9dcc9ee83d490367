package com.quanovio.app.merchants.beans;

/**
 * One sell type or logistics type of the product config (supply/product/Add).
 */
public class ReleasesPeiZhiTypeBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }
}
