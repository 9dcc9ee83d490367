/*
 * Wraps one map from string keys to SpecProduct records, with a plain getter and setter.
 */
package com.quanovio.app.mall.bean;

import java.util.Map;

public class SpecInfo {
    private Map<String, SpecProduct> product_map;

    public Map<String, SpecProduct> getProduct_map() {
        return product_map;
    }

    public void setProduct_map(Map<String, SpecProduct> product_map) {
        this.product_map = product_map;
    }
}
