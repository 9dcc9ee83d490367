/*
 * Binds recharge channels from the caller's list into zhifu_item rows: the logo URL loads through
 * GlideUtil while name and memo go to their text views, the views being found again on each bind.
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
import com.quanovio.app.pojo.RechargeWay;
import com.quanovio.app.utils.GlideUtil;

import java.util.List;

/**
 * The recharge channels: logo, name and note of each.
 */
public class ZhiFuAdapter extends BaseAdapter {
	private Context context;
	private List<RechargeWay.PayWal> list;

	public ZhiFuAdapter(Context context, List<RechargeWay.PayWal> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.zhifu_item, parent, false);
		}
		// The item's public fields are read directly. No click listener is set here, so choosing a
		// channel is left to the list's item click listener.
		RechargeWay.PayWal payWal = list.get(position);
		GlideUtil.showImg(context, payWal.logo, (ImageView) convertView.findViewById(R.id.logo));
		((TextView) convertView.findViewById(R.id.name)).setText(payWal.name);
		((TextView) convertView.findViewById(R.id.memo)).setText(payWal.memo);
		return convertView;
	}
}
