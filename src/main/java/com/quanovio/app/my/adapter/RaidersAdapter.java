/*
 * Backs the help-article list with ArrayAdapter, which inflates or reuses raiders_item rows and
 * keeps the caller's list.
 */
package com.quanovio.app.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.my.beans.ProblemBean;

import java.util.List;

/**
 * The titles of the help articles.
 */
public class RaidersAdapter extends ArrayAdapter<ProblemBean.ProblemDataBean> {

	public RaidersAdapter(Context context, List<ProblemBean.ProblemDataBean> list) {
		super(context, R.layout.raiders_item, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ArrayAdapter's own view is cast to TextView, so raiders_item must be a bare TextView;
		// the text it set from toString is replaced with the title.
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).getTitle());
		return view;
	}
}
