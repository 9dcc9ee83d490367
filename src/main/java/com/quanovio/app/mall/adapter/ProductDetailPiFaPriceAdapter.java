/*
 * Renders one price_row RecyclerView per wholesale price entry. Each row gets a horizontal
 * LinearLayoutManager and a new ProductDetailPiFaDetailAdapter over that entry's fields, sized by
 * the field count.
 */
package com.quanovio.app.mall.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quanovio.app.R;
import com.quanovio.app.mall.bean.WholesaleConfigBean;

import java.util.Collections;
import java.util.List;

/**
 * The rows of a wholesale product's price table, under the title row: each row lays its fields
 * (the quantity label, then one price a column) out with ProductDetailPiFaDetailAdapter.
 */
public class ProductDetailPiFaPriceAdapter extends BaseAdapter {
    private Context context;
    /**
     * An immutable empty list, so getCount is 0 until bind replaces it.
     */
    private List<WholesaleConfigBean.PriceBean> list = Collections.emptyList();

    public ProductDetailPiFaPriceAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list; the caller sets the adapter afterwards.
     */
    public void bind(List<WholesaleConfigBean.PriceBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.product_detail_pifa_price_item, parent, false);
        }
        RecyclerView row = (RecyclerView) convertView.findViewById(R.id.price_row);
        // A new manager and a new adapter are made on every getView, even for a recycled row, so
        // each call fully replaces what the row showed before.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        row.setLayoutManager(layoutManager);
        // Each entry's getFields yields the cells of that row; a row with 3 fields gets a detail
        // adapter built with 3.
        List<WholesaleConfigBean.PriceBean> fields = list.get(position).getFields();
        ProductDetailPiFaDetailAdapter adapter = new ProductDetailPiFaDetailAdapter(context, fields.size());
        adapter.bind(fields);
        // Setting a new adapter drops the old adapter's views, so the row is rebuilt each time it
        // scrolls into view.
        row.setAdapter(adapter);
        return convertView;
    }
}
