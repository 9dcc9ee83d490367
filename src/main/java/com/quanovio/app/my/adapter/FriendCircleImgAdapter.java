/*
 * Shows a post's picture URLs in friendcircle_img_item cells. Each bind sets the image's height
 * before the picture loads, so every cell in a grid keeps one height whatever picture it gets.
 */
package com.quanovio.app.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quanovio.app.R;
import com.quanovio.app.utils.AllUtils;
import com.quanovio.app.utils.GlideUtil;

import java.util.List;

/**
 * The pictures of a post in a grid of square cells: large ones for a two-column grid (big true),
 * smaller ones for three columns.
 */
public class FriendCircleImgAdapter extends BaseAdapter {
	private Context context;
	private List<String> list;
	/**
	 * Picks the cell height: 120 dp when true, 80 dp when false.
	 */
	private boolean big;

	public FriendCircleImgAdapter(Context context, List<String> list, boolean big) {
		this.context = context;
		this.list = list;
		this.big = big;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.friendcircle_img_item, parent, false);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.img);
		// The height is written into the image's existing layout params, converted from dp by
		// AllUtils.dip2px, and takes effect when the cell is laid out.
		img.getLayoutParams().height = AllUtils.dip2px(context, big ? 120 : 80);
		GlideUtil.showImg(context, list.get(position), img);
		return convertView;
	}
}
