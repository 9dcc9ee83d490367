/*
 * Lists an order's products in evaluate_product_item rows and reports the tapped row's position
 * through NoticeListener, leaving what a choice means to the listener. The list is the caller's
 * own, read on each call.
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
import com.quanovio.app.my.interfaces.NoticeListener;
import com.quanovio.app.pojo.Order;
import com.quanovio.app.utils.GlideUtil;

import java.util.List;

/**
 * The products of an order to pick one for review: picture, name and spec. A tap goes to
 * NoticeListener.setChecked with the row's position.
 */
public class EvaluateAdapters extends BaseAdapter {
	private Context context;
	private List<Order.OrderProduct> list;
	/**
	 * Null until setNotice is called; until then taps do nothing.
	 */
	private NoticeListener notice;

	public EvaluateAdapters(Context context, List<Order.OrderProduct> list) {
		this.context = context;
		this.list = list;
	}

	public void setNotice(NoticeListener notice) {
		this.notice = notice;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.evaluate_product_item, parent, false);
		}
		Order.OrderProduct product = list.get(position);
		GlideUtil.showImg(context, product.image, (ImageView) convertView.findViewById(R.id.img));
		((TextView) convertView.findViewById(R.id.name)).setText(product.productName);
		((TextView) convertView.findViewById(R.id.spec)).setText(product.specName);
		// The whole row is the tap target, and its listener is replaced on every bind so a
		// recycled row reports the position it now shows.
		convertView.setOnClickListener(v -> {
			if (notice != null) {
				notice.setChecked(position);
			}
		});
		return convertView;
	}
}
