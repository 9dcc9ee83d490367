/*
 * Backs a grid of attached pictures from the caller's own list, so pictures added or removed there
 * show after notifyDataSetChanged. getCount adds one trailing cell while the list holds fewer than
 * max pictures. getView decides by position whether a cell is a picture or that add cell, and sets
 * both click targets again on every bind because cells are recycled.
 */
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
 * The attached pictures, each with a remove mark, followed by an add cell while fewer than max
 * are attached. The remove mark calls RemoveListener with the picture's position; the add cell
 * calls the add listener.
 */
public class BugSubmitImgAdapter extends BaseAdapter {

	public interface RemoveListener {
		void onRemove(int position);
	}

	private Context context;
	private RemoveListener removeListener;
	private View.OnClickListener addListener;
	private int max;
	private List<LocalFile> list;

	public BugSubmitImgAdapter(Context context, RemoveListener removeListener, View.OnClickListener addListener,
							   int max, List<LocalFile> list) {
		this.context = context;
		this.removeListener = removeListener;
		this.addListener = addListener;
		this.max = max;
		this.list = list;
	}

	@Override
	public int getCount() {
		// With max 3, two pictures give 3 cells, the last being the add cell; three pictures give
		// 3 cells and no add cell.
		return list.size() < max ? list.size() + 1 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// The add cell has no picture behind it, so it yields null.
		return position < list.size() ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.publish_img_item, parent, false);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.img);
		View del = convertView.findViewById(R.id.del);
		if (position < list.size()) {
			LocalImageHelper.show(context, list.get(position), img);
			del.setVisibility(View.VISIBLE);
			// position is final so the lambda removes the picture this bind shows; a recycled view
			// gets a new listener on its next bind.
			del.setOnClickListener(v -> removeListener.onRemove(position));
			// A recycled add cell still carries addListener on its image, so it is cleared here;
			// setting the listener again in the add branch makes the image clickable once more.
			img.setOnClickListener(null);
			img.setClickable(false);
		} else {
			img.setImageResource(R.drawable.upload_img);
			del.setVisibility(View.GONE);
			img.setOnClickListener(addListener);
		}
		return convertView;
	}
}
