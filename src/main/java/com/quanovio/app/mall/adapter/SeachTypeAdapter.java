/*
 * Feeds a drop-down of search categories from a NavBean list held by reference, one text row per
 * entry. The list is the caller's own, so changes to it show up once the caller notifies the
 * adapter. getView reuses a recycled row and only resets its text.
 */
package com.quanovio.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.base.fragment.mall.model.NavBean;

import java.util.List;

/**
 * Rows of the search-type drop-down: the name of each category to search in.
 */
public class SeachTypeAdapter extends BaseAdapter {
    private Context context;
    private List<NavBean> list;

    public SeachTypeAdapter(Context context, List<NavBean> list) {
        this.context = context;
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
        // The position doubles as the id, so ids do not stay fixed when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mall_text_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(list.get(position).getName());
        return convertView;
    }
}
