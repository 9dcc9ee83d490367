/*
 * Shows each hot search word as a tag_item label, inflating a label only when no recycled one is
 * passed in.
 */
package com.quanovio.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanovio.app.R;

import java.util.List;

/**
 * The hot search words, one tag each. The screen handles the taps.
 */
public class SeachHotListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Set once in the constructor and never replaced. It must be non-null for getCount.
     */
    private List<String> list;

    public SeachHotListAdapter(Context context, List<String> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Same tag layout as the spec values, but without any picked styling. The name view is
        // looked up on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tag_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(list.get(position));
        return convertView;
    }
}
