/*
 * Fills report tiles, each with an icon drawable, a title and a figure taken from one
 * BusinessColumnBeans. A tile's views are looked up once when it is inflated and kept in its tag,
 * and later binds reuse them.
 */
package com.quanovio.app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.merchants.beans.BusinessColumnBeans;

import java.util.List;

/**
 * The tiles of the operation report: icon, title and today's figure.
 */
public class OperationReportAdapter extends BaseAdapter {
    private Context context;
    private List<BusinessColumnBeans> list;

    public OperationReportAdapter(Context context, List<BusinessColumnBeans> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null.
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.operationreport_item, parent, false);
            holder.iconImageView = (ImageView) convertView.findViewById(R.id.iconImageView);
            holder.titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
            holder.numTextView = (TextView) convertView.findViewById(R.id.numTextView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BusinessColumnBeans item = list.get(position);
        // The icon is an int drawable resource id and is set directly as the image.
        holder.iconImageView.setImageResource(item.getIcon());
        holder.titleTextView.setText(item.getTitle());
        // getValue returns a String, so the figure is shown as text exactly as given; it is not
        // looked up as a string resource id.
        holder.numTextView.setText(item.getValue());
        return convertView;
    }

    private class ViewHolder {
        private ImageView iconImageView;
        private TextView titleTextView;
        private TextView numTextView;
    }
}
