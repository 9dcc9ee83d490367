/*
 * Feeds a list view with one CheckedTextView row per courier, showing the courier's name and
 * checking each row whose bean has select set. The adapter holds the caller's list by reference
 * and reads it on every call, so a caller that changes select on the beans must call
 * notifyDataSetChanged for the checks to redraw.
 */
package com.quanovio.app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.quanovio.app.R;
import com.quanovio.app.merchants.beans.DeliverGoodsCompaniesBean;

import java.util.List;

/**
 * The couriers of the ship dialog, the picked one checked.
 */
public class CompaniesAdapter extends BaseAdapter {
    private Context context;
    private List<DeliverGoodsCompaniesBean> list;

    public CompaniesAdapter(Context context, List<DeliverGoodsCompaniesBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return list == null ? 0 : list.size();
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
        // Only a missing row is inflated; a recycled row is reused and fully rebound below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.companies_item, parent, false);
        }
        CheckedTextView nameTextView = (CheckedTextView) convertView.findViewById(R.id.nameTextView);
        DeliverGoodsCompaniesBean item = list.get(position);
        nameTextView.setText(item.getCom_name());
        // Set on every bind, not just on inflate, because a recycled row still carries the check
        // of the courier it showed before.
        nameTextView.setChecked(item.isSelect());
        return convertView;
    }
}
