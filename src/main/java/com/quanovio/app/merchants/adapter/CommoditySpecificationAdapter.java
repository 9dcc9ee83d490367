/*
 * Binds each specification group to a row that shows its name, a grid of its values and four
 * buttons that act on the server. Renaming or deleting a group changes this adapter's own list
 * only after a non-null reply, then redraws. Adding or deleting values leaves local data alone and
 * passes the row position to the NoticeListener, so setNoticeListener must be called before those
 * replies arrive. Every request uses a new OkHttps stored in the shared httpclient field, so each
 * click replaces the reference kept from the previous one.
 */
package com.quanovio.app.merchants.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.quanovio.app.R;
import com.quanovio.app.merchants.beans.CommoditySpecificationBean;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.interfaces.NoticeListener;
import com.quanovio.app.my.view.MyAlertDialog;
import com.quanovio.app.my.view.SettingDialog;
import com.quanovio.app.ui.view.NoScrollGridView;

import java.util.List;

public class CommoditySpecificationAdapter extends BaseAdapter {

	/**
	 * Stored by reference, not copied, so removals made here also change the caller's list.
	 */
	private List<CommoditySpecificationBean> list;
	private Context context;
	/**
	 * Reassigned on every server action, so it only ever refers to the most recent client.
	 */
	private OkHttps httpclient;

	/**
	 * Receives the row position after values are added or deleted; it is never given to the rename
	 * or group-delete paths.
	 */
	private NoticeListener noticeListener;

	public void setNoticeListener(NoticeListener noticeListener) {
		this.noticeListener = noticeListener;
	}

