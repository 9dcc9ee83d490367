/*
 * Lays out the products attached to one shop of the shop list. Each row loads the product image
 * through GlideUtil.showImgZjh and shows sell_price after a yuan sign. It also gets a click
 * listener that starts CommodityDetails with the product's id as the productId extra. The list
 * comes from a shop entry of BusinessBean and is used as given.
 */
package com.quanovio.app.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.mall.CommodityDetails;
import com.quanovio.app.mall.bean.BusinessBean;
import com.quanovio.app.utils.GlideUtil;

import java.util.List;

/**
 * Grid of some products of a shop in the shop list, each with its picture and price. A tap opens
 * the product.
 */
public class ShopListProductAdapter extends BaseAdapter {
    private Context context;
    private List<BusinessBean.ListBean.DataBean.ProductsBean> list;

    public ShopListProductAdapter(Context context, List<BusinessBean.ListBean.DataBean.ProductsBean> list) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shoplist_product_item, parent, false);
        }
        // Final so the click listener below can capture it. A new listener is set on every bind,
        // replacing the one a recycled row carried for another product.
        final BusinessBean.ListBean.DataBean.ProductsBean item = list.get(position);
        GlideUtil.showImgZjh(context, item.getImage(), (ImageView) convertView.findViewById(R.id.img));
        ((TextView) convertView.findViewById(R.id.money)).setText("￥" + item.getSell_price());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommodityDetails.class);
                intent.putExtra("productId", item.getProduct_id());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
