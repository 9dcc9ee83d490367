package com.quanovio.app.mall.bean;

import java.util.List;

/**
 * One page of the brand list (basic/brand/Lists): the brands in data.
 */
public class BaseBrandBean {
    private List<BrandBean> data;

    /**
     * Null when the page carries no data key.
     */
    public List<BrandBean> getData() {
        return data;
    }
}
