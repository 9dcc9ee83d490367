/*
 * Lists a shop's products from SupplyProductBean items. Each row loads the product image through
 * GlideUtil.showImgZjh and fills in the name, sell price and market price with a yuan sign in
 * front. A tap starts CommodityDetails with the product id as the productId extra. The
 * strike-through on the market price is set once when a row is inflated and stays on its paint
 * when the row is reused.
 */
package com.quanovio.app.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.mall.CommodityDetails;
import com.quanovio.app.mall.bean.SupplyProductBean;
import com.quanovio.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The products on a shop's home page: picture, name, price and struck-through market price. A
 * tap opens the product.
 */
public class StoreDetailsListAdapter extends BaseAdapter {
    private Context context;
    private List<SupplyProductBean> list;

    /**
     * A null list (no supplyProduct key) shows no rows.
     */
    public StoreDetailsListAdapter(Context context, List<SupplyProductBean> list, String shopId) {
        this.context = context;
        // Swapping null for an empty list keeps getCount at 0 instead of failing.
        this.list = list == null ? new ArrayList<SupplyProductBean>() : list;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.store_product_item, parent, false);
            TextView oldmoney = (TextView) convertView.findViewById(R.id.oldmoney);
            // ORing in the flag keeps whatever paint flags the layout already set. Doing this only
            // at inflation, not on every bind, is enough because reused rows keep the flag.
            oldmoney.getPaint().setFlags(oldmoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        final SupplyProductBean item = list.get(position);
        GlideUtil.showImgZjh(context, item.getImage(), (ImageView) convertView.findViewById(R.id.img));
        ((TextView) convertView.findViewById(R.id.title)).setText(item.getProduct_name());
        ((TextView) convertView.findViewById(R.id.money)).setText("￥" + item.getSell_price());
        ((TextView) convertView.findViewById(R.id.oldmoney)).setText("￥" + item.getMarket_price());
        // Replaced on every bind, so a reused row opens the product it now shows.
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
