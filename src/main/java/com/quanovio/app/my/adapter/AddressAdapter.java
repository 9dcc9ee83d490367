/*
 * Lists a user's shipping addresses and lets each row be edited, deleted or made the default.
 * getView binds each row and wires its buttons to edit, del and setDeafultAddr. Deletion asks for
 * confirmation, then calls the repository while a progress dialog shows; default changes go
 * straight to the repository. Both server callbacks change the same list the adapter holds, then
 * call notifyDataSetChanged so rows redraw from the updated Address objects. An optional
 * AdressDelListener is told after each successful delete.
 */
package com.quanovio.app.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.quanovio.app.R;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.my.NewAddress;
import com.quanovio.app.my.view.MyAlertDialog;
import com.quanovio.app.pojo.Address;
import com.quanovio.app.ui.view.MyProgressDialog;

import io.reactivex.functions.Consumer;

import java.util.List;

public class AddressAdapter extends BaseAdapter{

	private Context context;
	/**
	 * This is the caller's list itself, not a copy, so removals and default flags changed here are
	 * visible to whoever passed it in.
	 */
	private List<Address> list;
	private Intent intent ;
	private AdressDelListener mAdressDelListener;
	/**
	 * Created once per adapter and reused: shown before a delete request and dismissed when its
	 * result arrives.
	 */
	private MyProgressDialog Progress;
	
	public void setDelListener(AdressDelListener listener){
	    	mAdressDelListener = listener;
    }
	
	public  AddressAdapter(Context context,List<Address> list){
		this.list = list;
		this.context = context;
		Progress = new MyProgressDialog(context, context.getString(R.string.hold_on));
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
		private TextView name,mobile,area,delete,edit;
		private CheckBox default_adrr;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.address_item, parent, false);
			holder.name  = (TextView) convertView.findViewById(R.id.name);
			holder.mobile  = (TextView) convertView.findViewById(R.id.mobile);
			holder.area  = (TextView) convertView.findViewById(R.id.area);
			holder.default_adrr  = (CheckBox) convertView.findViewById(R.id.default_adrr);
			holder.delete  = (TextView) convertView.findViewById(R.id.delete);
			holder.edit  = (TextView) convertView.findViewById(R.id.edit);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		Address address = list.get(position);
		holder.name.setText(address.getName());
		holder.mobile.setText(address.getMobile());
		holder.area.setText(address.getArea()+"("+address.getDetail()+")");
		// An is_default of 1 means default; any other value leaves the box unchecked. A click
		// listener does not fire on setChecked, so binding the box here never triggers a server
		// call.
		boolean ischecked = (address.getIs_default()==1?true:false);
		holder.default_adrr.setChecked(ischecked);
		// 编辑
		holder.edit.setTag(position);
		holder.edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pos = (int) v.getTag();
				edit(list.get(pos));
			}
		});
		
		// 删除
		holder.delete.setTag(position);
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pos = (int) v.getTag();
				del(list.get(pos));
			}
		});
		
		// 默认
		holder.default_adrr.setTag(position);
		holder.default_adrr.setOnClickListener(view->{
			if (view instanceof CompoundButton) {
				CompoundButton v = (CompoundButton)view;
				int pos = (int) view.getTag();
				Address addr = list.get(pos);
				boolean check = v.isChecked();
				// Checking a non-default address asks the server to make it the default.
				// Unchecking the current default is undone at once, so the default changes only by
				// checking another row. If the server call fails, the consumer's
				// notifyDataSetChanged redraws the box from the unchanged is_default, which clears
				// it again.
				if(check&&addr.getIs_default()!=1){
					setDeafultAddr(list.get(pos));
				}else if(!check&&addr.getIs_default()==1){
					v.setChecked(true);
				}
			}
		});
		
		return convertView;
	}
	
	/* 编辑 */
	private void edit(Address address){
		// Opens NewAddress with the address passed as a Parcelable under the key "addr".
		Intent intent = new Intent(context, NewAddress.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("addr", address);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	/* 删除 */
	private void del(Address address){
		MyAlertDialog dialog = new MyAlertDialog(context,context.getString(R.string.addr_del_dialog_msg));
		dialog.setonclick(new MyAlertDialog.Onclick() {
			@Override
			public void No() {
				dialog.dismiss();
			}
			
			@Override
			public void Yes() {
				dialog.dismiss();
				doDel(address);
			}
		});
		dialog.show();
		
	}
	
	/* 执行删除 */
	private void doDel(Address address){
		// The Address is removed only after the server reports success. On failure the server's
		// info text is shown and the list is kept as it is. A null result only closes the progress
		// dialog.
		DataRepository repository = DataRepository.getInstance();
		Consumer<Result> consumer = (result)->{
			Progress.dismiss();
			if(result!=null){
				if(result.isSuccess()){
					list.remove(address);
					notifyDataSetChanged();
					showResult(context.getString(R.string.addr_del_success));
					if (mAdressDelListener != null){
					   mAdressDelListener.onAddrDel();
					}
				}else{
					showResult(result.getInfo());
				}
			}
		};
		Progress.show();
		repository.delAddr(address.getId(), consumer);
	}
	
	/* 提示 */
	private void showResult( String info){
		Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
	}
	
	/* 设默认地址 */
	private void setDeafultAddr(Address address){
		
		DataRepository repository = DataRepository.getInstance();
		// On success every address is set to 0 and the chosen one to 1, so at most one row shows
		// as default. For example, with A as default and B chosen, A becomes 0 and B becomes 1.
		Consumer<Result> consumer = (result) -> {
			if(result!=null){
				if(result.isSuccess()){
					for(Address address1 : list){
						address1.setIs_default(0);
					}
					address.setIs_default(1);
					notifyDataSetChanged();
					showResult(context.getString(R.string.addr_set_default_success));
				}else{
					showResult(result.getInfo());
				}
			}
			notifyDataSetChanged();
		};
		repository.setDeafultAddr(address.getId(), consumer);
	}
	
	/**
	 * Called after an address has been deleted on the server and removed from the list.
	 */
	public interface AdressDelListener {
			void onAddrDel();
	}

}
