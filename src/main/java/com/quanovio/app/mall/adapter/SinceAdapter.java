/*
 * Shows a list of SinceBean entries, one row each, with a name, a full address line and a phone
 * line. Rows are recycled through a ViewHolder stored as the view's tag, so the three findViewById
 * lookups run only when a row is first inflated.
 */
package com.quanovio.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.mall.bean.SinceBean;

import java.util.List;

public class SinceAdapter extends BaseAdapter {
    private List<SinceBean> list;
    private Context context;

    public SinceAdapter(Context context, List<SinceBean> list) {
        this.list = list;
        this.context = context;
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

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.since_item, parent, false);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
            holder.dizhiTextView = (TextView) convertView.findViewById(R.id.dizhiTextView);
            holder.mobileTextView = (TextView) convertView.findViewById(R.id.mobileTextView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SinceBean item = list.get(position);
        holder.nameTextView.setText(item.getName());
        // The five address parts are joined with "-" after the "地址：" label, so parts A, B, C, D
        // and E give "地址：A-B-C-D-E". String concatenation prints any null part as "null".
        holder.dizhiTextView.setText("地址："+item.getProvince() + "-" + item.getCity() + "-" + item.getCounty() + "-" + item.getTown() + "-" + item.getAddress());
        holder.mobileTextView.setText("电话" + item.getMobile());
        return convertView;

    }

    private class ViewHolder {
        private TextView nameTextView;
        private TextView dizhiTextView;
        private TextView mobileTextView;
    }
}
