/*
 * Lists freight templates, each row showing a title and a summary built from its ext rules. An
 * edit panel appears only while editMode is on, and setEdit switches the mode and redraws every
 * row. Delete posts the template id and removes the row locally only when the reply is exactly
 * "true". The edit icon and a tap on the row both hand the position to the NoticeListener.
 */
package com.quanovio.app.merchants.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.merchants.beans.LogisticsCostListBean;
import com.quanovio.app.merchants.beans.LogisticsCost_extBean;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.interfaces.NoticeListener;

import java.util.List;

public class LogisticsCostAdapter extends BaseAdapter {

	private List<LogisticsCostListBean> list;
	private Context context;

	private NoticeListener noticeListener;

	public void setNoticeListener(NoticeListener noticeListener) {
		this.noticeListener = noticeListener;
	}

	/**
	 * Applies to all rows at once and stays false until setEdit(true) is called.
	 */
	private boolean editMode = false;

	public LogisticsCostAdapter(Context context,
			List<LogisticsCostListBean> list) {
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

	public void setEdit(boolean editMode) {
		this.editMode = editMode;
		// Redraws so that rows already on screen show or hide their panel.
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.logisticscost_item, parent, false);
			holder.edit = (LinearLayout) convertView.findViewById(R.id.edit);
			holder.titleTextView = (TextView) convertView
					.findViewById(R.id.titleTextView);
			holder.detailTextView = (TextView) convertView
					.findViewById(R.id.detailTextView);
			holder.deleteImageView = (ImageView) convertView
					.findViewById(R.id.deleteImageView);
			holder.editImageView = (ImageView) convertView
					.findViewById(R.id.editImageView);
			holder.editLinearLayout = (LinearLayout) convertView
					.findViewById(R.id.editLinearLayout);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final LogisticsCostListBean item = list.get(position);
		// The delete and edit listeners are attached only in edit mode; in view mode the panel is
		// GONE and cannot be tapped.
		if (editMode) {
			holder.edit.setVisibility(View.VISIBLE);
			holder.deleteImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A local client is created for each click; it is not kept in a field.
					OkHttps httpclient = new OkHttps(context);
					httpclient.addResponseListener(new BusinessResponse() {
						@Override
						public void OnMessageResponse(int id, String response) {
							// Only the exact string "true" counts as success; null or any other
							// reply leaves the row in place.
							if ("true".equals(response)) {
								list.remove(item);
								notifyDataSetChanged();
							}
						}
					});
					String[] keys = {"freightId"};
					String[] values = {item.getId()};
					httpclient.httppost("http://api.example/api/v1/supply/freight/Delete",
							httpclient.getCanshuPaixu(keys, values), true, 1);

				}
			});
			holder.editImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					noticeListener.setEdit(position);
				}
			});
		} else {
			holder.edit.setVisibility(View.GONE);
		}
		// A tap on the row works in both modes.
		holder.editLinearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				noticeListener.setEdit(position);
			}
		});
		holder.titleTextView.setText(item.getFreight_name());
		// A row whose ext list is null gets an empty detail text.
		if (item.getExt() != null) {

			String detailStr = "";
			String type = "";
			int count = item.getExt().size();
			// Each ext appends its area name, or the nationwide label when the name is blank,
			// followed by ";". The type label is overwritten on every pass, so only the last ext
			// decides it. For example, ext1 with area "A" and type "2", then ext2 with a blank
			// area and type "1", gives detail "A;全国;" and the label for a non-"2" type.
			for (int i = 0; i < count; i++) {
				LogisticsCost_extBean ext = item.getExt().get(i);
				detailStr += TextUtils.isEmpty(ext.getArea_name()) ? "全国;"
						: ext.getArea_name() + ";";
				if ("2".equals(ext.getType())) {
					type = "按重量计算";
				} else {
					type = "按价格计算";
				}
			}
			// An empty ext list leaves both strings empty, so only the separator "：" is shown.
			holder.detailTextView.setText(type + "：" + detailStr);
		} else {
			holder.detailTextView.setText("");
		}
		return convertView;
	}

	private class ViewHolder {
		private LinearLayout edit;
		private TextView titleTextView;
		private TextView detailTextView;
		private ImageView deleteImageView;
		private ImageView editImageView;
		private LinearLayout editLinearLayout;
	}
}
