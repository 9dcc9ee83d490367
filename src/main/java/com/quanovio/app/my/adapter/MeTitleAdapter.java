/*
 * Supplies icon-and-label cells for a menu from two parallel arrays indexed by position. The
 * islist flag picks one of two row layouts. In list mode it also sets each row's top margin, so
 * positions 3 and 9 start new visual sections.
 */
package com.quanovio.app.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.utils.AllUtils;

/** 
 * 类说明“我”的标题
 */

public class MeTitleAdapter  extends BaseAdapter{
	/**
	 * Indexed by the same position as titleStrs, so it needs at least as many entries or getView
	 * throws.
	 */
	private int[] titleIcos;
	private String[] titleStrs;
	private Context mContext;
	/**
	 * Fixed at construction; it picks the inflated layout and whether margins are applied.
	 */
	private boolean islist;
	
	public MeTitleAdapter(Context mContext, int[] titleIcos, String[] titleStrs, boolean islist) {
		this.mContext = mContext;
		this.titleIcos = titleIcos;
		this.titleStrs = titleStrs;
		this.islist=islist;
	}

	public int getCount() {
		// The count comes from the labels alone; icons are never checked against it.
		return titleStrs.length;
	}

	public Object getItem(int position) {
		return titleStrs[position];
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The layout is chosen only when inflating, so recycled views always match the
			// adapter's single islist value.
			if (islist) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.metitle_list_item,parent, false);
			}else{
				convertView = LayoutInflater.from(mContext).inflate(R.layout.metitle_item,parent, false);
			}
			holder = new ViewHolder();
			holder.img =  (ImageView) convertView.findViewById(R.id.img);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.viewLinearLayout = (LinearLayout) convertView.findViewById(R.id.viewLinearLayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.img.setImageResource(titleIcos[position]);
		holder.title.setText(titleStrs[position]);
		if (islist) {
			// This cast works only if the view's parent in the inflated list layout is a
			// LinearLayout.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.viewLinearLayout.getLayoutParams();
			// Position 3 and position 9 get a 10dp gap and every other row gets 1dp. Both branches
			// set the margin, because recycled rows share these params. dip2px converts dp to
			// pixels for the screen density.
			if (position==3||position==9) {
				lp.setMargins(0, AllUtils.dip2px(mContext, 10), 0, 0);
			}else{
				lp.setMargins(0, AllUtils.dip2px(mContext, 1), 0, 0);
			}
			holder.viewLinearLayout.setLayoutParams(lp);
		}
		return convertView;
	}

	private class ViewHolder {
		private ImageView img ;
		private TextView title ;
		private LinearLayout viewLinearLayout;
	}
}
