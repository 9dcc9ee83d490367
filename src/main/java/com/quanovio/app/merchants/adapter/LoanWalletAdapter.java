/*
 * Binds each fund record to a row of four texts: the title, the time as AllUtils.times renders it,
 * the amount and the balance after it. The row's TextViews are looked up once when it is inflated
 * and kept in a ViewHolder stored as the row's tag, so recycled rows skip findViewById.
 */
package com.quanovio.app.merchants.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.merchants.beans.LoanWalletListDataBean;
import com.quanovio.app.utils.AllUtils;

import java.util.List;

/**
 * The merchant's fund records: what, when, the amount and the balance after it.
 */
public class LoanWalletAdapter extends BaseAdapter {
    private Context context;
    private List<LoanWalletListDataBean> list;

    public LoanWalletAdapter(Context context, List<LoanWalletListDataBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.loanwallet_item, parent, false);
            holder.titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
            holder.timeTextView = (TextView) convertView.findViewById(R.id.timeTextView);
            holder.moneyTextView = (TextView) convertView.findViewById(R.id.moneyTextView);
            holder.remainTextView = (TextView) convertView.findViewById(R.id.remainTextView);
            // The else branch reads this tag back and casts it to ViewHolder, so every row this
            // adapter reuses must have been inflated here.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LoanWalletListDataBean item = list.get(position);
        // A non-empty remark takes the place of the type name. TextUtils.isEmpty treats null and
        // "" alike, so either falls back to typname. Example: remark "" with typname "Refund"
        // shows "Refund".
        holder.titleTextView.setText(TextUtils.isEmpty(item.getRemark()) ? item.getTypname() : item.getRemark());
        holder.timeTextView.setText(AllUtils.times(item.getW_time()));
        // The amount and the balance are shown as the server's strings, with no formatting here.
        holder.moneyTextView.setText(item.getNumber());
        holder.remainTextView.setText(item.getRemain());
        return convertView;
    }

    private class ViewHolder {
        private TextView titleTextView;
        private TextView timeTextView;
        private TextView moneyTextView;
        private TextView remainTextView;
    }
}
