/*
 * Shows wallet trade types in bt_poplist_item rows, relying on ArrayAdapter for inflation and
 * recycling.
 */
package com.quanovio.app.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.pojo.WalletHistory;

import java.util.List;

/**
 * The trade types of the wallet history filter, by name.
 */
public class TradeTypeAdapter extends ArrayAdapter<WalletHistory.TradeType> {

	public TradeTypeAdapter(Context context, List<WalletHistory.TradeType> list) {
		super(context, R.layout.bt_poplist_item, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// super.getView fills in the item's toString text, which is then overwritten with its name
		// field; the cast needs the layout to be a single TextView.
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).name);
		return view;
	}
}
