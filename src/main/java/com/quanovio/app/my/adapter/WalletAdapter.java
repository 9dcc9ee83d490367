/*
 * Binds the caller's wallet entries into wallet_item cells, each entry's value and key fields
 * going straight into two text views. The views are looked up again on each bind and no click
 * handling is set here.
 */
package com.quanovio.app.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.my.Wallet;

import java.util.List;

/**
 * One cell per wallet: its balance over its name.
 */
public class WalletAdapter extends BaseAdapter {
	private Context context;
	private List<Wallet.WalletItem> list;

	public WalletAdapter(Context context, List<Wallet.WalletItem> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.wallet_item, parent, false);
		}
		// value goes to R.id.value and key to R.id.key as they are, with no formatting.
		Wallet.WalletItem item = list.get(position);
		((TextView) convertView.findViewById(R.id.value)).setText(item.value);
		((TextView) convertView.findViewById(R.id.key)).setText(item.key);
		return convertView;
	}
}
