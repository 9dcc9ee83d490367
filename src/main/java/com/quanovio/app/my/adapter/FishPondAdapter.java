package com.quanovio.app.my.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The rows of FishPond, one line of text each. It shows the caller's list itself, so rows added
 * there appear after notifyDataSetChanged.
 */
public class FishPondAdapter extends ArrayAdapter<String> {

	public FishPondAdapter(Context context, List<String> list) {
		super(context, android.R.layout.simple_list_item_1, list);
	}
}
