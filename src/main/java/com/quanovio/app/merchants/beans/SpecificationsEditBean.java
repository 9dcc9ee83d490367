/*
 * Carries a product's id and name, a spec group's id and name, and a list of
 * SpecificationsFieldBean entries, with plain accessors and a toString for display or logging.
 */
package com.quanovio.app.merchants.beans;

import java.util.List;

public class SpecificationsEditBean {
    @Override
    public String toString() {
        // String concatenation prints a null field as the text null, so product_id='null' appears
        // both for an unset id and for the literal string null; the list is appended through its
        // own toString.
        return "SpecificationsEditBean{" +
                "product_id='" + product_id + '\'' +
                ", product_name='" + product_name + '\'' +
                ", spec_group_id='" + spec_group_id + '\'' +
                ", spec_group_name='" + spec_group_name + '\'' +
                ", field=" + field +
                '}';
    }

    /**
     * None of these fields is checked or defaulted; all start null.
     */
    private String product_id;
    private String product_name;
    private String spec_group_id;
    private String spec_group_name;
    private List<SpecificationsFieldBean> field;

    public String getSpec_group_name() {
        return spec_group_name;
    }

    public void setSpec_group_name(String spec_group_name) {
        this.spec_group_name = spec_group_name;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getSpec_group_id() {
        return spec_group_id;
    }

    public void setSpec_group_id(String spec_group_id) {
        this.spec_group_id = spec_group_id;
    }

    public List<SpecificationsFieldBean> getField() {
        return field;
    }

    public void setField(List<SpecificationsFieldBean> field) {
        this.field = field;
    }

}
