/*
 * Shows the payment choices for one order and submits the mix the user picks. onCreate reads the
 * order id, type and amount from the intent, and initData starts getData. getData turns the
 * fetched pay rule's conf_all details into PayWallet entries and appends a group of third-party
 * methods from pay_method. init then inflates one checkbox row per wallet and keeps the rows in
 * mWalletMap by rule id. Every change to a checkbox goes through onSelectChange, which applies the
 * must, single and mixing rules. The pay button runs checkSelect to check the amounts, then pay
 * and doPay post the order, hand any trade number to the matching payment SDK and confirm the
 * result through getPayStatus.
 */
package com.quanovio.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.base.pay.PayParams;
import com.quanovio.app.base.pay.PayResultListener;
import com.quanovio.app.base.pay.alipay.AliPay;
import com.quanovio.app.base.pay.tianfupay.TianFuPay;
import com.quanovio.app.base.pay.unionpay.UnionPay;
import com.quanovio.app.base.pay.wxpay.WxPay;
import com.quanovio.app.base.util.PayPwdCheckUtil;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.im.pojo.UserInfo;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.my.Orders;
import com.quanovio.app.my.PaymentPassword;
import com.quanovio.app.my.Recharge;
import com.quanovio.app.my.view.MyAlertDialog;
import com.quanovio.app.pojo.OrderPayRule;
import com.quanovio.app.pojo.RechargeWay;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.ui.view.PwdInputDialog;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.GlideUtil;
import com.quanovio.app.utils.digest.EAICoderUtil;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PaymentOptions extends BaseActivity implements View.OnClickListener {

	/**
	 * Reused for every screen this activity starts: Recharge, PaymentPassword and Orders.
	 */
	private Intent intent;

	private Button payBtn;

	/**
	 * Created in initView, so showProgress and hideProgress depend on initView having run first.
	 */
	private MyProgressDialog Progress;

    /**
     * Set in onCreate and used by dispatchTouchEvent to hide the soft keyboard.
     */
    InputMethodManager managerInput;
	/**
	 * Groups in display order: the platform groups from conf_all, then at most one third-party
	 * group at the end. checkSelect relies on this order, so the selected third-party rows always
	 * come after the platform rows.
	 */
	private List<OrderPayRule.Conf> data = new ArrayList<OrderPayRule.Conf>();
	/**
	 * Rebuilt by checkSelect from the checked rows, then read by doPay to build the request.
	 */
	private List<WalletContent> mSelectedWallet = new ArrayList<WalletContent>();
	private LinearLayout mWalletLayout;
	/**
	 * Maps a rule id to the rows of that group. A group that repeats a rule id replaces the
	 * earlier list, and all third-party rows share THIRD_PAY_RULE_ID as their key.
	 */
	private Map<String, List<WalletContent>> mWalletMap = new HashMap<>();
	private OrderPayRule mPayRule;
	/**
	 * True when checkSelect finds a third-party row and no platform wallet. In that case pay and
	 * showPwdAlert skip the payment password.
	 */
	private Boolean mOnlyThirdPay = false;
	/**
	 * Type of the first third-party row checkSelect finds, or null when none is selected. doPay
	 * uses it to choose the SDK.
	 */
	private String mThirdPayType;
	private TextView text;
	private TextView money;

	/**
	 * Status codes taken from confDetail.status. MUST rows are forced back to checked, SINGLE rows
	 * are cleared whenever their group or all groups are reset, and MULT rows are left as they are
	 * by the reset loops.
	 */
	private final int SELECT_STATUS_MUST = 0;
	private final int SELECT_STATUS_SINGLE = 1;
	private final int SELECT_STATUS_MULT = 2;
	/**
	 * The rule id given to every third-party wallet and to the group built for them, so those rows
	 * form one group and share one map entry.
	 */
	private final String THIRD_PAY_RULE_ID = "";


	/**
	 * Intent extra keys and values that callers pass to this screen.
	 */
	public static final String KEY_PARAMS_ISNO_SEND_PRDUCT = "noSendProduct";
	public static String KEY_PARAMS_ID = "id";
	public static String KEY_PARAMS_ORDER_TYPE = "orderType";
	public static String KEY_PARAMS_MONEY = "money";
	public static String KEY_PARAMS_FROM_PAGE = "fromPage";
	/**
	 * When KEY_PARAMS_FROM_PAGE carries this value, paySuccess returns RESULT_OK instead of
	 * opening Orders.
	 */
	public static String FROM_PAGE_ORDERS = "ordersPage";
	private final String DEFAULT_ORDER_TYPE = "orders";
	private String mId;
	private String mMoney;
	private String mOrderType = DEFAULT_ORDER_TYPE;
	private String mFromPage;
	/**
	 * Set from online_only in getData. When true, checking any row resets the defaults of every
	 * group, not only its own.
	 */
	private boolean mOnlySingleSelect = false;
	/**
	 * When true, at least one checked row must have a type listed in mCanMixUseWallet. If none
	 * does, judgeMixWallet restores every group's defaults.
	 */
	private boolean mOnlySomeMixSelect = false;
	private List<String> mCanMixUserWalletList;
	/**
	 * Wallet types that satisfy the mixing rule. onCreate wraps this array in
	 * mCanMixUserWalletList.
	 */
	private String[] mCanMixUseWallet = {"coupon"};

	/**
	 * Form keys for payOrder. doPay joins the wallet_, _check_ and _luru_ parts with the wallet
	 * type and rule id to build per-wallet keys.
	 */
	private final String PARAMS_KEY_PAY_NAME = "payname";
	private final String PARAMS_KEY_PAY_IDS = "payids";
	private final String PARAMS_KEY_PWD_SET = "pay_pwd_set";
	private final String PARAMS_KEY_CHECK_SINGLE = "wallet_check_";
	private final String PARAMS_KEY_CHECK_WALLET = "wallet_";
	private final String PARAMS_KEY_CHECK_TYPE = "_check_";
	private final String PARAMS_KEY_CHECK_LURU = "_luru_";
	private final String PARAMS_KEY_THIRD_PAY = "pay_check";

	private boolean mIsNoSendProduct = false;
	private int mWallet = -1;
	private TitleBarView titleBarView;

	/**
	 * Shared repository used for the pay rule, the payment, the status checks and the user info.
	 */
	DataRepository mRepository = DataRepository.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The later steps use these extras: the id and type select the pay rule, and the money
		// value is only shown until the rule provides number_all.
		mId = getIntent().getStringExtra(KEY_PARAMS_ID);
        mMoney = getIntent().getStringExtra(KEY_PARAMS_MONEY);
		mOrderType = getIntent().getStringExtra(KEY_PARAMS_ORDER_TYPE);
		mFromPage = getIntent().getStringExtra(KEY_PARAMS_FROM_PAGE);
		// With no order id there is nothing to load, so the screen shows a message and closes
		// before its layout is set.
		if (TextUtils.isEmpty(mId)) {
			showResult(getString(R.string.pay_order_null));
			finish();
		}
		else {
			mIsNoSendProduct = getIntent().getBooleanExtra(KEY_PARAMS_ISNO_SEND_PRDUCT, false);
			// A missing extra overwrites the field's default with null, so the default order type
			// is set again here. The value also decides whether paySuccess opens Orders.
			if (TextUtils.isEmpty(mOrderType)) {
				mOrderType = DEFAULT_ORDER_TYPE;
			}
			setView(R.layout.activity_paymentoptions);
			payBtn = (Button) findViewById(R.id.pay);
			payBtn.setOnClickListener(this);
			mWalletLayout = (LinearLayout) findViewById(R.id.ll_wallet);
			managerInput = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			mCanMixUserWalletList = Arrays.asList(mCanMixUseWallet);
		}

	}

	@Override
	protected void initView() {
		super.initView();
		titleBarView = findViewById(R.id.title_bar);
        text = (TextView) findViewById(R.id.text);
        money = (TextView) findViewById(R.id.money);
        // Shows the amount from the intent right away. init replaces it with the rule's number_all
        // once the data arrives.
        if (!TextUtils.isEmpty(mMoney)) {
            money.setText(String.format(getString(R.string.order_pay_money), mMoney));
        }
		Progress = new MyProgressDialog(this, getResources().getString(R.string.hold_on));
	}

	@Override
	protected void initData() {
		super.initData();
        // The back action asks for confirmation. Yes closes the screen, and No only dismisses the
        // dialog.
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                final MyAlertDialog dialog = new MyAlertDialog(PaymentOptions.this, "确认放弃支付?");
                dialog.show();
                dialog.setonclick(new MyAlertDialog.Onclick() {
                    @Override
                    public void Yes() {
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void No() {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void rightClick() {

            }
        });
		// The wallet rows are built later in getData's callback, not here.
		getData();
	}

	/**
	 * The check stops the dialog from being shown again while calls overlap, for example the fetch
	 * and the repeated status checks.
	 */
	private void showProgress() {
		if (!Progress.isShowing()) {
			Progress.show();
		}
	}
	
	final void hideProgress() {
		Progress.dismiss();
	}

	/**
	 * Restores the default selection of every group: MUST rows are checked, SINGLE rows are
	 * cleared and MULT rows are left untouched. Callers use it in single-select mode and when the
	 * mixing rule fails.
	 */
	private void reSetAllWallet() {
	    if (mWalletMap == null || mWalletMap.isEmpty()) {
	    	return;
		}
		for (Map.Entry<String, List<WalletContent>> walletsEntry : mWalletMap.entrySet()) {
			List<WalletContent> walletContents = walletsEntry.getValue();
			if (walletContents != null && walletContents.size() > 0) {
				for (WalletContent walletContent : walletContents) {
					switch (walletContent.mPayWallet.status) {
						case SELECT_STATUS_MUST:
							walletContent.mCheckBox.setChecked(true);
							break;
						case SELECT_STATUS_SINGLE:
							walletContent.mCheckBox.setChecked(false);
							break;
						default:
							break;
					}
				}
			}
		}
	}

	/**
	 * Scans all groups for a checked row whose type is in mCanMixUserWalletList. The break only
	 * leaves the inner loop, which does not change the result. With the default list, unchecking
	 * the last checked "coupon" row resets every group.
	 */
	private void judgeMixWallet() {
		if (!mOnlySomeMixSelect || mCanMixUserWalletList.size() <= 0) {
			return;
		}
		boolean hasMixWallet = false;
	    if (mWalletMap != null && !mWalletMap.isEmpty()) {
			for (Map.Entry<String, List<WalletContent>> walletsEntry : mWalletMap.entrySet()) {
				List<WalletContent> allWalletContents = walletsEntry.getValue();
				if (allWalletContents != null && allWalletContents.size() > 0) {
					for (WalletContent walletContent : allWalletContents) {
						if (walletContent.mCheckBox.isChecked()) {
							if (mCanMixUserWalletList.contains(walletContent.mPayWallet.type)) {
								hasMixWallet = true;
								break;
							}
						}
					}
				}
			}
		}
		if (!hasMixWallet) {
			reSetAllWallet();
		}
	}

	/**
	 * Called after the checkbox has already flipped, either from a click on the box or from a
	 * click on the row, so checked is the new state.
	 */
	private void onSelectChange(CheckBox v, OrderPayRule.PayWallet wallet, boolean checked) {
		if (checked) {
			if (mOnlySingleSelect) {
				reSetAllWallet();
			}
			else {
				// Resetting the group also clears the box just checked if it is a SINGLE row. That
				// is why the box is checked again further down.
				List<WalletContent> walletContents =  mWalletMap.get(wallet.ruleId);
				if (walletContents != null && walletContents.size() > 0) {
					for (WalletContent walletContent : walletContents) {
						switch (walletContent.mPayWallet.status) {
							case SELECT_STATUS_MUST:
								walletContent.mCheckBox.setChecked(true);
								break;
							case SELECT_STATUS_SINGLE:
								walletContent.mCheckBox.setChecked(false);
								break;
							default:
								break;
						}
					}
				}
				// Checking a type outside the mixing list runs the mixing check, which resets
				// everything if no listed type is still checked.
				if (mOnlySomeMixSelect && mCanMixUserWalletList.size() > 0 && !mCanMixUserWalletList.contains(wallet.type)) {
					judgeMixWallet();
				}
			}
			// A WeChat third-party row is refused when WxPay reports that the environment is not
			// supported, so the box is cleared and a message is shown.
			if (wallet.isThird && wallet.type.equals("WeiXinApp") && !WxPay.getInstance(this).checkEvironment().isSupport) {
				v.setChecked(false);
				showResult(getString(R.string.pay_wx_fail));
			}
			else {
				// Checks the box again after the group reset above may have cleared it.
				v.setChecked(true);
			}
		}
		else {
			// A MUST row cannot be unchecked; the box is checked again and a hint is shown.
			if (wallet.status == SELECT_STATUS_MUST) {
				v.setChecked(true);
				showResult(getString(R.string.wallet_type_sug));
			}
			// Unchecking a row of a listed type may leave no listed type checked, so the mixing
			// check runs again.
			if (mOnlySomeMixSelect && mCanMixUserWalletList.size() > 0 &&  mCanMixUserWalletList.contains(wallet.type)) {
				judgeMixWallet();
			}
		}
	}

	private void init() {
		// The rule's number_all replaces the amount that came from the intent.
		if (mPayRule != null && !TextUtils.isEmpty(mPayRule.number_all)) {
		    mMoney = mPayRule.number_all;
			if (!TextUtils.isEmpty(mMoney)) {
				money.setText(String.format(getString(R.string.order_pay_money), mMoney));
			}
        }
		// Each Conf becomes one section made of a title, an amount and its wallet rows.
		for (int i = 0; i < data.size(); i++) {
			final OrderPayRule.Conf conf = data.get(i);
			View confView = LayoutInflater.from(this).inflate(R.layout.pay_wallet_list, null);
			TextView ruleName = (TextView) confView.findViewById(R.id.rule_name);
			TextView ruleNumb = (TextView) confView.findViewById(R.id.rule_num);
			ruleName.setText(conf.title);
			if (!TextUtils.isEmpty(conf.number)) {
				ruleNumb.setText("￥" + conf.number);
			}
			LinearLayout listlayout = (LinearLayout) confView.findViewById(R.id.ll_wallet_list);
			List<WalletContent> contents = new ArrayList<>();
			// The section view has already been inflated, but it is dropped. It gets no map entry,
			// so checkSelect ignores this group.
			if (conf.wallets == null || conf.wallets.size() == 0) {
				continue;
			}
			for (int j = 0; j < conf.wallets.size(); j++) {
				final OrderPayRule.PayWallet wallet = conf.wallets.get(j);
				View itemView = LayoutInflater.from(this).inflate(R.layout.pay_wallet_item, null);
				TextView name = itemView.findViewById(R.id.name);
				ImageView img = itemView.findViewById(R.id.img);
				TextView guanxi = (TextView) itemView.findViewById(R.id.guanxi);
				TextView limit = (TextView) itemView.findViewById(R.id.use_limit);
				CheckBox select = (CheckBox) itemView.findViewById(R.id.select);
				EditText input = (EditText) itemView.findViewById(R.id.input);
				LinearLayout ll_input = (LinearLayout) itemView.findViewById(R.id.ll_input);
				// A click anywhere on the row flips the box and then runs the same handler as a
				// direct click on the box. The wallet comes from the tag set further down.
				itemView.setOnClickListener( v -> {
					CheckBox box = v.findViewById(R.id.select);
					boolean isChecked = box.isChecked();
					box.setChecked(!isChecked);
					onSelectChange(box, (OrderPayRule.PayWallet)box.getTag(), box.isChecked());
				});

				WalletContent content = new WalletContent();
				content.mCheckBox = select;
				content.mEditText = input;
				content.mPayWallet = wallet;
				name.setText(wallet.name);
				guanxi.setText(wallet.memo);
				if (!TextUtils.isEmpty(wallet.editMemo)) {
				    limit.setVisibility(View.VISIBLE);
					limit.setText(wallet.editMemo);
					input.setHint(wallet.editMemo);
				}
				else {
					limit.setVisibility(View.GONE);
				}
				// Editable wallets show the amount input and hide the limit line, even when
				// editMemo has text; the limits still show as the input's hint.
				if (wallet.isEdit == 1) {
					limit.setVisibility(View.GONE);
					ll_input.setVisibility(View.VISIBLE);
				} else {
					ll_input.setVisibility(View.GONE);
				}

				// Only MUST rows start checked; every other row starts unchecked.
				switch (wallet.status) {
					case SELECT_STATUS_MUST:
						select.setChecked(true);
						break;
					default:
						break;
				}
				// A logo URL from the rule wins. Otherwise the icon is chosen by type prefix, so
				// "WeiXinApp" gets the WeChat icon and an unknown type gets the bank card icon.
				String logo = wallet.logo;
				if (!TextUtils.isEmpty(logo)) {
					GlideUtil.showImg(this, logo, img);
				}
				else {
					String type = wallet.type;
					if (type.startsWith("WeiXin")) {
						GlideUtil.showImg(this, R.mipmap.weixin, img);
					}
					else if (type.startsWith("ZhiFuBao")) {
						GlideUtil.showImg(this, R.mipmap.alipay, img);
					}
					else if (type.startsWith("UnionPay")) {
						GlideUtil.showImg(this, R.mipmap.unionpay, img);
					}
					else {
						GlideUtil.showImg(this, R.mipmap.bangdingyinhangka, img);
					}

				}
				// The row click handler casts this tag back to PayWallet, so the tag must be set
				// before any click.
				select.setTag(wallet);
				// Android has already toggled the box when this runs, so isChecked gives the new
				// state.
				select.setOnClickListener(v -> {
					if (v instanceof CheckBox) {
						CheckBox box = (CheckBox) v;
						onSelectChange(box, (OrderPayRule.PayWallet)v.getTag(), box.isChecked());
					}
				});
				// Keeps wallet.input in step with the typed amount, which checkSelect and doPay
				// later read.
				input.addTextChangedListener(new CTextWatcher(wallet, input));

				// Adds a 2 px divider above each row.
				View line = new View(this);
				line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						2));
				line.setBackgroundColor(getResources().getColor(R.color.xian));
				listlayout.addView(line);
				listlayout.addView(itemView);
				contents.add(content);
			}
			// Registers the group's rows under its rule id. onSelectChange, the reset loops and
			// checkSelect all look up rows here.
			mWalletMap.put(conf.rule_id, contents);
			// Adds a 20 px gap above each group.
			View divider = new View(this);
			divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					20));
			mWalletLayout.addView(divider);
			mWalletLayout.addView(confView);
		}
	}
	
	/**
	 * Shows progress and asks the repository for the pay rule of this order type and id.
	 * Everything after that runs in the callback.
	 */
	private void getData() {
		showProgress();
		mRepository.getPrePayConf(mOrderType, mId,  (Result<OrderPayRule> result) -> {
			hideProgress();
			if (result != null && result.isSuccess()) {
				mPayRule = result.getData();
				if (mPayRule == null ) {
				} else if ((!TextUtils.isEmpty(mOrderType) && !TextUtils.isEmpty(mPayRule.tname))
						&& !mOrderType.equals(mPayRule.tname)) {
					showResult(getString(R.string.pay_order_tbname_error));
					finish();
				} else {
				    // A non-zero online_only turns on single-select mode.
				    if (mPayRule.online_only == 0) {
				        mOnlySingleSelect = false;
                    } else {
                        mOnlySingleSelect = true;
                    }
					// Ensures data holds only the groups built from this response.
					data.clear();
					List<OrderPayRule.Conf> confs = mPayRule.conf_all;
					if (confs != null && confs.size() > 0) {
						for (OrderPayRule.Conf conf : confs) {
							List<OrderPayRule.PayWallet> wallets = new ArrayList<>();
							List<OrderPayRule.ConfDetail> confDetails = conf.conf_detail;
							if (confDetails != null && confDetails.size() > 0) {
								// Each detail becomes a platform PayWallet that carries its
								// group's rule id, so a selection change can find the sibling
								// rows.
								for (OrderPayRule.ConfDetail confDetail : confDetails) {
									OrderPayRule.PayWallet wallet = new OrderPayRule.PayWallet();
									wallet.ruleId = conf.rule_id;
									wallet.type = confDetail.wallet_en;
									wallet.name = confDetail.wallet_cn;
									wallet.memo = String.format(getString(R.string.wallet_balance), confDetail.balance,
											confDetail.ratio, confDetail.wallet_cn);
                                    // The minimum text is added only when limit_min parses and is
                                    // above zero. For example, "5" adds the text, while "0" or an
                                    // unparsable value adds nothing.
                                    String limitMinStr = "";
                                    try {
                                        if (!TextUtils.isEmpty(confDetail.limit_min)) {
                                            BigDecimal minLimit = new BigDecimal(confDetail.limit_min);
                                            if (minLimit.compareTo(new BigDecimal(0)) > 0) {
                                                limitMinStr = String.format(getString(R.string.wallet_to_min_use), confDetail.limit_min);
                                            }
                                        }
                                    } catch (NumberFormatException e) {
                                        limitMinStr = "";
                                    }
                                    String limitMaxStr = "";
                                    try {
                                        if (!TextUtils.isEmpty(confDetail.limit_max)) {
                                            BigDecimal maxLimit = new BigDecimal(confDetail.limit_max);
                                            if (maxLimit.compareTo(new BigDecimal(0)) > 0) {
                                                limitMaxStr = String.format(getString(R.string.wallet_to_max_use), confDetail.limit_max);
                                            }
                                        }
                                    } catch (NumberFormatException e) {
                                        limitMaxStr = "";
                                    }
									// Joins the maximum text and then the minimum text. The result
									// is empty when neither limit is positive, and init then hides
									// the limit line.
									wallet.editMemo = new StringBuilder().append(limitMaxStr).append(limitMinStr).toString();
									wallet.balance = confDetail.balance;
									wallet.ratio = confDetail.ratio;
									wallet.minPayNum = confDetail.limit_min;
									wallet.maxPayNum = confDetail.limit_max;
									wallet.isEdit = confDetail.is_edit;
									wallet.status = confDetail.status;
									wallet.isThird = false;
									wallets.add(wallet);
								}
							}
							// A group with no details keeps its previous wallets value; init skips
							// it when that value is null or empty.
							if (wallets != null && wallets.size() > 0) {
								conf.wallets = wallets;
							}
						}
					}
					if (confs != null && confs.size() > 0) {
						data.addAll(confs);
					}

					// Every third-party method is marked SINGLE and isThird. Checking one clears
					// the others in their shared group, and the group is appended last only when
					// at least one method exists.
					List<OrderPayRule.PayWallet> thirdWallet = new ArrayList<>();
					List<RechargeWay.PayWal> wayList = mPayRule.pay_method;
					if (wayList == null || wayList.size() <= 0) {
						;
					}
					else {
						for (int i = 0; i < wayList.size(); i++) {
							RechargeWay.PayWal way = wayList.get(i);
							OrderPayRule.PayWallet wallet = new OrderPayRule.PayWallet();
							wallet.ruleId = THIRD_PAY_RULE_ID;
							wallet.type = way.type;
							wallet.name = way.name;
							wallet.memo = way.memo;
							wallet.status = SELECT_STATUS_SINGLE;
							wallet.isThird = true;
							thirdWallet.add(wallet);
						}

						if (thirdWallet != null && thirdWallet.size() > 0) {
							OrderPayRule.Conf thirdConf = new OrderPayRule.Conf();
							thirdConf.rule_id = THIRD_PAY_RULE_ID;
							thirdConf.title = getString(R.string.third_pay_wallet);
							thirdConf.wallets = thirdWallet;
							data.add(thirdConf);
						}
					}
					init();
				}
			}
			else {
				showErrorResult(result);
			}
		});
	}

	/**
	 * Collects the checked rows in the order of data, then checks the amounts against number_all.
	 * It also sets mThirdPayType and mOnlyThirdPay for the payment step.
	 */
	private boolean checkSelect() {
		if (mPayRule == null) {
			showResult(getString(R.string.pay_check_rule_error));
			return false;
		}
		mSelectedWallet.clear();
		for (OrderPayRule.Conf conf : data) {
			// Groups that init skipped have no map entry and add no rows.
			if (mWalletMap.containsKey(conf.rule_id)) {
				List<WalletContent> walletContents =  mWalletMap.get(conf.rule_id);
				if (walletContents == null || walletContents.size() == 0) {
					continue;
				}
				for (WalletContent walletContent : walletContents) {
					if (walletContent.mCheckBox.isChecked()) {
						mSelectedWallet.add(walletContent);
					}
				}
			}
		}
		if (mSelectedWallet == null || mSelectedWallet.size() == 0) {
			showResult(getString(R.string.pay_check_no));
			return false;
		}
		else if (!TextUtils.isEmpty(mPayRule.number_all)) {
			// Commas are removed before parsing, so "1,200.50" becomes 1200.50.
			BigDecimal allNum = new BigDecimal(mPayRule.number_all.replace(",", ""));
			BigDecimal balanceNum = new BigDecimal(0);
			BigDecimal realBalanceNum = new BigDecimal(0);
			boolean hasThirdPay = false;
			boolean hasPlatformPay = false;
			// Selected rows come in data order, so every platform row comes before the third-party
			// rows. The break only skips any further third-party rows.
			for (WalletContent walletContent : mSelectedWallet) {
				if (walletContent.mPayWallet.isThird){
					hasThirdPay = true;
					mThirdPayType = walletContent.mPayWallet.type;
					break;
				}
				else {
					BigDecimal balance;
					BigDecimal ratio;
					hasPlatformPay = true;
					balance = new BigDecimal(walletContent.mPayWallet.balance);
					ratio = new BigDecimal(walletContent.mPayWallet.ratio);
					// Adds the whole balance divided by the ratio, rounded down at the balance's
					// scale (BigDecimal rounding mode 1). For example, 10.00 divided by 3 adds
					// 3.33. This gives the most the selected wallets could cover.
					realBalanceNum = realBalanceNum.add(balance.divide(ratio,1));
					// A typed amount is checked only when one of the limits is positive. With min
					// 5 and max 0, an input of 3 is rejected and 50 is accepted.
					if (walletContent.mPayWallet.isEdit == 1) {
						if (!TextUtils.isEmpty(walletContent.mPayWallet.input)) {
							balance = new BigDecimal(walletContent.mPayWallet.input);
							BigDecimal maxPayMoney = new BigDecimal(walletContent.mPayWallet.maxPayNum);
							BigDecimal minPayMoney = new BigDecimal(walletContent.mPayWallet.minPayNum);
							if ( minPayMoney.compareTo(new BigDecimal(0)) > 0  || maxPayMoney.compareTo(new BigDecimal(0)) > 0 ) {
								if (balance.compareTo(minPayMoney) < 0 || (maxPayMoney.compareTo(new BigDecimal(0)) > 0 && balance.compareTo(maxPayMoney) > 0)) {
									showResult(String.format(getString(R.string.wallet_limit_sug), minPayMoney.toString(),
											maxPayMoney.toString()));
									return false;
								}
							}
						}
						else {
							// With nothing typed, a wallet whose balance reaches a non-zero
							// minimum asks the user for an amount. Otherwise it counts as zero:
							// with min 5, a balance of 20 triggers the prompt and a balance of 2
							// adds nothing.
							BigDecimal maxPayMoney = new BigDecimal(walletContent.mPayWallet.maxPayNum);
							BigDecimal minPayMoney = new BigDecimal(walletContent.mPayWallet.minPayNum);
							if (balance.compareTo(minPayMoney) >= 0) {
								if (minPayMoney.compareTo(new BigDecimal(0)) != 0) {
									showResult(getString(R.string.pay_check_uninput));
									return false;
								}
								else {
									balance = new BigDecimal(0);
								}
							}
							else {
								balance = new BigDecimal(0);
							}
						}
					}
					else {
						// A non-editable wallet counts its whole balance, or maxPayNum when that
						// value is positive, even if maxPayNum is above the balance.
						BigDecimal maxPayMoney = TextUtils.isEmpty(walletContent.mPayWallet.maxPayNum) ? new BigDecimal(0)
								: new BigDecimal(walletContent.mPayWallet.maxPayNum);
						if (maxPayMoney.compareTo(new BigDecimal(0)) > 0) {
							balance = maxPayMoney;
						}
					}
					// balanceNum sums what the selection is actually set to pay, while
					// realBalanceNum above sums the full balances.
					balanceNum = balanceNum.add(balance.divide(ratio, 1));
				}
			}
			// These checks apply only without a third-party method. If the full balances fall
			// short, the user is offered Recharge. If only the planned amounts fall short, an
			// OK-only notice is shown.
			if (hasThirdPay == false) {
				mThirdPayType = null;
				if (allNum.compareTo(realBalanceNum) > 0) {
					final MyAlertDialog dialog = new MyAlertDialog(this, getString(R.string.pay_check_balance));
					dialog.setonclick(new MyAlertDialog.Onclick() {
						@Override
						public void Yes() {
							intent = new Intent(PaymentOptions.this, Recharge.class);
							startActivity(intent);
							dialog.dismiss();
						}

						@Override
						public void No() {
							dialog.dismiss();
						}

					});
					dialog.show();
					return false;
				}
				else if (allNum.compareTo(balanceNum) > 0) {
					final MyAlertDialog dialog = new MyAlertDialog(this, getString(R.string.pay_check_realbalance));
					dialog.setonclick(new MyAlertDialog.Onclick() {
						@Override
						public void Yes() {

							dialog.dismiss();
						}

						@Override
						public void No() {
							dialog.dismiss();
						}
					});
					dialog.setNoBtnGone();
					dialog.show();
					return false;
				}
			}
			// Only a third-party method, with no platform wallet, lets the payment skip the
			// password.
			if (hasPlatformPay == false && hasThirdPay == true) {
				mOnlyThirdPay = true;
			}
			else {
				mOnlyThirdPay = false;
			}
			return true;
		} else {
			showResult(getString(R.string.pay_check_money_error));
			return false;
		}
	}


	/**
	 * Set from payOrder's reply. Its out_trade_no is the key for every status check.
	 */
	PayParams payParams;

	/**
	 * Receives the SDK result. Both outcomes stop the timed polling; success then confirms the
	 * result with the server.
	 */
	PayResultListener mPayResultListener = new PayResultListener() {
		@Override
		public void onSuccess(String info) {
			clearMyWXResult();
			confirmPayResult(true);
		}

		@Override
		public void onFail(String info) {
			clearMyWXResult();
			showResult(getString(R.string.recharge_fail));
			hideProgress();
		}
	};

	/**
	 * Asks the server for the order's status. After the first failed check it tries once more 2
	 * seconds later, and after the second failure it shows the server's info and closes the
	 * screen.
	 */
	private void confirmPayResult(boolean isFirst) {
		showProgress();
		mRepository.getPayStatus(payParams.out_trade_no, (Result result)->{
			if (result != null && result.isSuccess()) {
				paySuccess();
			}
			else if (isFirst) {
				Handler handler = new Handler();
				handler.postDelayed(() -> confirmPayResult(false), 2000L);
			}
			else {
				hideProgress();
				if (result != null) {
					showResult(result.getInfo());
				}
				else {
					showErrorResult(result);
				}
				finish();
			}
		});

	}

	/**
	 * Replaces any running poller with one that posts a message to handler 20 seconds after start
	 * and then every 10 seconds.
	 */
	private void MyWXResult() {
		clearMyWXResult();
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				handler.obtainMessage().sendToTarget();
			}
		}, 20, 10, TimeUnit.SECONDS); // 20秒后开始执行，每10秒执行一次
	}

	private ScheduledExecutorService scheduledExecutorService;
	boolean isOkHttp = true;
	int num = 0;
	/**
	 * isOkHttp blocks a new status request while one is still pending, and num counts the requests
	 * sent. If each reply arrives before the next tick, nine requests go out at 20 to 100 seconds,
	 * and the tick at 110 seconds shows the not-paid message and closes the screen.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (num > 8){
				hideProgress();
				showResult("未支付！");
				PaymentOptions.this.finish();
			}
			if (isOkHttp) {
				num++;
				isOkHttp = false;
				mRepository.getPayStatus(payParams.out_trade_no, (Result returnData) -> {
					isOkHttp = true; //后台接口请求结束，可以再次请求接口！
					if (returnData != null && returnData.isSuccess()) {
						clearMyWXResult();
						paySuccess();
					}
				});
			}
		}
	};


	/**
	 * Stops further polling ticks; does nothing if polling never started.
	 */
	final void clearMyWXResult() {
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
		}
	}

	/**
	 * Stops polling so no ticks reach this screen after it is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		clearMyWXResult();
	}

	/**
	 * When opened from the orders page, the screen only reports RESULT_OK. Otherwise an "orders"
	 * order type opens Orders, with pd set to 4 or 2 depending on mIsNoSendProduct, and any other
	 * type just closes.
	 */
	final void paySuccess() {
		hideProgress();
		showResult(getString(R.string.pay_success));
		if (!TextUtils.isEmpty(mFromPage) && mFromPage.equals(FROM_PAGE_ORDERS)) {
			setResult(RESULT_OK);
		}
		else {
			if (mOrderType.equals(DEFAULT_ORDER_TYPE)) {
				intent = new Intent(PaymentOptions.this, Orders.class);
				if (mIsNoSendProduct) {
					intent.putExtra("pd", 4);
				}
				else {
					intent.putExtra("pd", 2);
				}
				startActivity(intent);
			}
		}
		finish();
	}



	/**
	 * After the password step, this builds the payOrder form. The password is passed through
	 * EAICoderUtil.getRSAPublicCode before it is sent.
	 */
	private void doPay() {
		showPwdAlert((String pwd) -> {
			String signPwd = EAICoderUtil.getRSAPublicCode(pwd);
			Map<String, String> payParasMap = new HashMap<>();
			payParasMap.put(PARAMS_KEY_PAY_NAME, mOrderType);
			payParasMap.put(PARAMS_KEY_PAY_IDS, mPayRule.ids);
			payParasMap.put(PARAMS_KEY_PWD_SET, signPwd);
			for (WalletContent walletContent : mSelectedWallet) {
				if (walletContent.mPayWallet.isThird == false) {
					String typeKey;
					// For type "coupon" in rule "3", a SINGLE row sends the key "wallet_check_3"
					// and other rows send "wallet_coupon_check_3". The value in both cases is the
					// wallet type.
					if (walletContent.mPayWallet.status == SELECT_STATUS_SINGLE) {
						typeKey = PARAMS_KEY_CHECK_SINGLE + walletContent.mPayWallet.ruleId;
					} else {
						typeKey = PARAMS_KEY_CHECK_WALLET + walletContent.mPayWallet.type +
								PARAMS_KEY_CHECK_TYPE + walletContent.mPayWallet.ruleId;
					}
					String typeValue = walletContent.mPayWallet.type;
					payParasMap.put(typeKey, typeValue);
					// Editable rows also send "wallet_coupon_luru_3" with the typed amount, or "0"
					// when nothing was typed.
					if (walletContent.mPayWallet.isEdit == 1) {
						String inputKey = PARAMS_KEY_CHECK_WALLET + walletContent.mPayWallet.type
								+ PARAMS_KEY_CHECK_LURU + walletContent.mPayWallet.ruleId;
						String inputValue = "0";
						if (!TextUtils.isEmpty(walletContent.mPayWallet.input)) {
							inputValue = walletContent.mPayWallet.input;
						}
						payParasMap.put(inputKey, inputValue);
					}
				}
				else {
					// A third-party row sends its type under pay_check.
					payParasMap.put(PARAMS_KEY_THIRD_PAY, walletContent.mPayWallet.type);
				}
			}
			showProgress();
			mRepository.payOrder(payParasMap, (Result<PayParams> result)-> {
				if (result != null && result.isSuccess()) {
					payParams = result.getData();
					// With no third-party method or no trade number, no SDK step is needed, so the
					// order counts as paid.
					if (TextUtils.isEmpty(mThirdPayType) || payParams == null || TextUtils.isEmpty(payParams.out_trade_no) ) {
						paySuccess();
					}
					else  {
						// Passes the trade data to the SDK that matches the chosen type. Each SDK
						// reports back through mPayResultListener.
						if (mThirdPayType.equals("ZhiFuBaoApp")) {
							AliPay.createInstance(this, mPayResultListener).pay(payParams);
						}
						else if (mThirdPayType.equals("WeiXinApp")) {
							WxPay.getInstance(this).pay(payParams, mPayResultListener);
						}
						else if (mThirdPayType.equals("UnionPayApp")) {
							UnionPay.createInstance(this).pay(payParams, mPayResultListener);
						}
						else if(mThirdPayType.equals("Tianfubao")) {
							TianFuPay.createInstance(this).pay(payParams, mPayResultListener);
						}
						else {
							showResult(getString(R.string.recharge_pay_way_error));
							hideProgress();
						}
					}
				}
				else {
					hideProgress();
					showErrorResult(result);
				}
			});
		});
	}

	/**
	 * Fetches the user's info and tells the listener whether a pay password is set, judging only
	 * by whether getPay_password is empty.
	 */
	private void getUserInfo(final SetPayPwdListner listner) {
		Consumer<Result<UserInfo>> consumer = result -> {
			hideProgress();
			if (result != null && result.isSuccess()) {
				UserInfo info = result.getData();
				if (TextUtils.isEmpty(info.getPay_password())) {
					listner.hasSetPayPwd(false);
				}
				else {
					listner.hasSetPayPwd(true);
				}
			}
			else {
				showErrorResult(result);
			}
		};
		showProgress();
		mRepository.getUserInfo(null, null, consumer);
	}

	public interface SetPayPwdListner{
		void hasSetPayPwd(boolean isSet);
	}

	/**
	 * Tells the user that no pay password is set and offers to open PaymentPassword.
	 */
	private void showSetPwdAlert() {
		final MyAlertDialog dialog = new MyAlertDialog(this, getString(R.string.no_pay_pwd_alert));
		dialog.setYesText(getString(R.string.set_pay_pwd));
		dialog.setonclick(new MyAlertDialog.Onclick() {
			@Override
			public void Yes() {
				intent = new Intent(PaymentOptions.this, PaymentPassword.class);
				startActivity(intent);
				dialog.dismiss();
			}

			@Override
			public void No() {
				dialog.dismiss();
			}

		});
		dialog.show();
	}

	/**
	 * Platform wallets need a pay password. PayPwdCheckUtil reports whether one is set, and this
	 * screen goes on only when it is.
	 */
	private void pay() {
		if (mOnlyThirdPay) {
			doPay();
		}
		else {
			new PayPwdCheckUtil(this).checkPayPwd(new PayPwdCheckUtil.SetPayPwdListner() {
				@Override
				public void hasSetPayPwd(boolean isSet) {
					if (isSet) {
						doPay();
					}
				}
			}, true);
		}
	}

	/**
	 * When only a third-party method is chosen, the watcher is called directly and no password
	 * dialog is shown.
	 */
	private void showPwdAlert(PwdInputDialog.PwdWatcher watcher) {
		if (mOnlyThirdPay) {
			watcher.onPwdComplete("");
		}
		else {
			PwdInputDialog.newInstance(this).show(watcher);
		}
	}

	/**
	 * Payment starts only when checkSelect accepts the current selection.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay:
			if (checkSelect()) {
				pay();
			}
			break;
		default:
			break;
		}

	}





	/**
	 * Hides the soft keyboard on every touch-down while a view has focus, then passes the event on
	 * as usual.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
        if (ev.getAction() == MotionEvent.ACTION_DOWN){
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				managerInput.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Passes the result data to UnionPay.handleResultData.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		UnionPay.handleResultData(data);
	}

	/**
	 * Links a row's checkbox and input with the wallet it stands for.
	 */
	private class WalletContent{
		public CheckBox mCheckBox;
		public EditText mEditText;
		public OrderPayRule.PayWallet mPayWallet;
	}

	/**
	 * Keeps the wallet's input field in step with its text box and holds the typed amount at or
	 * below a positive maximum.
	 */
	private class CTextWatcher implements TextWatcher {
		private OrderPayRule.PayWallet mPayWallet;
		private EditText mEditText;

		public CTextWatcher(OrderPayRule.PayWallet wallet, EditText editText) {
			mPayWallet = wallet;
			mEditText = editText;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			try {
			    // If the minimum, the maximum or the text fails to parse, the catch branch below
			    // handles the change.
			    BigDecimal minPayNum = new BigDecimal(mPayWallet.minPayNum);
			    BigDecimal maxPayNum = new BigDecimal(mPayWallet.maxPayNum);
				BigDecimal inputNum = new BigDecimal(s.toString());
				// Text above a positive maximum is cut back to what came before the edit. With a
				// maximum of 100, typing "5" after "10" gives "105", so the box and the input go
				// back to "10" with the cursor at 2.
				if (maxPayNum.compareTo(new BigDecimal(0)) > 0 && inputNum.compareTo(maxPayNum) > 0) {
                    showResult(String.format(getString(R.string.wallet_limit_sug), mPayWallet.minPayNum,
                            mPayWallet.maxPayNum));
                    mEditText.setText(s.subSequence(0, start));
                    mEditText.setSelection(start);
                    mPayWallet.input = s.subSequence(0, start).toString();
                }
				else {
					mPayWallet.input = s.toString();
                }
			} catch(NumberFormatException e) {
				e.printStackTrace();
				// No hint is shown when the box is empty. For other text, input keeps only the
				// part before the edit: typing "a" after "12" leaves input at "12".
				if (s.length() > 0) {
					showResult(getString(R.string.wallet_input_type_sug));
				}
				mPayWallet.input = s.subSequence(0, start).toString();
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}
}
