package com.quanovio.app.mall.adapter;

import android.content.Context;

/**
 * The product list under a category: the rows of IntegralAdapter.
 */
public class Category_ListAdapter extends IntegralAdapter {

    public Category_ListAdapter(Context context) {
        super(context);
    }
}
