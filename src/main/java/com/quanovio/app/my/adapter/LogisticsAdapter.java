/*
 * Draws logistics tracking entries as a vertical timeline. A row shows a date header when its
 * baseTime differs from the previous entry's. Each row also shows the entry's epoch-seconds time
 * as hours and minutes, along with its text. Position 0 is drawn in the highlighted blue style and
 * every other row in grey.
 */
package com.quanovio.app.my.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.pojo.LogisticsBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** 
 * 类说明物流adapter
 */

public class LogisticsAdapter extends BaseAdapter{

	private Context context;		//上下文
	private List<LogisticsBean.Info> list;		//内容
	/**
	 * Reassigned on every getView call; it only holds the views of the row being bound.
	 */
	ViewHolder holder=null;
	/**
	 * 24-hour "HH:mm" in the device's default time zone, so the date part of the timestamp is
	 * dropped.
	 */
	SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm");

	public LogisticsAdapter(Context context, List<LogisticsBean.Info> list) {
		this.list = list;
		this.context = context;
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
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.logistics_item, parent, false);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.xian = convertView.findViewById(R.id.xian);
			holder.yuan = (ImageView) convertView.findViewById(R.id.yuan);
			holder.sanjiao = (ImageView) convertView.findViewById(R.id.sanjiao);
			holder.textbg = (LinearLayout) convertView.findViewById(R.id.textbg);
			holder.context_time = (TextView) convertView.findViewById(R.id.context_time);
			holder.context = (TextView) convertView.findViewById(R.id.context);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LogisticsBean.Info bean=list.get(position);
		/** 筛选*/
		if(position==0){
			holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(bean.baseTime);
		}else{
			 // Same grouping rule as the history list: header only when baseTime changes. Example:
			 // values X, X, Y show headers at positions 0 and 2.
			 if (position < getCount() && !bean.baseTime.equals(list.get(position - 1).baseTime)) {
		            holder.time.setVisibility(View.VISIBLE);
		            holder.time.setText(bean.baseTime);
		        }
			 else{
		            // Hidden explicitly so a recycled row does not keep an old header.
		            holder.time.setVisibility(View.GONE);
		        }
		}
		
		// time is in seconds and Date wants milliseconds. The L makes the product long; in int
		// arithmetic, 1,700,000,000 × 1000 would exceed 2,147,483,647 and wrap around.
		Date date = new Date(bean.time*1000L);
		String context_time = mDateFormat.format(date);
		holder.context_time.setText(context_time);
		holder.context.setText(bean.context);
		/** 是不是第一条*/
		if(position==0){
			// Both branches set every color and drawable, so a recycled row never keeps the
			// highlight from position 0.
			holder.time.setTextColor(Color.parseColor("#28caf3"));
			holder.context_time.setTextColor(Color.parseColor("#ffffff"));
			holder.context.setTextColor(Color.parseColor("#ffffff"));
			holder.xian.setBackgroundResource(R.color.light_blue);
			holder.yuan.setImageResource(R.mipmap.lanyuan);
			holder.sanjiao.setImageResource(R.mipmap.lansanjiao);
			holder.textbg.setBackgroundResource(R.drawable.bt_bg);
		}else{
			holder.time.setTextColor(Color.parseColor("#7b7b7b"));
			holder.context_time.setTextColor(Color.parseColor("#7b7b7b"));
			holder.context.setTextColor(Color.parseColor("#7b7b7b"));
			holder.xian.setBackgroundResource(R.color.wuliu_hui);
			holder.yuan.setImageResource(R.mipmap.huiyuan);
			holder.sanjiao.setImageResource(R.mipmap.baisanjiao);
			holder.textbg.setBackgroundResource(R.drawable.white_r_bg);
		}
		return convertView;
	}

	/**
	 * Caches one row's timeline parts: the line, dot, pointer, text background and the two text
	 * views.
	 */
	private class ViewHolder {
		private TextView time;
		private View xian ;
		private ImageView yuan;
		private ImageView sanjiao;
		private LinearLayout textbg;
		private TextView context_time;
		private TextView context;
	}

}
