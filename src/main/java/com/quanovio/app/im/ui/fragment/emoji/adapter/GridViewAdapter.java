/*
 * Supplies grid cells from two parallel arrays, one of labels and one of icon resource ids, where
 * the same index gives a cell its label and its icon. getView inflates the common_type_item layout
 * only when there is no recycled view, and caches the found child views in a ViewHolder stored as
 * that view's tag. The label array alone sets the cell count, so the icon array must be at least
 * as long.
 */
package com.quanovio.app.im.ui.fragment.emoji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovio.app.R;

public class GridViewAdapter extends BaseAdapter {

	private static final String TAG = "XGridViewAdapter";

	private Context mContext;
	private int mHeight;
	private String[] mGridAppNames;
	private int[] mGridAppIcons;
	private LayoutInflater mLayoutInflater;

	public GridViewAdapter(Context mContext, String[] mGridAppNames, int[] mGridAppIcons, int mHeight) {
		this.mContext = mContext;
		this.mHeight = mHeight;
		this.mGridAppNames = mGridAppNames;
		this.mGridAppIcons = mGridAppIcons;
		mLayoutInflater = LayoutInflater.from(this.mContext);
	}

	@Override
	public int getCount() {
		// Only the names array is counted, so an icons array shorter than it makes getView throw
		// ArrayIndexOutOfBoundsException at the first index past its end.
		return mGridAppNames.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, rather than the label, so callers
		// cannot read the name through getItem.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled convertView already carries its holder as its tag, so the findViewById
		// lookups run only once for each inflated view.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.common_type_item, null);
			holder.mLContent = ((LinearLayout)convertView.findViewById(R.id.common_type_item_content));

			holder.mMeIVItem = ((ImageView) convertView.findViewById(R.id.common_type_item_iv));
			holder.mMeTVItem = ((TextView) convertView.findViewById(R.id.common_type_item_tv));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Text and icon are set on every call because a recycled view still shows the content of
		// the position it last displayed.
		holder.mMeTVItem.setText(mGridAppNames[position]);
		holder.mMeIVItem.setImageResource(mGridAppIcons[position]);
		return convertView;
	}

	private class ViewHolder {
		public ImageView mMeIVItem;
		public TextView mMeTVItem;
		public LinearLayout mLContent;
	}
}
