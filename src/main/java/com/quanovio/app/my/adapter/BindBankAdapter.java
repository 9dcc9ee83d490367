/*
 * Lists the user's bank cards with a masked number, holder name, bank logo and a default marker.
 * An edit mode, switched by setEdit, shows set-default and delete actions on each row. These
 * actions report the row position to a NoticeListener. The adapter only reports clicks; changing
 * the list is left to the listener.
 */
package com.quanovio.app.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.my.interfaces.NoticeListener;
import com.quanovio.app.pojo.BankCard;
import com.quanovio.app.utils.GlideUtil;

import java.util.List;

public class BindBankAdapter extends BaseAdapter{

	private Context context;
	private List<BankCard.Card> list;
	private Intent intent;
	/**
	 * Must be set through setNotice before edit mode is turned on, because the edit-mode click
	 * handlers call it directly.
	 */
	private NoticeListener notice;
	private boolean isedit;
	
	public void setNotice(NoticeListener notice){
		this.notice = notice;
	}
	
	public  BindBankAdapter(Context context,List<BankCard.Card> list){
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
	
	/**
	 * Redraws all rows so the edit strip appears or hides at once.
	 */
	public void setEdit(boolean isedit){
		this.isedit = isedit;
		notifyDataSetChanged();
	}
	
	private class ViewHolder{
		private LinearLayout edit;
		private TextView bankname,bankuser,bankcard,setdefault,delete;
		private ImageView bankImg,morenimg;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.bindbank_item, parent, false);
			holder.bankname  = (TextView) convertView.findViewById(R.id.bankname);
			holder.bankuser  = (TextView) convertView.findViewById(R.id.bankuser);
			holder.bankcard  = (TextView) convertView.findViewById(R.id.bankcard);
			holder.bankImg  = (ImageView) convertView.findViewById(R.id.bankimg);
			holder.edit  = (LinearLayout) convertView.findViewById(R.id.edit);
			holder.setdefault  = (TextView) convertView.findViewById(R.id.setdefault);
			holder.delete  = (TextView) convertView.findViewById(R.id.delete);
			holder.morenimg  = (ImageView) convertView.findViewById(R.id.morenimg);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		/*是否默认  0不默认 1默认 */
		if("1".equals(list.get(position).getIs_default())){
			holder.morenimg.setVisibility(View.VISIBLE);
		}else{
			holder.morenimg.setVisibility(View.GONE);
		}
		// The handlers are attached only in edit mode and capture this binding's final position.
		// Outside edit mode the strip is hidden, so its buttons cannot be tapped.
		if(isedit){
			holder.edit.setVisibility(View.VISIBLE);
			//设置默认
			holder.setdefault.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					notice.setChecked(position);
				}
			});
			//删除
			holder.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					notice.setDelete(position);
				}
			});
		}else{
			holder.edit.setVisibility(View.GONE);
		}
		holder.bankname.setText(list.get(position).getName());
		
		// Only the last four digits are kept: for example, "6222021234567890" shows as "**** ****
		// **** 7890". Values of four characters or fewer are appended as they are.
		if(list.get(position).getBankcard()!=null&&list.get(position).getBankcard().length()>4){
			holder.bankcard.setText("**** **** **** "+list.get(position).getBankcard().substring(list.get(position).getBankcard().length()-4, list.get(position).getBankcard().length()));
		}else{
			holder.bankcard.setText("**** **** **** "+list.get(position).getBankcard());
		}
		
		holder.bankuser.setText(list.get(position).getBankuser());
		String bankImgUrl = list.get(position).getImage();
		GlideUtil.showImg(context, bankImgUrl, holder.bankImg);
		return convertView;
	}

}
