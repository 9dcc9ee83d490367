/*
 * Shows a list of saved delivery addresses, one row per Address. Each row has the recipient's
 * name, phone and area, with the detail in parentheses. The row whose id equals the addId passed
 * in is drawn in red. Rows with is_default equal to 1 show an extra divider and layout. Rows are
 * reused through a ViewHolder stored as the view's tag.
 */
package com.quanovio.app.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.pojo.Address;

import java.util.List;

public class ChoiceAddressAdapter extends BaseAdapter{

	
	private List<Address> list;
	private Context context;
	private Intent intent;
	/**
	 * Id of the address to show in red. When it is null or empty, every row uses the normal text
	 * color.
	 */
	private String addId;
	public ChoiceAddressAdapter(Context c,List<Address> list,String addId){
		this.list=list;
		this.context=c;
		this.addId = addId;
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
		ViewHolder holder;
		// The holder is built only when a row is first inflated. Recycled rows get it back from
		// the tag, so the findViewById lookups run once per row view.
		if (convertView== null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.choiceaddress_item, parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.name);//收货人姓名
			holder.mobile = (TextView) convertView.findViewById(R.id.mobile);//收货人电话
			holder.area = (TextView) convertView.findViewById(R.id.area);//收货人地址
			holder.xian = convertView.findViewById(R.id.xian);//默认线
			holder.xuanze = (LinearLayout) convertView.findViewById(R.id.xuanze);//选择布局
			holder.deftbox = (CheckBox) convertView.findViewById(R.id.default_adrr);//默认地址
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final Address listItem = list.get(position);
		holder.name.setText(listItem.getName());
		holder.mobile.setText(listItem.getMobile());
		// For example, area "A" with detail "B" shows as "A(B)".
		holder.area.setText(listItem.getArea()+"("+listItem.getDetail()+")");
		// Both branches set all four colors on every bind. A recycled row keeps whatever color it
		// had before, so a row that was red would stay red without this. Checking addId for empty
		// first means rows are only compared against a real id.
		if(TextUtils.isEmpty(addId) || !listItem.getId().equals(addId)){
			holder.name.setTextColor(context.getResources().getColor(R.color.texts));
    		holder.mobile.setTextColor(context.getResources().getColor(R.color.texts));
    		holder.area.setTextColor(context.getResources().getColor(R.color.texts));
    		holder.deftbox.setTextColor(context.getResources().getColor(R.color.texts));
    	}else{
    		holder.name.setTextColor(Color.RED);
    		holder.mobile.setTextColor(Color.RED);
    		holder.area.setTextColor(Color.RED);
    		holder.deftbox.setTextColor(Color.RED);
    	}
		//是否显示选择布局
		if(listItem.getIs_default()==1){
			holder.xian.setVisibility(View.VISIBLE);
			holder.xuanze.setVisibility(View.VISIBLE);
		}else{
			holder.xian.setVisibility(View.GONE);
			holder.xuanze.setVisibility(View.GONE);
		}
		return convertView;
	}
	private class ViewHolder{

		private TextView name;
		private TextView mobile;
		private TextView area;//地址
		private CheckBox deftbox;//默认地址
		private LinearLayout xuanze;
		private View xian;
	}

}
