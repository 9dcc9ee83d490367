/*
 * Binds each favourite Taobao item from the caller's list into a reused collection1_item row,
 * looking its views up again on every bind rather than keeping a holder.
 */
package com.quanovio.app.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.my.beans.Collection1Bean_data;
import com.quanovio.app.utils.GlideUtil;

import java.util.List;

/**
 * The favourite Taobao items: picture, title, price after coupon, the coupon and the former price.
 */
public class CollectionFragment1Adapter extends BaseAdapter {
	private Context context;
	private List<Collection1Bean_data> list;

	public CollectionFragment1Adapter(Context context, List<Collection1Bean_data> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// A position outside the list throws, as List.get does.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are only positions, so they shift when rows are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.collection1_item, parent, false);
		}
		Collection1Bean_data item = list.get(position);
		// Both prices are shown with a ￥ prepended to the value as given; the coupon text comes
		// from the collection_coupon format string with the coupon value as its argument.
		GlideUtil.showImg(context, item.getPict_url(), (ImageView) convertView.findViewById(R.id.img));
		((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.price)).setText("￥" + item.getCoupon_final_price());
		((TextView) convertView.findViewById(R.id.coupon)).setText(
				String.format(context.getString(R.string.collection_coupon), item.getCoupon()));
		((TextView) convertView.findViewById(R.id.oldprice)).setText("￥" + item.getZk_final_price());
		return convertView;
	}
}
