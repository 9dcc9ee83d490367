package com.quanovio.app.mall.adapter;

import android.content.Context;

/**
 * The product grid of a home-page section: the cells of IntegralAdapters.
 */
public class GridView_DataAdapter extends IntegralAdapters {

    public GridView_DataAdapter(Context context) {
        super(context);
    }
}
