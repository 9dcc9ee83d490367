/*
 * Builds the order-confirmation list, one row per supplier group. Each row shows the supplier, the
 * freight and the item count. Its total is a score when total_score is positive, and a price
 * otherwise. The products of the group's first delivery entry appear in a nested list. A row has
 * up to three delivery-method buttons, for logistics ids 1, 2 and 4, an order message field, and
 * an optional pickup-point block. The selected method is held in the isselect flags of the shared
 * logistics beans. The message text is written back into each item's desc. Both the pickup button
 * and the change-station link report the row position to a NoticeListener, which must be set
 * through setSinceListener before they are tapped.
 */
package com.quanovio.app.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.im.ui.fragment.conversion.ConversionFragment;
import com.quanovio.app.mall.StoreDetails;
import com.quanovio.app.mall.bean.ConfirmOrderBean_list_products;
import com.quanovio.app.mall.bean.ConfirmOrderBean_list_products_delivery_list;
import com.quanovio.app.mall.bean.ConfirmOrderBean_list_products_wuliu;
import com.quanovio.app.my.interfaces.NoticeListener;
import com.quanovio.app.ui.view.NoScrollListView;

import java.util.List;

public class ConfirmOrderAdapter extends BaseAdapter {

	private List<ConfirmOrderBean_list_products> list;
	private Context context;
	private Intent intent;
	/**
	 * Receives a row position when the pickup button or the change-station link is tapped. Both
	 * click handlers call it without a null check.
	 */
	private NoticeListener noticeListener;
	public void setSinceListener(NoticeListener noticeListener) {
		this.noticeListener = noticeListener;
	}
	public ConfirmOrderAdapter(Context c, List<ConfirmOrderBean_list_products> list) {
		this.list = list;
		this.context = c;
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
		return position;//每一项的id
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.confirmorder_item, parent, false);
			holder.listview = (NoScrollListView) convertView
					.findViewById(R.id.listview);//ListView列表布局
			holder.shangjia = (TextView) convertView
					.findViewById(R.id.shangjia);//商家
			holder.yunfei = (TextView) convertView.findViewById(R.id.yunfei);//运费
			holder.total_num = (TextView) convertView
					.findViewById(R.id.total_num);//数量
			holder.hejijine = (TextView) convertView
					.findViewById(R.id.hejijine);//合计金额
			holder.kuaidi_one = (Button) convertView
					.findViewById(R.id.kuaidi_one);
			holder.kuaidi_two = (Button) convertView
					.findViewById(R.id.kuaidi_two);
			holder.kuaidi_three = (Button) convertView
					.findViewById(R.id.kuaidi_three);
			holder.liuyan = (EditText) convertView.findViewById(R.id.liuyan);
			holder.dianpu = (TextView) convertView.findViewById(R.id.dianpu);//商铺
			holder.chat = (TextView) convertView.findViewById(R.id.chat);//聊聊
			holder.zitiLinearLayout=(LinearLayout) convertView.findViewById(R.id.zitiLinearLayout);//自提点
			holder.xianView=convertView.findViewById(R.id.xianView);//分割线
			holder.nameTextView=(TextView) convertView.findViewById(R.id.nameTextView);//自提点名称
			holder.dizhiTextView=(TextView) convertView.findViewById(R.id.dizhiTextView);//自提点地址
			holder.huanyizhanTextView=(TextView) convertView.findViewById(R.id.huanyizhanTextView);//换一站
			
			
			// The tag holds the position currently bound to this EditText. The one watcher
			// attached below reads it on every change, so the text is written to the right list
			// item.
			holder.liuyan.setTag(position);
			// 创建一个TextWatcher内部类的实例
			MyTextChangeListener textWatcher = new MyTextChangeListener(holder);
			// 将TextWatcher 添加到EditText上
			holder.liuyan.addTextChangedListener(textWatcher);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// The position is reset on reuse. Otherwise the watcher would keep writing the message
			// into the item this view showed before.
			holder.liuyan.setTag(position);
		}
		final ConfirmOrderBean_list_products item = list.get(position);
		// This setText also fires the watcher, which writes the same text back to this item's
		// desc. That is why the tag must already hold the current position.
		holder.liuyan.setText(item.getDesc());
		holder.shangjia.setText("商家："+item.getSup_name());//设置商家
		// Only the first delivery entry is used here and for the product list and logistics below,
		// so getDelivery_list() must not be empty.
		holder.yunfei.setText("￥"+item.getDelivery_list().get(0).getYunfei_total());//设置运费
		holder.total_num.setText(item.getTotal_num());
		// For example, a total_score of "12.5" shows "积分12.5". A score of "0" or an empty score
		// shows the sell price. A non-numeric score makes parseDouble throw.
		if(!TextUtils.isEmpty(item.getTotal_score()) && Double.parseDouble(item.getTotal_score()) > 0){
			//有积分
			holder.hejijine.setText("积分"+item.getTotal_score());
		}else{
			holder.hejijine.setText("￥"+item.getTotal_sell_price());//订货金额
		}
		//内层listView
		holder.listview.setAdapter(new ConfirmOrderItemAtapter(context, item.getDelivery_list().get(0).getProduct_list()));
		// All three buttons are hidden and un-highlighted before each bind. select with -1 matches
		// no case, so it only resets them. This clears any state left over from a recycled row.
		holder.kuaidi_one.setVisibility(View.GONE);
		holder.kuaidi_two.setVisibility(View.GONE);
		holder.kuaidi_three.setVisibility(View.GONE);
		select(holder, -1);
		final List<ConfirmOrderBean_list_products_wuliu> wuliu = item.getDelivery_list().get(0).getLogis_type();
		if(wuliu!=null && wuliu.size()>0){
			int count = wuliu.size();
			for (int i = 0; i < count; i++) {
				// When there is only one option, it is marked selected, so it shows as chosen
				// without a tap.
				if(wuliu.size() == 1){
					wuliu.get(0).setIsselect(true);
				}
				// Logistics id 1 maps to the first button, 2 to the second and 4 to the third. Any
				// other id shows nothing, and a non-numeric id makes parseInt throw.
				switch (Integer.parseInt(wuliu.get(i).getLogis_id())) {
				case 1:
					holder.kuaidi_one.setVisibility(View.VISIBLE);
					if(wuliu.get(i).isselect()){
						select(holder, 0);
					}
					holder.kuaidi_one.setText(wuliu.get(i).getLogis_name());
					// Each listener keeps the index i, so a tap marks that exact option in the
					// shared wuliu list.
					holder.kuaidi_one.setOnClickListener(new onclick(holder, wuliu, position, i));
					break;
				case 2:
					holder.kuaidi_two.setVisibility(View.VISIBLE);
					// Pickup is only shown as chosen when the item has a pickup point. Otherwise
					// its flag is cleared, so a pickup choice without a point does not count as
					// selected.
					if(wuliu.get(i).isselect() && item.getZiti() != null){
						select(holder, 1);
					}else {
						holder.kuaidi_two.setBackgroundResource(R.drawable.select_r_hui_lan);
						holder.kuaidi_two.setTextColor(context.getResources().getColor(R.color.textxiaos));
						wuliu.get(i).setIsselect(false);
					}
					holder.kuaidi_two.setText(wuliu.get(i).getLogis_name());
					holder.kuaidi_two.setOnClickListener(new onclick(holder, wuliu, position, i));
					break;
				case 4:
					holder.kuaidi_three.setVisibility(View.VISIBLE);
					if(wuliu.get(i).isselect()){
						select(holder, 2);
					}
					holder.kuaidi_three.setText(wuliu.get(i).getLogis_name());
					holder.kuaidi_three.setOnClickListener(new onclick(holder, wuliu, position, i));
					break;
				}
				
			}
		}
		
		holder.dianpu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {//进入商铺
				intent = new Intent(context, StoreDetails.class);
				intent.putExtra("shopId", item.getSupply_id());
				context.startActivity(intent);
			}
		});
		holder.chat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {//聊天窗口
				intent = ConversionFragment.getBusinessIntent(context, item.getSupply_id(), item.getSup_name());
				context.startActivity(intent);
			}
		});
		//设置自提点
				if(item.getZiti()==null){
					holder.zitiLinearLayout.setVisibility(View.GONE);
					holder.xianView.setVisibility(View.GONE);
				}else{
					holder.zitiLinearLayout.setVisibility(View.VISIBLE);
					holder.xianView.setVisibility(View.VISIBLE);
					holder.nameTextView.setText(item.getZiti().getName());
					holder.dizhiTextView.setText("地址："+item.getZiti().getProvince()+"-"+item.getZiti().getCity()+"-"+item.getZiti().getCounty()+"-"+item.getZiti().getTown()+"-"+item.getZiti().getAddress());
					holder.huanyizhanTextView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Asks the listener to change the pickup point for this row.
							noticeListener.setChecked(position);
						}
					});
				}	
		return convertView;
	}

	private class ViewHolder {
		private TextView shangjia;//商家
		private TextView yunfei;//运费
		private TextView total_num;//数量
		private TextView hejijine;//合计金额
		private NoScrollListView listview;//ListView列表布局
		private Button kuaidi_one;
		private Button kuaidi_two;
		private Button kuaidi_three;
		private EditText liuyan;//留言
		private TextView dianpu;//店铺
		private TextView chat;//聊聊
		//自提点信息
		private LinearLayout zitiLinearLayout;
		private View xianView;
		private TextView nameTextView;
		private TextView dizhiTextView;
		private TextView huanyizhanTextView;
	}


	/**
	 * Writes the message text into the list item whose position is stored in the EditText's tag at
	 * the moment of each change.
	 */
	private class MyTextChangeListener implements TextWatcher {
		private ViewHolder holder;
		
		public MyTextChangeListener(ViewHolder holder) {
			this.holder = holder;
		}

		public void afterTextChanged(Editable s) {
			int position = (Integer) holder.liuyan.getTag();
			list.get(position).setDesc(s.toString());
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}

	/**
	 * Handles taps on the delivery buttons. It highlights the tapped button, clears every option's
	 * isselect flag and then sets only the tapped one's flag. This keeps exactly one option
	 * selected in the shared list.
	 */
	private class onclick implements View.OnClickListener{
		
		private ViewHolder holder;
		private List<ConfirmOrderBean_list_products_wuliu> item; 
		private int position;
		private int curritem;
		
		private onclick(ViewHolder holder,
				List<ConfirmOrderBean_list_products_wuliu> item, int position, int curritem) {
			
			this.holder = holder;
			this.item = item;
			this.position = position;
			this.curritem = curritem;
			
		}

		@Override
		public void onClick(View v) {
			
			// One instance is attached to each button, so the view id tells which delivery method
			// was tapped.
			switch (v.getId()) {
			case R.id.kuaidi_one:
				select(holder, 0);
				int size = item.size();
				for (int i = 0; i < size; i++) {
					item.get(i).setIsselect(false);
				}
				item.get(curritem).setIsselect(true);
				// Choosing a non-pickup method removes the item's pickup point.
				list.get(position).setZiti(null);
				break;
			case R.id.kuaidi_two:
				//取货点自提
				select(holder, 1);
				int size2 = item.size();
				for (int i = 0; i < size2; i++) {
					item.get(i).setIsselect(false);
				}
				item.get(curritem).setIsselect(true);
				// Instead of clearing the pickup point, the pickup choice hands the row position
				// to the listener.
				noticeListener.setChecked(position);
				break;
			case R.id.kuaidi_three:
				select(holder, 2);
				int size3 = item.size();
				for (int i = 0; i < size3; i++) {
					item.get(i).setIsselect(false);
				}
				item.get(curritem).setIsselect(true);
				
				list.get(position).setZiti(null);
				break;

			default:
				break;
			}
			
		}
		
	}
	/**
	 * Resets all three buttons to the grey style, then highlights the one at index 0, 1 or 2 in
	 * light blue. Any other id leaves all three grey.
	 */
	private void select(ViewHolder holder, int id){
		holder.kuaidi_one.setBackgroundResource(R.drawable.select_r_hui_lan);
		holder.kuaidi_two.setBackgroundResource(R.drawable.select_r_hui_lan);
		holder.kuaidi_three.setBackgroundResource(R.drawable.select_r_hui_lan);
		holder.kuaidi_one.setTextColor(context.getResources().getColor(R.color.textxiaos));
		holder.kuaidi_two.setTextColor(context.getResources().getColor(R.color.textxiaos));
		holder.kuaidi_three.setTextColor(context.getResources().getColor(R.color.textxiaos));
		switch (id) {
		case 0:
			holder.kuaidi_one.setBackgroundResource(R.drawable.select_r_lan_lan);
			holder.kuaidi_one.setTextColor(context.getResources().getColor(R.color.light_blue));
			break;
		case 1:
			holder.kuaidi_two.setBackgroundResource(R.drawable.select_r_lan_lan);
			holder.kuaidi_two.setTextColor(context.getResources().getColor(R.color.light_blue));
			break;
		case 2:
			holder.kuaidi_three.setBackgroundResource(R.drawable.select_r_lan_lan);
			holder.kuaidi_three.setTextColor(context.getResources().getColor(R.color.light_blue));
			break;
		}
	}
}
