/*
 * Holds a product-count summary and a list of MallBean categories. It has plain getters and
 * setters, and both fields stay null until they are set.
 */
package com.quanovio.app.base.fragment.mall.model;

import java.util.List;

public class BaseMall {
    private ProductCountBean product_count;
    private List<MallBean> list_category;

    public ProductCountBean getProduct_count() {
        return product_count;
    }

    public void setProduct_count(ProductCountBean product_count) {
        this.product_count = product_count;
    }

    public List<MallBean> getList_category() {
        return list_category;
    }

    public void setList_category(List<MallBean> list_category) {
        this.list_category = list_category;
    }
}
