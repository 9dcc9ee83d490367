/*
 * Lists banks in yinhangka_item rows and ticks the one whose id equals the bankid given at
 * construction. bankid has no setter, so the tick follows only that id. A tap only reports the
 * row's position, so what a choice does is left to the listener.
 */
package com.quanovio.app.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.my.interfaces.NoticeListener;
import com.quanovio.app.pojo.Bank;

import java.util.List;

/**
 * The banks and accounts a card can be added for, with a tick on the one whose id was given. A
 * tap on a row goes to NoticeListener.setChecked with its position.
 */
public class YinHangKaAdapters extends BaseAdapter {
	private Context context;
	private List<Bank> list;
	private String bankid;
	/**
	 * Null until setNotice is called; taps before then do nothing.
	 */
	private NoticeListener notice;

	public YinHangKaAdapters(Context context, List<Bank> list, String bankid) {
		this.context = context;
		this.list = list;
		this.bankid = bankid;
	}

	public void setNotice(NoticeListener notice) {
		this.notice = notice;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.yinhangka_item, parent, false);
		}
		Bank bank = list.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(bank.getName());
		ImageView check = (ImageView) convertView.findViewById(R.id.check);
		// INVISIBLE rather than GONE keeps the tick's space in the row. A null bank id never
		// matches, and a null bankid matches nothing because equals(null) is false.
		check.setVisibility(bank.getId() != null && bank.getId().equals(bankid) ? View.VISIBLE : View.INVISIBLE);
		// Set again on every bind so a recycled row reports the position it now shows.
		convertView.setOnClickListener(v -> {
			if (notice != null) {
				notice.setChecked(position);
			}
		});
		return convertView;
	}
}
