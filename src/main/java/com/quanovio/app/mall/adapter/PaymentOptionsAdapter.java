/*
 * Shows a list of payment rules, each row holding the rule's title and a nested list of wallets
 * from which one can be picked. For each rule row, the outer adapter turns that rule's ConfDetail
 * entries into PayWallet objects and hands them to a new inner PayWalletAdatper. The inner adapter
 * draws each wallet with its name, memo and an icon. Tapping a wallet row or its check box
 * unchecks every box the inner adapter has recorded, checks the tapped one and reports its index
 * to the NoticeListener. setNotice must run before rows are drawn, because each inner adapter
 * copies the listener when it is built.
 */
package com.quanovio.app.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.my.interfaces.NoticeListener;
import com.quanovio.app.pojo.OrderPayRule;
import com.quanovio.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class PaymentOptionsAdapter extends BaseAdapter {
	private List<OrderPayRule.Conf> list;
	private Context context;
	private NoticeListener notice;
	PayWalletAdatper adatper;
	private List<OrderPayRule.PayWallet> mPayWallets = new ArrayList<>();
	private List<CheckBox> mCheckBoxes = new ArrayList<>();

	public PaymentOptionsAdapter(Context context, List<OrderPayRule.Conf> list) {
		this.list = list;
		this.context = context;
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
		ViewListHolder listHolder;
		if (convertView == null) {
			listHolder = new ViewListHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.pay_wallet_list, parent, false);
			listHolder.ruleName = (TextView) convertView.findViewById(R.id.rule_name);
			listHolder.mListView = (ListView) convertView.findViewById(R.id.listview);
			convertView.setTag(listHolder);
		} else {
			listHolder = (ViewListHolder) convertView.getTag();
		}
		listHolder.ruleName.setText(list.get(position).title);
		// A new inner adapter is made on every getView call. It holds its own new wallet list,
		// which mPayWallets also refers to while this row is filled.
		mPayWallets = new ArrayList<>();
		adatper = new PayWalletAdatper(context, mPayWallets);
			listHolder.mListView.setAdapter(adatper);
		// This walks only the Conf at position. mPayWallets is filled from its conf_detail when
		// that is non-empty. A Conf with null or empty details leaves it empty.
		if(list != null && list.size() > 0){
			// subList(position, position + 1) holds exactly one element, so the loop body runs
			// once, for the rule at this row.
			for (OrderPayRule.Conf conf : list.subList(position, position + 1)) {
				List<OrderPayRule.ConfDetail> confDetails = conf.conf_detail;
				if (confDetails != null && confDetails.size() > 0) {
					mPayWallets.clear();
					for(OrderPayRule.ConfDetail confDetail:confDetails) {
						OrderPayRule.PayWallet wallet = new OrderPayRule.PayWallet();
						wallet.type = confDetail.wallet_en;
						wallet.name = confDetail.wallet_cn;
						wallet.balance = confDetail.balance;
						wallet.ratio = confDetail.ratio;
						wallet.minPayNum = confDetail.limit_min;
						wallet.maxPayNum = confDetail.limit_max;
						wallet.isEdit = confDetail.is_edit;
						mPayWallets.add(wallet);
					}
					// Redraws the nested list, because the wallets were added after setAdapter had
					// already been called.
					adatper.notifyDataSetChanged();
				}
			}
		}
		return convertView;
	}

	private class ViewListHolder {
		private TextView ruleName;
		private ListView mListView;
	}

	private class PayWalletAdatper extends BaseAdapter {
		private List<OrderPayRule.PayWallet> list;
		private Context context;
		private NoticeListener notice;
		private List<CheckBox> mCheckBoxes = new ArrayList<>();

		public PayWalletAdatper(Context context, List<OrderPayRule.PayWallet> list) {
			this.list = list;
			this.context = context;
			// The listener is read once, here. A later setNotice on the outer adapter does not
			// reach this instance.
			this.notice = PaymentOptionsAdapter.this.notice;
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
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.pay_wallet_item, parent, false);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.guanxi = (TextView) convertView.findViewById(R.id.guanxi);
				holder.select = (CheckBox) convertView.findViewById(R.id.select);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			OrderPayRule.PayWallet wallet = list.get(position);
			holder.name.setText(wallet.name);
			holder.guanxi.setText(wallet.memo);
			String logo = wallet.logo;
			// A logo URL takes priority. Without one, the icon is picked by the type's prefix: for
			// example, a type "WeiXinPay" gets the weixin image, and a type starting with neither
			// WeiXin nor ZhiFuBao gets the launcher icon.
			if (!TextUtils.isEmpty(logo)) {
				GlideUtil.showImg(context,logo,holder.img);
			} else {
				String type = wallet.type;
				if (type.startsWith("WeiXin")) {
					GlideUtil.showImg(context,R.mipmap.weixin,holder.img);
				} else if (type.startsWith("ZhiFuBao")) {
					GlideUtil.showImg(context,R.mipmap.alipay,holder.img);
				} else {
					GlideUtil.showImg(context,R.mipmap.ic_launcher,holder.img);
				}
			}
			// Keeps one CheckBox per wallet position so that a click can clear them all. When a
			// position is drawn again, its old entry is replaced instead of a second one being
			// added.
			if (position < mCheckBoxes.size()) {
				mCheckBoxes.set(position,holder.select);
			} else {
				mCheckBoxes.add(position,holder.select);
			}
			// Both the row and its check box get a listener, so a tap on either one selects the
			// wallet.
			convertView.setOnClickListener(new onclick(holder.select,position));
			holder.select.setOnClickListener(new onclick(holder.select,position));
			return convertView;
		}

		private class ViewHolder {
			private ImageView img;
			private TextView name;
			private TextView guanxi;
			private CheckBox select;
		}

		/**
		 * Keeps the selection to one wallet: every recorded box is unchecked, then the tapped box
		 * is checked. Tapping the box toggles it first, and the forced setChecked(true) keeps an
		 * already checked box checked. Example with three wallets, tapping the second: all three
		 * are unchecked, box 1 is checked, and notice.setChecked(1) is called. That index counts
		 * within this rule's wallets, not the rule's row.
		 */
		private class onclick implements View.OnClickListener {
			private CheckBox mCheckBox;
			private int position;

			private onclick(CheckBox checkBox, int position) {
				this.mCheckBox = checkBox;
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				for (CheckBox box : mCheckBoxes) {
					box.setChecked(false);
				}
				mCheckBox.setChecked(true);
				notice.setChecked(position);
			}
		}
	}
}
