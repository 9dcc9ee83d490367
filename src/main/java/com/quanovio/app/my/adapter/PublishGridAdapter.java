package com.quanovio.app.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quanovio.app.R;
import com.quanovio.app.my.localalbum.bean.LocalFile;
import com.quanovio.app.my.localalbum.utils.LocalImageHelper;

import java.util.List;

/**
 * The pictures picked for a post or a review, followed by an add cell at position size() while
 * fewer than MAX_COUNT are picked. Taps are left to the grid's item click listener.
 */
public class PublishGridAdapter extends BaseAdapter {
	/**
	 * The most pictures a post or a review takes.
	 */
	private static final int MAX_COUNT = 9;
	private Context context;
	private List<LocalFile> list;

	public PublishGridAdapter(Context context, List<LocalFile> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size() < MAX_COUNT ? list.size() + 1 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return position < list.size() ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.publish_img_item, parent, false);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.img);
		convertView.findViewById(R.id.del).setVisibility(View.GONE);
		if (position < list.size()) {
			LocalImageHelper.show(context, list.get(position), img);
		} else {
			img.setImageResource(R.drawable.upload_img);
		}
		return convertView;
	}
}
