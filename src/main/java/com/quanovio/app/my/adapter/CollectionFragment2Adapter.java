/*
 * Binds favourite shops from the caller's list into collection2_item rows. The adapter only
 * reports the position of a remove tap and changes no list itself, so the row goes only once the
 * listener removes the entry and notifyDataSetChanged is called.
 */
package com.quanovio.app.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.mall.StoreDetails;
import com.quanovio.app.my.beans.Collection2Bean_data;
import com.quanovio.app.my.interfaces.NoticeListener;
import com.quanovio.app.utils.GlideUtil;

import java.util.List;

/**
 * The favourite shops: logo and name. A tap opens the shop; its remove button goes to
 * NoticeListener.setDelete with the row's position.
 */
public class CollectionFragment2Adapter extends BaseAdapter {
	private Context context;
	private List<Collection2Bean_data> list;
	/**
	 * Null until setNotice is called; remove taps before then do nothing.
	 */
	private NoticeListener notice;

	public CollectionFragment2Adapter(Context context, List<Collection2Bean_data> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.collection2_item, parent, false);
		}
		final Collection2Bean_data item = list.get(position);
		GlideUtil.showImg(context, item.getLogo(), (ImageView) convertView.findViewById(R.id.img));
		((TextView) convertView.findViewById(R.id.name)).setText(item.getName());
		// Set on every bind so a recycled row reports the position it now shows, not the one it
		// was first made for.
		convertView.findViewById(R.id.delete).setOnClickListener(v -> {
			if (notice != null) {
				notice.setDelete(position);
			}
		});
		convertView.setOnClickListener(v -> {
			Intent intent = new Intent(context, StoreDetails.class);
			// The shop is passed under the "shopId" extra, taken from the item's user id.
			intent.putExtra("shopId", item.getUser_id());
			context.startActivity(intent);
		});
		return convertView;
	}
}
