package com.quanovio.app.base.fragment.mall.model;

import java.util.List;

/**
 * A page of products, as the data of the mall's product lists.
 */
public class BaseProductEntity {
    private List<ProductEntity> data;

    public List<ProductEntity> getData() {
        return data;
    }
}
