package com.quanovio.app.mall.adapter;

import android.content.Context;

import com.quanovio.app.base.fragment.mall.model.ProductEntity;

import java.util.List;

/**
 * The shop's recommended products under a product's detail: the cells of IntegralAdapters.
 */
public class ProductDetailsAdapter extends IntegralAdapters {

    public ProductDetailsAdapter(Context context) {
        super(context);
    }

    public void bind(List<ProductEntity> list) {
        bindData(list);
    }
}
