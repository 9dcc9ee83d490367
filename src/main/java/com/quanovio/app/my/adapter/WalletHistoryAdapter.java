/*
 * Binds wallet history entries into wallet_history_item rows, copying type name, note and amount
 * as given and formatting only the time and the remaining balance.
 */
package com.quanovio.app.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.pojo.WalletHistory;
import com.quanovio.app.utils.TimeUtil;

import java.util.List;

/**
 * The wallet's changes: trade type, note and time on the left, the amount and the balance after
 * it on the right.
 */
public class WalletHistoryAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The caller's list, read on every call, so its changes show after notifyDataSetChanged.
	 */
	private List<WalletHistory.History> list;

	public WalletHistoryAdapter(Context context, List<WalletHistory.History> list) {
		this.context = context;
		this.list = list;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.wallet_history_item, parent, false);
		}
		// The amount is shown as number holds it, with nothing added, while remain fills the
		// wallet_history_remain format string.
		WalletHistory.History history = list.get(position);
		((TextView) convertView.findViewById(R.id.type)).setText(history.typname);
		((TextView) convertView.findViewById(R.id.remark)).setText(history.remark);
		// w_time is in seconds; a missing time shows nothing.
		((TextView) convertView.findViewById(R.id.w_time)).setText(history.w_time == null ? ""
				: TimeUtil.getMMddHHMM(history.w_time * 1000));
		((TextView) convertView.findViewById(R.id.number)).setText(history.number);
		((TextView) convertView.findViewById(R.id.remain)).setText(
				String.format(context.getString(R.string.wallet_history_remain), history.remain));
		return convertView;
	}
}
