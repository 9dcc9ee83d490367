/*
 * Inflates confirmorder_product_item rows, caches their five views in a tag holder, and fills each
 * row from the product at its position. For each row it chooses between a points price and a money
 * price.
 */
package com.quanovio.app.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.mall.bean.ConfirmOrderBean_list_products_product_list;
import com.quanovio.app.utils.GlideUtil;

import java.util.List;

/**
 * The products of one shop in the order being confirmed: picture, name, spec, price (points for
 * a points product) and quantity.
 */
public class ConfirmOrderItemAtapter extends BaseAdapter {
    private Context context;
    /**
     * Kept as given and never defaulted, so it must be non-null before the list asks for its
     * count.
     */
    private List<ConfirmOrderBean_list_products_product_list> list;

    public ConfirmOrderItemAtapter(Context context, List<ConfirmOrderBean_list_products_product_list> list) {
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.confirmorder_product_item, parent, false);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.guige = (TextView) convertView.findViewById(R.id.guige);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both price branches below set the text, so a recycled row never keeps the previous
        // product's price.
        ConfirmOrderBean_list_products_product_list item = list.get(position);
        GlideUtil.showImgZjh(context, item.getImage(), holder.img);
        holder.title.setText(item.getProduct_name());
        holder.guige.setText(item.getSpec_name());
        // Score decides the price line. A null or empty score skips the parse and shows ￥ with
        // sell_price. "0" parses to 0, which is not above 0, so it also shows the money price.
        // "120" shows 积分120. A non-numeric score makes parseDouble throw NumberFormatException.
        if (!TextUtils.isEmpty(item.getScore()) && Double.parseDouble(item.getScore()) > 0) {
            holder.money.setText("积分" + item.getScore());
        } else {
            holder.money.setText("￥" + item.getSell_price());
        }
        // Quantity with an x prefix, so total_num 3 shows x3.
        holder.number.setText("x" + item.getTotal_num());
        return convertView;
    }

    private class ViewHolder {
        private ImageView img;
        private TextView title;
        private TextView guige;
        private TextView money;
        private TextView number;
    }
}
