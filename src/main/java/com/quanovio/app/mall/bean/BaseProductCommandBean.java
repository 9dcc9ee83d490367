package com.quanovio.app.mall.bean;

import java.util.List;

/**
 * One page of a product's reviews (buyer/evaluate/GetEvaluationByType).
 */
public class BaseProductCommandBean {
    private List<ProductCommandBean> data;

    /**
     * Null when the page carries no data key.
     */
    public List<ProductCommandBean> getData() {
        return data;
    }
}
