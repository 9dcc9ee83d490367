/*
 * Binds each entry of a refund log to a row with an avatar, a user name, a time, a title and an
 * optional remark. A row's views are looked up once when it is inflated and kept in its tag, and
 * each bind resets all of them, including whether the remark is shown.
 */
package com.quanovio.app.merchants.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.merchants.beans.RetreatHistoryBean;
import com.quanovio.app.utils.GlideUtil;

import java.util.List;

/**
 * The entries of a refund's log: who, when, what happened and the message, if any.
 */
public class RetreatHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<RetreatHistoryBean> list;

    public RetreatHistoryAdapter(Context context, List<RetreatHistoryBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.retreathistory_item, parent, false);
            holder.headImageView = (ImageView) convertView.findViewById(R.id.headImageView);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
            holder.timeTextView = (TextView) convertView.findViewById(R.id.timeTextView);
            holder.titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
            holder.descTextView = (TextView) convertView.findViewById(R.id.descTextView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RetreatHistoryBean item = list.get(position);
        // The avatar is loaded through GlideUtil on each bind, so a reused row shows this entry's
        // picture.
        GlideUtil.showImg(context, item.getAvatar(), holder.headImageView);
        holder.nameTextView.setText(item.getUsername());
        // The time is shown as the server's string, with no formatting here.
        holder.timeTextView.setText(item.getW_time());
        holder.titleTextView.setText(item.getTitle());
        holder.descTextView.setText(item.getRemark());
        // Visibility is set both ways on each bind. Setting only GONE would leave a recycled row
        // hiding the remark of a later entry that has one. Null and empty remarks both hide the
        // line.
        holder.descTextView.setVisibility(TextUtils.isEmpty(item.getRemark()) ? View.GONE : View.VISIBLE);
        return convertView;
    }

    private class ViewHolder {
        private ImageView headImageView;
        private TextView nameTextView;
        private TextView timeTextView;
        private TextView titleTextView;
        private TextView descTextView;
    }
}
