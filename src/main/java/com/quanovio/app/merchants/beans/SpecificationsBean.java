package com.quanovio.app.merchants.beans;

import java.util.List;

/**
 * A spec group of a platform category (supply/product/GetSpecByCategory) with its values.
 */
public class SpecificationsBean {
    private String id;
    private String name;
    private List<SpecificationsTopBean> child;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SpecificationsTopBean> getChild() {
        return child;
    }
}
