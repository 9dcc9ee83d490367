package com.quanovio.app.my.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The rows of the voucher, bean and currency lists, one line of text each. It shows the caller's
 * list itself, so rows added there appear after notifyDataSetChanged.
 */
public class ShoppingVouchersFragment1Adapter extends ArrayAdapter<String> {

	public ShoppingVouchersFragment1Adapter(Context context, List<String> list) {
		super(context, android.R.layout.simple_list_item_1, list);
	}
}
