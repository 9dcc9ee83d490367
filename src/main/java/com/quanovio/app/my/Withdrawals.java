/*
 * Runs a withdrawal screen where the user picks a wallet type, types an amount, chooses a bank
 * card and submits. getWallets fetches the wallet types and chains into getdata, which loads the
 * rules for the current walletType into mWithdrawalsInfo; init then refreshes the labels and the
 * card list. Each edit of the amount goes through calMoney, which computes the fee and the totals
 * live. The submit button goes through checkInput, a pay-password check, inputPwd and optionally
 * showPwdAlert before request sends the data. The fields mWithdrawalsInfo, walletType, bankcardid
 * and pwd carry state between these steps, and the progress dialog is shared by every network
 * call.
 */
package com.quanovio.app.my;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.annotations.SerializedName;
import com.quanovio.app.R;
import com.quanovio.app.RxBus;
import com.quanovio.app.base.util.PayPwdCheckUtil;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.my.adapter.YinHangKaAdapter;
import com.quanovio.app.my.view.MyAlertDialog;
import com.quanovio.app.pojo.BankCard;
import com.quanovio.app.pojo.WithdrawalsInfo;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.ui.view.PwdInputDialog;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.digest.EAICoderUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

public class Withdrawals extends BaseActivity implements View.OnClickListener{

    private Intent intent;
    private TitleBarView titleBarView;
    private TextView shuoming;
    private TextView bankname;
    private TextView wallet_limit, real_wallet, mPayFee;
    private EditText wallet;
    /**
     * Set only when a row in the bank card dialog is clicked; checkInput refuses to submit while
     * it is empty.
     */
    private String bankcardid;
    /**
     * Holds the bank card dialog most recently built by showBankCardList, so that the dialog's own
     * click lambdas can dismiss it.
     */
    private Dialog dialog;
    /**
     * Filled by showPwdAlert and read by request; it keeps its last value between submissions.
     */
    private String pwd;

    /**
     * Cards shown in the bank card dialog and indexed by row position; init replaces the contents
     * only when the server returns a non-empty list.
     */
    private List<BankCard.Card> data = new ArrayList<>();
    public static final String KEY_WALLET_TYPE = "wallet_type";
    private DataRepository mRepository = DataRepository.getInstance();
    /**
     * Kept parallel to wallets: index i of both lists is the same item, so a spinner position can
     * be used directly on mItems.
     */
    private List<WithdrawalsItem> mItems;
    private final String DEFAULT_WALLET_TYPE = "money";
    /**
     * Sent as wallet_type to the rule and submit calls; the intent extra can set it first, but a
     * successful getWallets overwrites it with the first item's type.
     */
    private String walletType = DEFAULT_WALLET_TYPE;
    private MyProgressDialog Progress;
    public static final String KEY_WALLETS = "wallets";
    private Spinner mWalletTypeSpinner;
    /**
     * Compared with mWithdrawalsInfo.wallet_type. When they match, the fee is taken out of the
     * entered amount; otherwise it is charged on top.
     */
    private final String NEED_PWD = "1";
    private ArrayAdapter<String> walletAdapter;
    private List<String> wallets = new ArrayList<>();

