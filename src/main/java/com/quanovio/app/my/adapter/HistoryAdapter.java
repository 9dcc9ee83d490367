/*
 * Shows browsing-history entries as a list where each entry is either a product (type "0") or a
 * store (any other type), and opens the matching details screen when the row or its button is
 * tapped. Rows are grouped by their w_time value: a row shows a header with that value whenever it
 * differs from the previous entry's value. After setVisibilitys(true), each row shows two
 * checkboxes. These write selection flags straight into the beans of the shared list and redraw
 * the list, so the owner reads the selection from those same objects.
 */
package com.quanovio.app.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.mall.CommodityDetails;
import com.quanovio.app.mall.StoreDetails;
import com.quanovio.app.my.beans.HistoryproductsBean_data;
import com.quanovio.app.utils.GlideUtil;

import java.util.List;

/** 
 * 类说明历史adapter
 */

public class HistoryAdapter extends BaseAdapter{

	private Context context; 					//运行上下文
	/**
	 * Kept as passed in; the checkbox handlers below change the check flags of these beans in
	 * place.
	 */
	private List<HistoryproductsBean_data> list;		//信息集合
	/**
	 * Off by default; while false, getView hides both checkboxes on every row it binds.
	 */
	private boolean checkboxVisible = false;
	public HistoryAdapter(Context context, List<HistoryproductsBean_data> list) {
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
	 * Only stores the flag and does not refresh any rows; it takes effect the next time getView
	 * binds a row.
	 */
	public void setVisibilitys(boolean checkboxVisible){
		this.checkboxVisible=checkboxVisible;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Views are inflated and looked up once per row and reused through the tag. Because rows
		// are recycled, the code below sets every visibility, text and listener on each bind, or a
		// reused row would keep an earlier entry's state.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.history_item, parent, false);
			holder.oldmoney = (TextView) convertView.findViewById(R.id.oldmoney);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.xuanze = (CheckBox) convertView.findViewById(R.id.xuanze);
			holder.img =  (ImageView) convertView.findViewById(R.id.img);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.context = (TextView) convertView.findViewById(R.id.context);
			holder.newmoney = (TextView) convertView.findViewById(R.id.newmoney);
			holder.go = (Button) convertView.findViewById(R.id.go);
			holder.imgtop = (ImageView) convertView.findViewById(R.id.imgtop);
			holder.allon = (LinearLayout) convertView.findViewById(R.id.allon);
			holder.titleLinearLayout = (LinearLayout) convertView.findViewById(R.id.titleLinearLayout);
			holder.groupCheckBox = (CheckBox) convertView.findViewById(R.id.groupCheckBox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final HistoryproductsBean_data bean=list.get(position);
		// Writing "0".equals means a null type does not throw; it falls into the store branch like
		// any value other than "0".
		if("0".equals(bean.getType())){
			// «1»@商品
			GlideUtil.showImg(context, bean.getProduct_image(), holder.img);
			holder.imgtop.setImageResource(R.mipmap.topchanpin);
			holder.title.setText(bean.getProduct_name());
			holder.context.setText(bean.getProduct_supply_name());
			holder.context.setVisibility(View.VISIBLE);
			holder.newmoney.setVisibility(View.VISIBLE);
			holder.newmoney.setText("￥"+bean.getProduct_price());
			holder.oldmoney.setVisibility(View.VISIBLE);
			holder.oldmoney.getPaint().setAntiAlias(true);  
			// ORs the strike-through bit into the current paint flags so the other flags are kept;
			// setting it again on a recycled row changes nothing.
			holder.oldmoney.getPaint().setFlags(holder.oldmoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); 
			holder.oldmoney.setText("￥"+bean.getProduct_price());
			//点击去查看
			holder.go.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context,CommodityDetails.class);
					intent.putExtra("productId", bean.getData_id());
					context.startActivity(intent);
				}
				
			});
			//点击列表进入商品详情
			holder.allon.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent=new Intent(context,CommodityDetails.class);
					intent.putExtra("productId", bean.getData_id());
					context.startActivity(intent);
				}
			});
		}else{
			// «2»@店铺
			GlideUtil.showImg(context, bean.getSupply_logo(), holder.img);
			holder.imgtop.setImageResource(R.mipmap.topdianpu);
			holder.title.setText(bean.getSupply_name());
			holder.context.setVisibility(View.GONE);
			holder.newmoney.setVisibility(View.GONE);
			// INVISIBLE rather than GONE, so the price area keeps its space in store rows.
			holder.oldmoney.setVisibility(View.INVISIBLE);
			//点击进入店铺
			holder.go.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context,StoreDetails.class);
					intent.putExtra("shopId", bean.getSupply_id());
					context.startActivity(intent);
				}
				
			});
			//点击列表进入店铺
			holder.allon.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent=new Intent(context,StoreDetails.class);
					intent.putExtra("shopId", bean.getSupply_id());
					context.startActivity(intent);
				}
			});
		}
		if(checkboxVisible){
			holder.groupCheckBox.setVisibility(View.VISIBLE);
			// Flips this entry, then copies its new state to every entry with an equal w_time, so
			// the whole group is selected or cleared together. Example: entries 0, 1 and 2 share a
			// w_time and are unchecked; tapping entry 1 checks all three. The tapped entry's
			// w_time is dereferenced, so it must not be null.
			holder.groupCheckBox.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {
					list.get(position).setCheck(!list.get(position).isCheck());
					for (int i = 0,size =list.size(); i < size; i++) {
						if(list.get(position).getW_time().equals(list.get(i).getW_time())){
							list.get(i).setCheck(list.get(position).isCheck());
						}
					}
					notifyDataSetChanged();
				}
				
			});
 			holder.xuanze.setVisibility(View.VISIBLE);
			// Both boxes reflect the bean's flag on every bind, which keeps recycled rows showing
			// the right state.
			holder.xuanze.setChecked(bean.isCheck());
			holder.groupCheckBox.setChecked(bean.isCheck());
			holder.xuanze.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
						// Flips only this entry; the full redraw updates any other views bound to
						// the same bean.
						list.get(position).setCheck(!bean.isCheck());
						notifyDataSetChanged();
				}
			});
			
		}else{
			// Both boxes are hidden when not in selection mode, whatever their checked state.
			holder.groupCheckBox.setVisibility(View.GONE);
			 holder.xuanze.setVisibility(View.GONE);
		}
		//时间显示item
		if (position == 0) {
            // 第一项总是显示时间标题
            holder.titleLinearLayout.setVisibility(View.VISIBLE);
            holder.time.setText(bean.getW_time());
        }else{
        	// 与上一项时间不同时显示时间标题
            if (position < getCount() && !bean.getW_time().equals(list.get(position - 1).getW_time())) {
                holder.titleLinearLayout.setVisibility(View.VISIBLE);
                holder.time.setText(bean.getW_time());
            }else{
                // Hidden explicitly so that a recycled row that showed a header loses it.
                holder.titleLinearLayout.setVisibility(View.GONE);
            }
        }
		return convertView;
	}

	/**
	 * Caches one inflated row's child views so getView skips repeated findViewById calls.
	 */
	private class ViewHolder {
		private TextView oldmoney ;
		private TextView time ;
		private CheckBox xuanze ;
		private ImageView img ;
		private TextView title ;
		private TextView context ;
		private TextView newmoney ;
		private Button go ;
		private ImageView imgtop;
		private LinearLayout allon;
		private LinearLayout titleLinearLayout;
		private CheckBox groupCheckBox;
	}

	
	
	
}
