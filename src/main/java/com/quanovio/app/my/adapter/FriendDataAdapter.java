/*
 * Renders the caller's friend list into frienddata_item rows, the tick on each row following the
 * bean's isSelect flag. The adapter never changes that flag, so the tick moves only after the item
 * click handler toggles it and notifyDataSetChanged is called.
 */
package com.quanovio.app.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.my.beans.MyFansBean;
import com.quanovio.app.utils.GlideUtil;

import java.util.List;

/**
 * The user's friends to pick from: avatar, nickname and a tick for the picked ones. Picking is
 * done by the list's item click listener.
 */
public class FriendDataAdapter extends BaseAdapter {
	private Context context;
	private List<MyFansBean> list;

	public FriendDataAdapter(Context context, List<MyFansBean> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.frienddata_item, parent, false);
		}
		MyFansBean fan = list.get(position);
		// The avatar loads through GlideUtil.showIconImg rather than showImg, unlike the other
		// pictures in these lists.
		GlideUtil.showIconImg(context, fan.getLogo(), (ImageView) convertView.findViewById(R.id.img));
		((TextView) convertView.findViewById(R.id.name)).setText(fan.getNickname());
		((CheckBox) convertView.findViewById(R.id.check)).setChecked(fan.isSelect());
		return convertView;
	}
}