	public CommoditySpecificationAdapter(Context context,
			List<CommoditySpecificationBean> list) {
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
		// The position doubles as the id, so ids shift once a row is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated and looked up only for a new row; a recycled row reuses the holder
		// kept in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.commodityspecification_item, parent, false);
			holder.gridview = (NoScrollGridView) convertView
					.findViewById(R.id.gridview);
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.nameTextView);
			holder.bianjiButton = (Button) convertView
					.findViewById(R.id.bianjiButton);
			holder.shanchuButton = (Button) convertView
					.findViewById(R.id.shanchuButton);
			holder.addguigezhiButton = (Button) convertView
					.findViewById(R.id.addguigezhiButton);
			holder.zhishanchuButton = (Button) convertView
					.findViewById(R.id.zhishanchuButton);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final CommoditySpecificationBean item = list.get(position);
		holder.nameTextView.setText(item.getName());
		// The inner adapter is built on every bind over the item's own child list, which is the
		// same list that zhishanchuButton scans for checked entries.
		holder.gridview.setAdapter(new CommoditySpecificationAdapters(context,
				item.getChild()));
		// Listeners are set again on each bind so that a recycled row acts on the item now at this
		// position, not on the item it showed before.
		holder.bianjiButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final SettingDialog mDialog = new SettingDialog(context,
						"修改规格名");
				mDialog.setPositiveListnner(new View.OnClickListener() {

					public void onClick(View v) {
						// Blank input shows a toast and keeps the dialog open; only non-empty text
						// is sent.
						if (TextUtils.isEmpty(mDialog.getMsg())) {
							Toast.makeText(context, "不能为空！", Toast.LENGTH_SHORT)
									.show();
						} else {
							mDialog.dismiss();
							httpclient = new OkHttps(context);
							httpclient.addResponseListener(new BusinessResponse() {
								@Override
								public void OnMessageResponse(int id,
										String response) {
									// On any non-null reply, the local name is set from the dialog
									// text and the row is redrawn. A null reply keeps the old
									// name.
									if (response != null) {
										item.setName(mDialog.getMsg());
										notifyDataSetChanged();
									}
								}
							});
							// Keys and values are parallel arrays: keys[i] is paired with
							// values[i].
							String[] keys = {"spec_name", "spec_id"};
							String[] values = {mDialog.getMsg(), item.getId()};
							httpclient.httppost(
									"http://api.example/api/v1/supply/product/UpdateSpecName",
									httpclient.getCanshuPaixu(keys, values),
									true, 1);
						}

					}

				});
				mDialog.show();
			}
		});
		holder.shanchuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final MyAlertDialog dialog = new MyAlertDialog(context,
						"确认删除此规格?");
				dialog.show();
				// The listener is attached right after show(). Yes sends only the group id, and
				// the group is removed locally once a reply arrives.
				dialog.setonclick(new MyAlertDialog.Onclick() {

					public void Yes() {
						dialog.dismiss();
						httpclient = new OkHttps(context);
						httpclient.addResponseListener(new BusinessResponse() {
							@Override
							public void OnMessageResponse(int id,
									String response) {
								if (response != null) {
									// Removes the item captured at bind time, then redraws
									// the list.
									list.remove(item);
									notifyDataSetChanged();
								}
							}
						});
						String[] keys = {"spec_id"};
						String[] values = {item.getId()};
						httpclient.httppost(
								"http://api.example/api/v1/supply/product/DeleteSpecAndSpecValue",
								httpclient.getCanshuPaixu(keys, values), true, 1);
					}

					public void No() {
						dialog.dismiss();
					}
				});
			}
		});
		holder.addguigezhiButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final SettingDialog mDialog = new SettingDialog(context,
						"新增规格值");
				mDialog.setPositiveListnner(new View.OnClickListener() {

					public void onClick(View v) {
						if (TextUtils.isEmpty(mDialog.getMsg())) {
							Toast.makeText(context, "不能为空！", Toast.LENGTH_SHORT)
									.show();
						} else {
							mDialog.dismiss();
							httpclient = new OkHttps(context);
							httpclient.addResponseListener(new BusinessResponse() {
								@Override
								public void OnMessageResponse(int id,
										String response) {
									if (response != null) {
										// The child list is not updated here; only the row
										// position goes to the listener.
										noticeListener.setEdit(position);
									}
								}
							});
							String[] keys = {"spec_value_name", "spec_id"};
							String[] values = {mDialog.getMsg(), item.getId()};
							httpclient.httppost(
									"http://api.example/api/v1/supply/product/InsertSpecValue",
									httpclient.getCanshuPaixu(keys, values),
									true, 1);
						}
					}

				});
				mDialog.show();
			}
		});
		holder.zhishanchuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds a comma-separated list of the checked value ids. For example, checked ids
				// 7 and 9 give "7,9,".
				String spec_value_id = "";
				int count = item.getChild().size();
				for (int i = 0; i < count; i++) {
					if (item.getChild().get(i).isCheck()) {
						spec_value_id += item.getChild().get(i).getId() + ",";
					}
				}
				// An empty string means nothing was checked, so a toast is shown instead of the
				// dialog.
				if (spec_value_id.length() > 0) {
					// Removes the trailing comma, so "7,9," becomes "7,9".
					final String finalSpec_value_id = spec_value_id.substring(
							0, spec_value_id.length() - 1);
					final MyAlertDialog dialog = new MyAlertDialog(context,
							"确认删除选种规格值?");
					dialog.show();
					dialog.setonclick(new MyAlertDialog.Onclick() {

						public void Yes() {

							dialog.dismiss();
							httpclient = new OkHttps(context);
							httpclient
									.addResponseListener(new BusinessResponse() {
										@Override
										public void OnMessageResponse(int id,
												String response) {
											if (response != null) {
												noticeListener
														.setEdit(position);
											}
										}
									});
							String[] keys = {"spec_id", "spec_value_id"};
							String[] values = {item.getId(), finalSpec_value_id};
							httpclient.httppost(
									"http://api.example/api/v1/supply/product/DeleteSpecValue",
									httpclient.getCanshuPaixu(keys, values),
									true, 1);
						}

						public void No() {
							dialog.dismiss();
						}
					});
				} else {
					Toast.makeText(context, "请选择要删除的规格值！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches the row's views so findViewById runs only once per inflated row.
	 */
	private class ViewHolder {
		private NoScrollGridView gridview;
		private TextView nameTextView;
		private Button bianjiButton;
		private Button shanchuButton;
		private Button addguigezhiButton;
		private Button zhishanchuButton;
	}
}
