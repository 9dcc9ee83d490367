/*
 * Binds the product lines of an order to rows that show an image, the product name, the spec, the
 * price and the count. Each row's five views are found once at inflate and held in a ViewHolder in
 * the row's tag, and every bind refills all five from the bean at that position.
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
import com.quanovio.app.merchants.beans.MerchantOrdersProductListBean;
import com.quanovio.app.utils.GlideUtil;

import java.util.List;

/**
 * The product lines of one merchant order: picture, name, spec, price and count.
 */
public class MerchantOrdersItemAdapter extends BaseAdapter {
    private Context context;
    private List<MerchantOrdersProductListBean> list;

    public MerchantOrdersItemAdapter(Context context, List<MerchantOrdersProductListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.merchantorders_product_item, parent, false);
            holder.imgImageView = (ImageView) convertView.findViewById(R.id.imgImageView);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
            holder.descTextView = (TextView) convertView.findViewById(R.id.descTextView);
            holder.moneyTextView = (TextView) convertView.findViewById(R.id.moneyTextView);
            holder.numTextView = (TextView) convertView.findViewById(R.id.numTextView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MerchantOrdersProductListBean item = list.get(position);
        // The image is loaded through GlideUtil on every bind, so a recycled row's ImageView is
        // pointed at this line's picture.
        GlideUtil.showImg(context, item.getImage(), holder.imgImageView);
        holder.nameTextView.setText(item.getProduct_name());
        holder.descTextView.setText(item.getSpec_name());
        // The price string follows a fullwidth yen sign and is not formatted here, so "12.5" shows
        // as ￥12.5.
        holder.moneyTextView.setText("￥" + item.getSell_price());
        // The count follows an x, so a count of 3 reads x3.
        holder.numTextView.setText("x" + item.getProduct_num());
        return convertView;
    }

    /**
     * Holds a row's five views so that rebinding needs no lookups.
     */
    private class ViewHolder {
        private ImageView imgImageView;
        private TextView nameTextView;
        private TextView descTextView;
        private TextView moneyTextView;
        private TextView numTextView;
    }
}
