/*
 * Shows each found category's cname as the text of one row, in list order.
 */
package com.quanovio.app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.merchants.beans.ProductCategoryBean;

import java.util.List;

/**
 * The platform categories found by the category search, one row each.
 */
public class ProductCategoryAdapter extends BaseAdapter {
    private Context context;
    private List<ProductCategoryBean> list;

    public ProductCategoryAdapter(Context context, List<ProductCategoryBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list throws here; an empty one shows no rows.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow an item if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing row is inflated; a recycled row just gets the new name, since the text is
        // replaced on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.productcategory_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.nameTextView)).setText(list.get(position).getCname());
        return convertView;
    }
}
