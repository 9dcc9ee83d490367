/*
 * Shows each City's name in a city_item cell, inflating a cell only when there is none to recycle.
 */
package com.quanovio.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.mall.db.City;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of city names to pick from. The screen handles the taps.
 */
public class CityListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so the grid is blank until bindData.
     */
    private List<City> list = new ArrayList<>();

    public CityListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list; the caller notifies the change.
     */
    public void bindData(List<City> list) {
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
        // Ids are positions, so they change when the list does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No holder is kept: the name view is looked up with findViewById on every call, whether
        // the cell is recycled or not.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.city_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(list.get(position).getName());
        return convertView;
    }
}
