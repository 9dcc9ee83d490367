/*
 * Shows the signed-in user's bank cards, depending on their real-name verification state. Setup
 * asks the shared repository for user info. The verification code in the reply either fills the
 * warning panel for unverified, pending or rejected users, or reveals the list and loads the
 * cards. The list, its adapter and the card calls share the data list, which the delete and
 * set-default callbacks edit in place before notifying the adapter. Notices delivered to succeed
 * re-run the card or status request, and one progress dialog is shown before each repository
 * request and dismissed in its callback.
 */
package com.quanovio.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.im.pojo.UserInfo;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.my.adapter.BindBankAdapter;
import com.quanovio.app.my.interfaces.NoticeListener;
import com.quanovio.app.my.view.MyAlertDialog;
import com.quanovio.app.pojo.BankCard;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.ui.view.TitleBarView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class BindBank extends BaseActivity implements View.OnClickListener {

	private TitleBarView titleBarView;

	private Intent intent;

	// 审核状态、显示评语、显示详情
	private TextView approve_suggest, approve_detail;
	// 实名认证入口
	private Button approveBtn;
	// 审核提醒，审核失败、审核中、未认证提醒
	private View ll_authen;
	// 银行卡列表
	private ListView listview;
	private View footview;

	DataRepository mRepository = DataRepository.getInstance();

	private BindBankAdapter adapter;
	// 适配数据
	private List<BankCard.Card> data = new ArrayList<>();
	/**
	 * True means the next right click on the title bar enters edit mode; Edit flips it after
	 * passing the current value to the adapter.
	 */
	private boolean isedit = true;
	// 加载弹框
	private MyProgressDialog Progress;
	// 可能用到的常量数值
	private final int APPROVE_STATE_NO = -1;// 未认证
	private final int APPROVE_STATE_ING = 0;// 认证中
	private final int APPROVE_STATE_OVER= 1;// 已认证
	private final int APPROVE_STATE_FAIL= 2;// 认证失败

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_bindbank2);
	}

	@Override
	protected void initView() {
		super.initView();
		titleBarView = (TitleBarView) findViewById(R.id.title_bar);
		findViewById(R.id.shimingrenzheng).setOnClickListener(this);
		approve_suggest = (TextView) findViewById(R.id.approve_suggest);
		approve_detail = (TextView) findViewById(R.id.approve_detail);
		approveBtn = (Button) findViewById(R.id.shimingrenzheng);
		ll_authen = findViewById(R.id.ll_authen);
		listview = (ListView) findViewById(R.id.listview);
		footview = LayoutInflater.from(this).inflate(R.layout.bindbank_foot,
				null);
		footview.findViewById(R.id.bankcard).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
			@Override
			public void leftClick() {
				finish();
			}

			@Override
			public void rightClick() {
				Edit(isedit);
			}
		});
		// 弹框
		Progress = new MyProgressDialog(this, getResources().getString(
				R.string.hold_on));
		// 获取数据
		getData();

		// The footer holds the add-card button; it is added before setAdapter because ListView
		// before API 19 rejected footers added afterwards.
		listview.addFooterView(footview);// 加个尾巴啊尾巴

		adapter = new BindBankAdapter(this, data);
		adapter.setNotice(new NoticeListener() {
			@Override
			public void setEdit(int position) {

			}

			@Override
			public void setDelete(int position) {
				del(data.get(position).getId(), position);
			}

			@Override
			public void setChecked(int position) {
				setDefault(data.get(position).getId(), position);
			}
		});
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The footer is the row after the last card, so a position equal to data.size() is
				// a footer tap and must not index into data.
				if (position >= data.size()) {
					return;
				}
				intent = new Intent(BindBank.this, AddBankCard.class);
				Bundle bundle = new Bundle();
				bundle.putParcelable("card", data.get(position));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	private void showProgress() {
		// The isShowing check stops chained requests, such as getData leading into getBankInfo,
		// from showing the dialog twice; hideProgress dismisses without checking.
		if (Progress != null && !Progress.isShowing()) {
			Progress.show();
		}
	}

	private void hideProgress() {
		if (Progress != null) {
			Progress.dismiss();
		}
	}

	// 接收通知消息
	@Override
	public void succeed(Object obj) {
		if (obj instanceof RxNotice) {
			RxNotice rxNotice = (RxNotice) obj;
			// 刷新银行卡列表
			if (rxNotice.mType == 1) {
				getBankInfo();
			}
			if (rxNotice.mType == 4) {
				// 重新获取认证状态
				getData();
			}
		}
	}

	/**
	 *
	 * @param pd
	 *            标识进入编辑还是取消编辑
	 */
	private void Edit(boolean pd) {
		// The adapter gets isedit as it was before the flip: from the start state a click calls
		// Edit(true), puts the adapter in edit mode, shows the complete label and leaves isedit
		// false, so the next click leaves edit mode.
		if (pd) {
			titleBarView.setRightText(getString(R.string.bank_complete));
			titleBarView.setRightTextColor(getResources().getColor(R.color.blues));
			adapter.setEdit(isedit);
			isedit = false;
		} else {
			titleBarView.setRightText(getString(R.string.bank_edit));
			titleBarView.setRightTextColor(getResources().getColor(R.color.texts));
			adapter.setEdit(isedit);
			isedit = true;
		}
	}

	/**
	 * Clears the default flag on every loaded card so that setDefault can then mark exactly one.
	 */
	private void Clean() {
		int a = data.size();
		for (int i = 0; i < a; i++) {
			data.get(i).setIs_default("0");
		}
	}

	/**
	 * 删除银行卡
	 *
	 * @param id
	 */
	private void del(final String id, final int position) {
		// Deletion runs only after the user confirms, and both buttons dismiss the dialog first.
		final MyAlertDialog dialog = new MyAlertDialog(BindBank.this,
				getString(R.string.card_del_dialog_msg));
		dialog.setonclick(new MyAlertDialog.Onclick() {
			@Override
			public void Yes() {
				dialog.dismiss();
				delCard(id, position);
			}

			@Override
			public void No() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void delCard(String id, final int position) {
		showProgress();
		mRepository.delBankCard(id, new Consumer<Result>() {
			@Override
			public void accept(Result result) throws Exception {
				hideProgress();
				// 返回成功
				if (result != null) {
					if (result.isSuccess()) {
						// The position was captured when the row was tapped, and the card is
						// removed only once the server reports success.
						data.remove(position);
						adapter.notifyDataSetChanged();
						// Once the last card is gone, Edit(false) resets the title bar to the edit
						// label and sets isedit back to true.
						if (data != null && data.size() == 0) {
							Edit(false);
						}
					} else {
						// 失败
						showResult(result.getInfo());
					}
				}
			}
		});
	}

	private void setDefault(String id, final int position) {
		showProgress();
		mRepository.setDefaultBankCard(id, new Consumer<Result>() {
			@Override
			public void accept(Result result) throws Exception {
				hideProgress();
				// 返回成功
				if (result != null) {
					if (result.isSuccess()) {
						// 清除所有默认标记
						Clean();
						data.get(position).setIs_default("1");
						adapter.notifyDataSetChanged();
					} else {
						// 失败
						showResult(result.getInfo());
					}
				}
			}
		});
	}

	/**
	 * 获取银行信息
	 */
	private void getBankInfo() {
		showProgress();
		mRepository.getBankCardList(new Consumer<Result<BankCard>>() {
			@Override
			public void accept(Result result) throws Exception {
				hideProgress();
				// 返回成功
				if (result != null) {
					if (result.isSuccess()) {
						BankCard bankCard = (BankCard) result.getData();
						List<BankCard.Card> cards = bankCard.getList();
						// An empty or missing list leaves data untouched, so cards already shown
						// stay visible instead of being cleared.
						if (cards != null && cards.size() > 0) {
							data.clear();
							data.addAll(cards);
							adapter.notifyDataSetChanged();
						}
					} else {
						// 失败
						showResult(result.getInfo());
					}
				}
			}
		});
	}

	/**
	 * ----状态----
	 */
	// 未认证
	private void noApprove() {
		ll_authen.setVisibility(View.VISIBLE);
		approve_suggest.setText(getString(R.string.user_approve_suggest_no));
		approve_detail.setText(getString(R.string.user_approve_suggest_no_d));
	}

	// 认证中
	private void approvIng() {
		ll_authen.setVisibility(View.VISIBLE);
		approve_suggest.setText(getString(R.string.user_approve_suggest_ing));
		approve_detail.setText(getString(R.string.user_approve_suggest_ing_d));
		// Only the pending state disables the verification entry button; none of the other state
		// methods enable it again.
		approveBtn.setEnabled(false);
	}

	// 已认证
	private void approved() {
		titleBarView.setRightText(getString(R.string.bank_edit));

		// Only the verified state shows the card list and fetches cards; the other states fill the
		// warning panel.
		listview.setVisibility(View.VISIBLE);

		getBankInfo();
	}

	// 审核失败
	private void objApprove() {
		ll_authen.setVisibility(View.VISIBLE);
		approve_suggest.setText(getString(R.string.user_approve_suggest_obj));
		approve_detail.setText(getString(R.string.user_approve_suggest_obj_d));
	}

	/*
	 * 判断用户认证状态
	 */
	private void getData() {
		showProgress();
		Consumer<Result<UserInfo>> consumer = new Consumer<Result<UserInfo>>() {
			@Override
			public void accept(Result<UserInfo> result) throws Exception {
				hideProgress();
				if (result != null) {
					if (result.isSuccess()) {
						UserInfo userInfo = result.getData();
						int approve = userInfo.getApprove_user();
						// For example, a reply with approve_user 2 fills the panel with the
						// rejection texts, while a value outside -1 to 2, or an unsuccessful
						// result, changes nothing on screen.
						switch (approve) {
							case APPROVE_STATE_NO:
								noApprove();
								break;
							case APPROVE_STATE_ING:
								approvIng();
								break;
							case APPROVE_STATE_FAIL:
								objApprove();
								break;
							case APPROVE_STATE_OVER:
								approved();
								break;
							default:
								break;
						}
					}
				}
			}
		};
		mRepository.getUserInfo(null, null, consumer);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.shimingrenzheng:
				intent = new Intent(this, Authentication.class);
				startActivity(intent);
				break;
			// Reuses the intent field; the footer's add button opens AddBankCard with no extras,
			// unlike a row tap, which passes the tapped card under "card".
			case R.id.bankcard:// 添加银行卡
				intent = new Intent(this,
						com.quanovio.app.my.AddBankCard.class);
				startActivity(intent);
				break;
		}
	}
}
