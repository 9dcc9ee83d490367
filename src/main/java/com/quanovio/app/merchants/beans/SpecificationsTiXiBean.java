/*
 * Wraps one list of SpecificationsFieldBean entries, null until set and kept by reference, with
 * one getter and setter.
 */
package com.quanovio.app.merchants.beans;

import java.util.List;

public class SpecificationsTiXiBean {
    private List<SpecificationsFieldBean> field;

    public List<SpecificationsFieldBean> getField() {
        return field;
    }

    public void setField(List<SpecificationsFieldBean> field) {
        this.field = field;
    }
}
