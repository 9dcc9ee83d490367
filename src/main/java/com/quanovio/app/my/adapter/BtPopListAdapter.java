package com.quanovio.app.my.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.quanovio.app.R;

import java.util.List;

/**
 * The choices of a BottomButton popup, one centred line each.
 */
public class BtPopListAdapter extends ArrayAdapter<String> {

	public BtPopListAdapter(Context context, List<String> list) {
		super(context, R.layout.bt_poplist_item, list);
	}
}
