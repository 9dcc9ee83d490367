/*
 * Shows the comments under a friend-circle post, each with avatar, sender, relative time and text,
 * and marks replies with the name being answered. Tapping a row hands its position, an owner flag
 * and the item to the Edit callback given through setEdit, which decides what happens next.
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
import com.quanovio.app.my.beans.FriendCircleChatBean;
import com.quanovio.app.my.interfaces.Edit;
import com.quanovio.app.utils.AllUtils;
import com.quanovio.app.utils.GlideUtil;

import java.util.List;

public class FriendCircleChatAdapter extends BaseAdapter{

	private Context context;
	private List<FriendCircleChatBean> list;
	/**
	 * Receives every row click, so it must be set before the user taps a row.
	 */
	private Edit edit;
	
	public void setEdit(Edit edit){
		this.edit = edit;
	}
	
	public  FriendCircleChatAdapter(Context context,List<FriendCircleChatBean> list){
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
	
	private class ViewHolder{
		private TextView name,w_time,content,toname,huifu,delete;
		private LinearLayout itemview;
		private ImageView userimg;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.friendcirclechat_item, parent, false);
			holder.userimg  = (ImageView) convertView.findViewById(R.id.userimg);
			holder.content  = (TextView) convertView.findViewById(R.id.content);
			holder.w_time  = (TextView) convertView.findViewById(R.id.w_time);
			holder.name  = (TextView) convertView.findViewById(R.id.name);
			holder.toname  = (TextView) convertView.findViewById(R.id.toname);
			holder.huifu = (TextView) convertView.findViewById(R.id.huifu);
			holder.itemview = (LinearLayout) convertView.findViewById(R.id.item);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		FriendCircleChatBean item = list.get(position);
		String icon = item.getLogo();
		GlideUtil.showImg(context, icon, holder.userimg);
		holder.name.setText(item.getFrom_nickname());
		//时间处理格式
		holder.w_time.setText(AllUtils.formatDisplayTime(item.getW_time()));
		//是谁发的圈子动态  0否  1是
		if("1".equals(item.getIs_owner())){ //是
			// An is_owner of "1" makes the flag true; any other value, including null, gives
			// false.
			holder.itemview.setOnClickListener(new onclick(position,true,item));
		}else{ //否
			holder.itemview.setOnClickListener(new onclick(position,false,item));
		}
		
		// An empty to_nickname marks a plain comment, so the reply label and target name are
		// hidden. Otherwise both are shown, with a full-width colon after the name.
		if("".equals(item.getTo_nickname())){ //发送
			holder.huifu.setVisibility(View.GONE);
			holder.toname.setVisibility(View.GONE);
		}else{ //回复
			holder.huifu.setVisibility(View.VISIBLE);
			holder.toname.setVisibility(View.VISIBLE);
			holder.toname.setText(item.getTo_nickname()+"：");
		}
		holder.content.setText(item.getContent());//内容
		return convertView;
	}
	
	
	/**
	 * Keeps one row's position, owner flag and item from bind time. Each binding makes a new
	 * listener, so a recycled row reports its current data.
	 */
	private class onclick implements View.OnClickListener{
		private int position;
		private boolean pd ;
		private FriendCircleChatBean item;
		private onclick(int position,boolean pd,FriendCircleChatBean item){
			this.position = position;
			this.pd = pd;
			this.item = item;
		}
		@Override
		public void onClick(View v) {
			// pd carries the owner flag worked out in getView.
			edit.setEdit(position,pd,item);
		}
	}

}
