/*
 * Shows merchant orders, one row each, with store name, status text, item count, amount paid,
 * freight, order number and a nested product list. The numeric status decides what bt1Button does:
 * status 0 closes the order after a confirmation dialog; status 1 sends code 2; statuses 3 to 5
 * send code 3; any other status hides it. bt2Button is never shown. A row tap sends code 1, and
 * each code goes to the OnNoticeListener as (code, position, ""). A successful close removes the
 * order from this adapter's list.
 */
package com.quanovio.app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanovio.app.R;
import com.quanovio.app.merchants.beans.MerchantOrdersallListDataBean;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.interfaces.OnNoticeListener;
import com.quanovio.app.my.view.MyAlertDialog;
import com.quanovio.app.ui.view.NoScrollListView;

import java.util.List;

public class MerchantOrdersAdapter extends BaseAdapter {

	/**
	 * Stored by reference, not copied, so a closed order is also removed from the caller's list.
	 */
	private List<MerchantOrdersallListDataBean> list;
	private Context context;
	/**
	 * Reassigned on every close request; only the latest client is referenced.
	 */
	private OkHttps httpclient;

	private OnNoticeListener noticeListener;

	public void setNoticeListener(OnNoticeListener noticeListener) {
		this.noticeListener = noticeListener;
	}

	public MerchantOrdersAdapter(Context context,
			List<MerchantOrdersallListDataBean> list) {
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
		// Ids are positions, so they shift after an order is closed and removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows inflate and cache their views; recycled rows reuse the holder in their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.merchantordersfragment_item, parent, false);
			holder.listview = (NoScrollListView) convertView
					.findViewById(R.id.listview);
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.nameTextView);
			holder.zhuangtaiTextView = (TextView) convertView
					.findViewById(R.id.zhuangtaiTextView);
			holder.numTextView = (TextView) convertView
					.findViewById(R.id.numTextView);
			holder.moneyTextView = (TextView) convertView
					.findViewById(R.id.moneyTextView);
			holder.yunfeiTextView = (TextView) convertView
					.findViewById(R.id.yunfeiTextView);
			holder.dingdanhaoTextView = (TextView) convertView
					.findViewById(R.id.dingdanhaoTextView);
			holder.bt1Button = (Button) convertView
					.findViewById(R.id.bt1Button);
			holder.bt2Button = (Button) convertView
					.findViewById(R.id.bt2Button);
			holder.itemLinearLayout = (LinearLayout) convertView
					.findViewById(R.id.itemLinearLayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MerchantOrdersallListDataBean item = list.get(position);
		holder.nameTextView.setText(item.getStore_name());
		holder.zhuangtaiTextView.setText(item.getStatus_str());
		// Only the total quantity is shown here; the amount follows in moneyTextView.
		holder.numTextView.setText("共计" + item.getNumber_total() + "件商品，实付");
		// The amount shown is the goods total plus freight. For example, 99.5 + 10.0 displays
		// "￥109.50", formatted with two decimals.
		double money = item.getSell_price_total() + item.getYunfei();
		holder.moneyTextView.setText("￥" + String.format("%.2f", money));
		// Freight is concatenated as a raw double and not formatted like the total, so 10.0 shows
		// as "10.0" and 10 shows as "10.0".
		holder.yunfeiTextView.setText("（邮费：￥" + item.getYunfei() + "）");
		holder.dingdanhaoTextView.setText("单号:" + item.getOrder_no());
		// A new product adapter is created on every bind for this order's product list.
		holder.listview.setAdapter(new MerchantOrdersItemAdapter(context, item
				.getProduct_list()));
		// The position is captured at bind time and the listener is set again on each bind, so it
		// matches the current row.
		holder.itemLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				noticeListener.setNoticeListener(1, position, "");
			}
		});
		// Both buttons are hidden first because rows are recycled. Without this, a status-2 row
		// could keep a button left over from a status-0 order that used the same view.
		holder.bt1Button.setVisibility(View.GONE);
		holder.bt2Button.setVisibility(View.GONE);
		// Status 2, and any value not listed below, falls to default and leaves bt1Button hidden.
		switch (item.getStatus()) {
		case 0:
			holder.bt1Button.setVisibility(View.VISIBLE);
			holder.bt1Button.setText("关闭订单");
			holder.bt1Button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final MyAlertDialog dialog = new MyAlertDialog(context,
							"确认关闭此订单?");
					dialog.show();
					// The listener is attached after show(). Yes dismisses the dialog before
					// sending, and No only dismisses it.
					dialog.setonclick(new MyAlertDialog.Onclick() {
						public void Yes() {
							dialog.dismiss();
							httpclient = new OkHttps(context);
							httpclient
									.addResponseListener(new BusinessResponse() {
										@Override
										public void OnMessageResponse(int id,
												String response) {
											// Any non-null response counts as success. The order
											// captured when the row was bound is removed.
											if (response != null) {
												Toast.makeText(context,
														"操作成功！",
														Toast.LENGTH_SHORT)
														.show();
												list.remove(item);
												notifyDataSetChanged();
											}
										}
									});
							// Sends the order id under the single key "id".
							String[] keys = {"id"};
							String[] values = {item.getId()};
							httpclient
									.httppost(
											"http://api.example/api/v1/supply/sorder/CloseOrder",
											httpclient.getCanshuPaixu(keys,
													values), true, 2);
						}

						public void No() {
							dialog.dismiss();
						}
					});
				}
			});
			break;
		case 1:
			holder.bt1Button.setVisibility(View.VISIBLE);
			holder.bt1Button.setText("立即发货");
			holder.bt1Button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					noticeListener.setNoticeListener(2, position, "");
				}
			});
			break;
		// Statuses 3, 4 and 5 all show the same button and send the same code 3.
		case 3:
			holder.bt1Button.setVisibility(View.VISIBLE);
			holder.bt1Button.setText("查看物流");
			holder.bt1Button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					noticeListener.setNoticeListener(3, position, "");
				}
			});
			break;
		case 4:
			holder.bt1Button.setVisibility(View.VISIBLE);
			holder.bt1Button.setText("查看物流");
			holder.bt1Button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					noticeListener.setNoticeListener(3, position, "");
				}
			});
			break;
		case 5:
			holder.bt1Button.setVisibility(View.VISIBLE);
			holder.bt1Button.setText("查看物流");
			holder.bt1Button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					noticeListener.setNoticeListener(3, position, "");
				}
			});
			break;
		default:
			break;
		}

		return convertView;
	}

	/**
	 * Caches the row's views so they are looked up only once per inflated row.
	 */
	private class ViewHolder {
		private NoScrollListView listview;
		private TextView nameTextView;
		private TextView zhuangtaiTextView;
		private TextView numTextView;
		private TextView moneyTextView;
		private TextView yunfeiTextView;
		private TextView dingdanhaoTextView;
		private Button bt1Button;
		private Button bt2Button;
		private LinearLayout itemLinearLayout;
	}
}
