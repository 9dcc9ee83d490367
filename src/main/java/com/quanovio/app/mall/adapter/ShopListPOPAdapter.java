/*
 * Lists filter options from POPBean items, colouring each by its chose flag. The list starts
 * empty, so getCount is 0 until bindData hands in the caller's list. From then on the adapter
 * reads that same list, and moving the chose flag in it and notifying the change redraws the pick.
 */
package com.quanovio.app.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.mall.bean.POPBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a shop-list filter drop-down: each option's name, the picked one (chose 1) in blue.
 * The screen handles the taps.
 */
public class ShopListPOPAdapter extends BaseAdapter {
    private Context context;
    /**
     * Empty rather than null, so the adapter can be attached before any data arrives.
     */
    private List<POPBean> list = new ArrayList<>();

    public ShopListPOPAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list; the caller notifies the change.
     */
    public void bindData(List<POPBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.mall_text_item, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.name);
        POPBean item = list.get(position);
        name.setText(item.getName());
        // Any chose value other than 1 falls to the grey, so a recycled row never keeps the blue
        // of another option.
        name.setTextColor(Color.parseColor(item.getChose() == 1 ? "#63ccfa" : "#767676"));
        return convertView;
    }
}
