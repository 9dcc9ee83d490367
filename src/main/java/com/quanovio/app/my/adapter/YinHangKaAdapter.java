package com.quanovio.app.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.pojo.BankCard;

import java.util.List;

/**
 * The user's bound cards to withdraw to: the bank's name and the last four digits of the number,
 * e.g. "工商银行(1234)".
 */
public class YinHangKaAdapter extends ArrayAdapter<BankCard.Card> {

	public YinHangKaAdapter(Context context, List<BankCard.Card> list) {
		super(context, R.layout.bt_poplist_item, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		BankCard.Card card = getItem(position);
		String no = card.getBankcard() == null ? "" : card.getBankcard();
		view.setText(card.getName() + "(" + (no.length() > 4 ? no.substring(no.length() - 4) : no) + ")");
		return view;
	}
}
