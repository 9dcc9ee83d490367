/*
 * Shows quick-pay records from RapidPayBean data in a list, one row per record with shop name, pay
 * time, amounts, discount and payment number. pushData swaps in a new list and refreshes the view,
 * and getView fills rows through a cached ViewHolder.
 */
package com.quanovio.app.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.my.beans.RapidPayBean;
import com.quanovio.app.utils.TimeUtil;

import java.util.List;

public class QuikPayRecordListViewAdapter extends BaseAdapter {
    private List<RapidPayBean.ListBean.DataBean> list;
    private Context context;

    public QuikPayRecordListViewAdapter(Context context, List<RapidPayBean.ListBean.DataBean> list) {
        this.list = list;
        this.context = context;
    }

    /**
     * Replaces the list reference rather than appending to it, then calls notifyDataSetChanged so
     * the list redraws from the new data. The argument must not be null, since getCount calls size
     * on it.
     */
    public void pushData(List<RapidPayBean.ListBean.DataBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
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
        // The position doubles as the id, so ids shift whenever pushData supplies a different
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are found once per inflated row and recovered from the tag when the row is
        // recycled, so every field is set again below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.rapidpay_item, parent, false);
            holder.rapid_shopname = (TextView) convertView.findViewById(R.id.rapid_shopname);
            holder.rapid_time = (TextView) convertView.findViewById(R.id.rapid_time);
            holder.rapid_paynum = (TextView) convertView.findViewById(R.id.rapid_paynum);
            holder.rapid_paynumber = (TextView) convertView.findViewById(R.id.rapid_paynumber);
            holder.rapid_greenpaynumber = (TextView) convertView.findViewById(R.id.rapid_greenpaynumber);
            holder.rapid_payorderno = (TextView) convertView.findViewById(R.id.rapid_payorderno);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The discount is inserted into a fixed label through %s, so whatever type the getter
        // returns is printed in its string form.
        holder.rapid_greenpaynumber.setText(String.format("省%s元",list.get(position).getPrice_discount()));
        holder.rapid_paynum.setText(list.get(position).getPrice_total());
        holder.rapid_shopname.setText(list.get(position).getName());
        // pay_time is joined to an empty string so that TimeUtil.getStrTime receives it as a
        // String.
        holder.rapid_time.setText(TimeUtil.getStrTime(""+list.get(position).getPay_time()));
        holder.rapid_paynumber.setText(list.get(position).getPrice_pay());
        holder.rapid_payorderno.setText(list.get(position).getPay_no());
        return convertView;
    }

    private class ViewHolder {
        TextView rapid_shopname;
        TextView rapid_time;
        TextView rapid_paynum;
        TextView rapid_paynumber;
        TextView rapid_greenpaynumber;
        TextView rapid_payorderno;
    }
}
