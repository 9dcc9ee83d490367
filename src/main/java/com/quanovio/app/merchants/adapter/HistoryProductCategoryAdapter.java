/*
 * Shows each search term string as the text of one cell, in list order.
 */
package com.quanovio.app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanovio.app.R;

import java.util.List;

/**
 * Search terms of the category search (history and recommended), one cell each.
 */
public class HistoryProductCategoryAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public HistoryProductCategoryAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list gives no cells.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing cell is inflated; a recycled one just has its text replaced below, so no
        // stale term remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.historyproductcategory_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.nameTextView)).setText(list.get(position));
        return convertView;
    }
}