    /**
     * Rules and balance for the current walletType, replaced on each successful getdata; every fee
     * and limit check reads it and tolerates null.
     */
    private WithdrawalsInfo mWithdrawalsInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_withdrawals);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        shuoming = (TextView) findViewById(R.id.shuoming);
        findViewById(R.id.xuanze).setOnClickListener(this);
        findViewById(R.id.request).setOnClickListener(this);
        wallet_limit = (TextView) findViewById(R.id.wallet_limit);
        real_wallet = (TextView) findViewById(R.id.real_wallet);
        mPayFee = (TextView) findViewById(R.id.pay_fee);
        bankname = (TextView) findViewById(R.id.bankname);
        wallet = (EditText) findViewById(R.id.wallet);
        mWalletTypeSpinner = (Spinner) findViewById(R.id.wallet_type);
        Progress = new MyProgressDialog(Withdrawals.this, getResources().getString(R.string.hold_on));
    }

    /**
     * Dereferences views found in initView, so it must run after initView.
     */
    @Override
    protected void initData() {
        super.initData();
        // An empty or missing extra keeps DEFAULT_WALLET_TYPE.
        String type = getIntent().getStringExtra(KEY_WALLET_TYPE);
        if (!TextUtils.isEmpty(type)) {
            walletType = type;
        }
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                intent = new Intent(Withdrawals.this, WithdrawalsList.class);
                startActivity(intent);
            }
        });
        //账户输入改变
        wallet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recalculates the fee on every keystroke; typing a partial number such as "."
                // reaches the NumberFormatException handler in calMoney.
                calMoney(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The adapter is bound to the wallets list itself, which getWallets clears and refills in
        // place before calling notifyDataSetChanged.
        walletAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, wallets);
        walletAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mWalletTypeSpinner.setAdapter(walletAdapter);
        mWalletTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changing the spinner's data can fire this for position 0; because getWallets has
                // already set walletType to that item, the equality check stops a second rule
                // request.
                String selectype = mItems.get(position).walletType;
                if (!TextUtils.isEmpty(selectype) && !walletType.equals(selectype)) {
                    walletType = selectype;
                    getdata();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Starts the load chain: wallet types, then the rules for the first type.
        getWallets();
    }

    private void showProgress() {
        // The guard matters because getWallets calls showProgress and then getdata calls it again
        // before the first response is hidden.
        if (!Progress.isShowing()) {
            Progress.show();
        }
    }

    private void hideProgress() {
        // Called by each response handler; getdata's callback ends the progress that getWallets
        // started.
        Progress.dismiss();
    }

    /**
     * 实时计算提现金额
     *
     * @param inputMoney
     */
    private void calMoney(String inputMoney) {
        // Both the entered amount and the server's tax strings are parsed in this try, so a
        // malformed value from either side shows the input-format hint.
        try {
            String money = inputMoney.trim();
            // An empty amount clears both outputs. This is what happens when init calls
            // wallet.setText("").
            if (TextUtils.isEmpty(money)) {
                real_wallet.setText("");
                mPayFee.setText("");
            } else {
                BigDecimal num = new BigDecimal(money);
                //提现手续费计算
                if (mWithdrawalsInfo != null && mWithdrawalsInfo.set != null
                        && !TextUtils.isEmpty(mWithdrawalsInfo.set.tax)) {
                    BigDecimal tax = new BigDecimal(mWithdrawalsInfo.set.tax);
                    // The fee is the amount times the percentage over 100. For example, 100 at tax
                    // "0.6" gives 0.6; dividing by 100 always terminates, so divide needs no
                    // rounding mode.
                    BigDecimal perTax = num.multiply(tax).divide(new BigDecimal(100));
                    BigDecimal lowTax = new BigDecimal(0);
                    BigDecimal topTax = new BigDecimal(0);
                    BigDecimal zero = new BigDecimal(0);
                    if (!TextUtils.isEmpty(mWithdrawalsInfo.set.taxlow)) {
                        lowTax = new BigDecimal(mWithdrawalsInfo.set.taxlow);
                    }
                    if (!TextUtils.isEmpty(mWithdrawalsInfo.set.taxtop)) {
                        topTax = new BigDecimal(mWithdrawalsInfo.set.taxtop);
                    }
                    // A zero, negative or missing bound disables that bound.
                    boolean lowLimit = (lowTax.compareTo(zero) > 0) ? true : false;
                    boolean topLimit = (topTax.compareTo(zero) > 0) ? true : false;
                    if (lowLimit) {
                        // The minimum fee applies only when the amount itself exceeds it. For
                        // example, with taxlow 2, an amount of 100 raises 0.6 to 2, but an amount
                        // of 1 keeps its 0.006 fee.
                        if (num.compareTo(lowTax) > 0 && perTax.compareTo(lowTax) < 0) {
                            perTax = lowTax;
                        }
                    }
                    if (topLimit) {
                        // The cap is applied after the floor, so when taxlow exceeds taxtop the
                        // cap wins.
                        if (perTax.compareTo(topTax) > 0) {
                            perTax = topTax;
                        }
                    }
                    if (mWithdrawalsInfo.wallet_type.equals(NEED_PWD)) {
                        // Worked example: 100 entered, fee 2, types match, so 98 is shown as
                        // received; in the other branch 100 is shown and the fee is charged on
                        // top.
                        BigDecimal moneyTax = num.subtract(perTax);
                        real_wallet.setText(moneyTax.toString());
                    } else {
                        real_wallet.setText(num.toString());
                    }
                    mPayFee.setText(perTax.toString());
                    // Passes the entered amount and the final fee so the summary can show totals.
                    initTaxCalSuggest(num, perTax);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            showResult(getString(R.string.wallet_input_type_sug));
        }
    }

    /**
     * 初始化数据
     */
    private void init() {
        // Shows the withdrawable balance from the freshly loaded rules.
        if (mWithdrawalsInfo != null && !TextUtils.isEmpty(mWithdrawalsInfo.wallet)) {
            wallet_limit.setText(String.format(getString(R.string.wallet_limit_desc), mWithdrawalsInfo.wallet));
        }
        // Null arguments make the summary show zero totals until an amount is typed.
        initTaxCalSuggest(null, null);
        // Clearing the field fires the TextWatcher, which also clears the computed outputs.
        wallet.setText("");
        if (mWithdrawalsInfo != null && mWithdrawalsInfo.bank != null) {
            List<BankCard.Card> banckCards = mWithdrawalsInfo.bank;
            // An empty or missing card list leaves the previously loaded cards in place.
            if (banckCards != null && banckCards.size() > 0) {
                data.clear();
                data.addAll(banckCards);
            }
        }
        // The field was just cleared, so this call only clears the outputs again.
        calMoney(wallet.getText().toString().trim());
    }


    /**
     * init更新手续费说明
     */
    private void initTaxCalSuggest(BigDecimal get, BigDecimal free) {
        String str = "";
        // Without a tax rate the description text is left unchanged.
        if (mWithdrawalsInfo != null && mWithdrawalsInfo.set != null
                && !TextUtils.isEmpty(mWithdrawalsInfo.set.tax)) {
            str = String.format(getString(R.string.wallet_charge_desc), mWithdrawalsInfo.set.tax + "%");
            BigDecimal lowTax = new BigDecimal(0);
            BigDecimal topTax = new BigDecimal(0);
            BigDecimal zero = new BigDecimal(0);
            if (!TextUtils.isEmpty(mWithdrawalsInfo.set.taxlow)) {
                lowTax = new BigDecimal(mWithdrawalsInfo.set.taxlow);
            }
            if (!TextUtils.isEmpty(mWithdrawalsInfo.set.taxtop)) {
                topTax = new BigDecimal(mWithdrawalsInfo.set.taxtop);
            }
            boolean lowLimit = (lowTax.compareTo(zero) > 0) ? true : false;
            boolean topLimit = (topTax.compareTo(zero) > 0) ? true : false;
            // Equal, positive bounds mean the fee is always that value, so the text shows one
            // fixed fee instead of a rate with limits.
            boolean equs = (lowTax.compareTo(topTax) == 0) ? true : false;
            if (lowLimit && topLimit) {
                if (equs) {
                    str = String.format(getString(R.string.wallet_charge_one_desc), mWithdrawalsInfo.set.taxtop);
                } else {
                    str = String.format(getString(R.string.wallet_charge_limit_desc), mWithdrawalsInfo.set.tax + "%", mWithdrawalsInfo.set.taxlow, mWithdrawalsInfo.set.taxtop);
                }

            } else {
                // At most one of these branches can match here, because the case where both bounds
                // are set is handled above.
                if (lowLimit) {
                    str = String.format(getString(R.string.wallet_charge_min_desc), mWithdrawalsInfo.set.tax + "%", mWithdrawalsInfo.set.taxlow);
                }
                if (topLimit) {
                    str = String.format(getString(R.string.wallet_charge_max_desc), mWithdrawalsInfo.set.tax + "%", mWithdrawalsInfo.set.taxtop);
                }
            }
            String ral = "0";
            String fee = "0";
            // get is the entered amount and free is the fee. When the types match, the total is
            // the amount itself (the fee is inside it); otherwise the total is amount plus fee,
            // for example 100 + 2 = 102.
            if (get != null) {
                if (mWithdrawalsInfo.wallet_type.equals(NEED_PWD)) {
                    ral = get.toString();
                    fee = free.toString();
                } else {
                    ral = get.add(free).toString();
                    fee = free.toString();
                }
            }
            String tips = String.format("共计: %1$s元，含提现管理费： %2$s元", ral, fee);
            // When the fee is not deducted, the note adds that it is charged separately.
            if (mWithdrawalsInfo.wallet_type.equals(NEED_PWD)) {
                shuoming.setText(tips + "\n说明：" + str);
            } else {
                shuoming.setText(tips + "\n说明：" + str + "提现管理费另收取");
            }
        }
    }

    @Override
    public void succeed(Object obj) {
        // Other event types are ignored. For a type 1 notice the wallet list is reloaded, and for
        // any notice the spinner is reset to its first entry.
        if (obj instanceof RxNotice) {
            RxNotice rxNotice = (RxNotice) obj;
            if (rxNotice.mType == 1) {
                getWallets();
            }
            mWalletTypeSpinner.setSelection(0);
        }
    }

    /**
     * 获取可提账户
     */
    private void getWallets() {
        showProgress();
        // Requests the wallet types for the "takecash" key. On success the first item becomes the
        // current type and its rules are loaded.
        mRepository.getWithdraItems("takecash", new Consumer<Result<List<WithdrawalsItem>>>() {
            @Override
            public void accept(Result<List<WithdrawalsItem>> result) throws Exception {
                if (result != null && result.isSuccess()) {
                    mItems = result.getData();
                    wallets.clear();
                    if (mItems != null && mItems.size() > 0) {
                        walletType = mItems.get(0).walletType;
                        // getdata is called before the names are added; the adapter is refreshed
                        // afterwards, once the list is complete.
                        getdata();
                        for (WithdrawalsItem item : mItems) {
                            wallets.add(item.walletName);
                        }
                    } else {
                        // With no items there is no getdata call to end the progress, so it is
                        // hidden here.
                        hideProgress();
                    }
                    walletAdapter.notifyDataSetChanged();
                } else {

                    hideProgress();
                    showErrorResult(result);
                }

            }
        });
    }

    /**
     * 加载数据
     */

    private void getdata() {
        showProgress();
        mRepository.getWithdrawsRule(walletType, new Consumer<Result<WithdrawalsInfo>>() {
            @Override
            public void accept(Result<WithdrawalsInfo> result) throws Exception {
                // Progress is hidden first, so every outcome ends it.
                hideProgress();
                if (result != null) {
                    if (result.isSuccess()) {
                        // A successful result with null data leaves the previous rules and screen
                        // untouched.
                        mWithdrawalsInfo = result.getData();
                        if (mWithdrawalsInfo != null) {
                            init();
                        }
                    } else {
                        // A failure without an info message shows nothing.
                        if (result != null && !TextUtils.isEmpty(result.getInfo())) {
                            final MyAlertDialog dialog = new MyAlertDialog(Withdrawals.this, result.getInfo());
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
                            // A one-button alert whose Yes and No handlers only dismiss it.
                            dialog.setNoBtnGone();
                            dialog.show();
                        }
                    }
                }
            }
        });
    }

    /**
     * 判断提现是否需要输入支付密码
     */
    private void inputPwd() {
        if (mWithdrawalsInfo != null) {
            // Skips the password prompt only when pass2 is set to something other than "1". A
            // missing pass2 or a value of "1" asks for the password first.
            if (mWithdrawalsInfo.set != null && !TextUtils.isEmpty(mWithdrawalsInfo.set.pass2)
                    && !mWithdrawalsInfo.set.pass2.equals("1")) {
                // Submits with whatever pwd currently holds.
                request();
            } else {
                showPwdAlert();
            }
        }
    }

    /**
     * 判断提现字段是否合法
     */
    private boolean checkInput() {
        // Checks run in order and stop at the first failure: empty, not a number, not positive,
        // over balance, under minimum, over maximum, no card, no wallet type. Only when all pass
        // does this return true.
        boolean valid = false;
        String money = wallet.getText().toString();
        if (TextUtils.isEmpty(money)) {
            showResult(getString(R.string.wallet_check_error));
        } else {
            BigDecimal num;
            try {
                num = new BigDecimal(money);
            } catch (NumberFormatException e) {
                showResult(getString(R.string.wallet_input_type_sug));
                return valid;
            }
            if (num.compareTo(new BigDecimal(0)) <= 0) {
                showResult(getString(R.string.wallet_check_limit_min));
            } else {
                //最大可提现余额判断
                if (mWithdrawalsInfo != null && !TextUtils.isEmpty(mWithdrawalsInfo.wallet)) {
                    BigDecimal limit = new BigDecimal(mWithdrawalsInfo.wallet);
                    // For example, a balance of "50" rejects 50.01 but allows exactly 50.
                    if (num.compareTo(limit) > 0) {
                        showResult(String.format(getString(R.string.wallet_check_limit), mWithdrawalsInfo.wallet));
                        return valid;
                    }
                }
                //最小可提现余额判断
                if (mWithdrawalsInfo != null && mWithdrawalsInfo.set != null
                        && !TextUtils.isEmpty(mWithdrawalsInfo.set.minnum)) {
                    BigDecimal min = new BigDecimal(mWithdrawalsInfo.set.minnum);
                    if (num.compareTo(min) < 0) {
                        showResult(String.format(getString(R.string.wallet_check_min), mWithdrawalsInfo.set.minnum));
                        return valid;
                    }
                }
                //可提现余额最大值判断
                if (mWithdrawalsInfo != null && mWithdrawalsInfo.set != null && !
                        TextUtils.isEmpty(mWithdrawalsInfo.set.maxnum)) {
                    BigDecimal max = new BigDecimal(mWithdrawalsInfo.set.maxnum);
                    // A maxnum of zero or less means there is no upper limit.
                    if (max.compareTo(new BigDecimal(0)) > 0) {
                        if (num.compareTo(max) > 0) {
                            showResult(String.format(getString(R.string.wallet_check_max), mWithdrawalsInfo.set.maxnum));
                            return valid;
                        }
                    }
                }
                if (TextUtils.isEmpty(bankcardid)) {
                    showResult(getString(R.string.wallet_check_bank));
                } else if (TextUtils.isEmpty(walletType)) {
                    showResult(getString(R.string.wallet_check_type));
                } else {
                    valid = true;
                }
            }
        }
        return valid;
    }

    /**
     * 提交
     */
    private void request() {
        WithdrawalsInfo.Info info = new WithdrawalsInfo.Info();
        // The password passes through EAICoderUtil.getRSAPublicCode before it is placed in the
        // request.
        String signPwd = EAICoderUtil.getRSAPublicCode(pwd);
        String money = wallet.getText().toString();
        info.number = money;
        info.bankcardid = bankcardid;
        info.pass2 = signPwd;
        info.wallet_type = walletType;
        showProgress();
        // The amount is sent as the raw field text, not the trimmed or computed value.
        mRepository.addWithdraws(info, new Consumer<Result>() {
            @Override
            public void accept(Result result) throws Exception {
                hideProgress();
                if (result != null) {
                    if (result.isSuccess()) {
                        showResult(getString(R.string.wallet_request_success));
                        // Reloading the rules refreshes the balance and, through init, clears the
                        // amount field.
                        getdata();
                        // Posts a type 5 notice on RxBus, then opens the withdrawal list for the
                        // current wallet type.
                        RxBus.getInstance().post(new RxNotice(5));
                        intent = new Intent(Withdrawals.this, WithdrawalsList.class);
                        intent.putExtra(KEY_WALLET_TYPE, walletType);
                        startActivity(intent);
                    } else {
                        if (result != null && !TextUtils.isEmpty(result.getInfo())) {
                            final MyAlertDialog dialog = new MyAlertDialog(Withdrawals.this, result.getInfo());
                            dialog.setNoBtnGone();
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
                            dialog.show();
                        } else {
                            // Shown when the server fails without an info message.
                            showResult(getString(R.string.withdraw_fail));
                        }
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xuanze:
                showBankCardList();
                break;
            case R.id.request:
                // Validation runs before the pay-password check, so invalid input never reaches
                // the password prompt or the server.
                if (checkInput()) {
                    PayPwdCheckUtil payPwdCheckUtil = new PayPwdCheckUtil(this);
                    payPwdCheckUtil.checkPayPwd(new PayPwdCheckUtil.SetPayPwdListner() {
                        @Override
                        public void hasSetPayPwd(boolean isSet) {
                            // When isSet is false nothing further happens in this callback.
                            if (isSet) {
                                inputPwd();
                            }
                        }
                    }, true);
                }

                break;
        }
    }

    /**
     * 弹出输入框
     */
    private void showPwdAlert() {
        PwdInputDialog.newInstance(this).show(new PwdInputDialog.PwdWatcher() {
            @Override
            public void onPwdComplete(String inputPwd) {
                // An empty entry shows a hint and does not submit.
                if (!TextUtils.isEmpty(inputPwd)) {
                    pwd = inputPwd;
                    request();
                } else {
                    showResult(getString(R.string.pay_pwd_null));
                }
            }
        });
    }

    private void showBankCardList() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.xuanzeyinhangka, null);
        // These lambdas read the dialog field when clicked, after it has been assigned below, so
        // they dismiss this dialog instance.
        layout.findViewById(R.id.close).setOnClickListener(v -> {
            dialog.dismiss();
        });
        // After a card is added the list is refreshed only the next time the rules are loaded.
        layout.findViewById(R.id.add).setOnClickListener(v -> {
            dialog.dismiss();
            intent = new Intent(Withdrawals.this, AddBankCard.class);
            startActivity(intent);


        });
        ListView listview = (ListView) layout.findViewById(R.id.listview);
        listview.setAdapter(new YinHangKaAdapter(this, data));
        listview.setOnItemClickListener((parent, view, position, id) -> {
            // The id is stored even when the card number is empty; in that case the label keeps
            // its previous text.
            bankcardid = data.get(position).getId();
            String cardno = data.get(position).getBankcard();
            if (!TextUtils.isEmpty(cardno)) {
                // Only the last four digits are shown. For example, "1234567890" becomes "(7890)",
                // while a number of four or fewer characters is shown whole.
                if (cardno.length() > 4) {
                    bankname.setText(data.get(position).getName() + "(" + cardno.substring(cardno.length() - 4) + ")");
                } else {
                    bankname.setText(data.get(position).getName() + "(" + cardno + ")");
                }
            }
            dialog.dismiss();
        });
        // A new dialog is built on every open, so the list reflects the current data.
        dialog = new Dialog(Withdrawals.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(layout, layoutParams);
        Window win = dialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        win.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = -1;
        lp.height = -2;
        lp.gravity = 80;
        lp.windowAnimations = R.style.dialogAnim;
        win.setAttributes(lp);
        dialog.show();
    }

    /**
     * One wallet type from the server. walletName is the spinner label, and walletType, read from
     * wallet_flag, is sent as the wallet type to the rule and submit calls.
     */
    public static class WithdrawalsItem {
        @SerializedName("wallet_name")
        public String walletName;
        @SerializedName("wallet_flag")
        public String walletType;
    }

}
