/*
 * A wallet transfer screen: it loads transfer rules from DataRepository, lets the user pick a
 * route and a target, shows the fee, and submits the transfer after a payment-password check.
 * initData reads the wallet items from the intent, wires the listeners and spinner adapters, then
 * calls getData. getData fills in balances, keeps only usable routes in mSets, and
 * notifyDataSetChanged fills the spinners. The selection listeners set mNowSet and transfer_to,
 * and the number watcher updates the fee hint. The go button runs checkInput, which builds
 * mTransferInfo, then PayPwdCheckUtil, then PwdInputDialog, which stores pass2 and calls request.
 */
package com.quanovio.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.RxBus;
import com.quanovio.app.base.util.PayPwdCheckUtil;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.pojo.TransferFeeBean;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.ui.view.PwdInputDialog;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.digest.EAICoderUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TransferAccounts extends BaseActivity implements
        View.OnClickListener {
    private LinearLayout ll_transferUser;
    /**
     * Extra key for the list of wallet items; initData finishes the activity when the extra or the
     * list is missing.
     */
    public static final String KEY_WALLET_INFO = "walletItems";

    private MyProgressDialog Progress;
    private Intent intent;
    private TitleBarView titleBarView;
    private EditText beizhu;
    private TextView text;
    private Spinner trans_way;
    private Spinner trans_type;

    private ArrayAdapter<String> waysAdapter;
    private ArrayAdapter<String> typesAdapter;

    private EditText new_userid;
    private EditText number, tax_value;

    /**
     * Route currently chosen in trans_way. computTax, init and checkInput all read it, and
     * everything is skipped or rejected while it is null.
     */
    private TransferFeeBean.TransferSet mNowSet;
    private TransferFeeBean.TransferInfo mTransferInfo;

    private DataRepository mRepository = DataRepository.getInstance();

    /**
     * Routes that passed getData's filter. ways holds their labels in the same order, so a
     * trans_way position is also an index into mSets. types likewise follows
     * mNowSet.transferUsers.
     */
    private List<TransferFeeBean.TransferSet> mSets = new ArrayList<TransferFeeBean.TransferSet>();
    private List<String> ways = new ArrayList<String>();
    private List<String> types = new ArrayList<String>();

    /**
     * Payment password from the dialog; showPwdAlert sets it just before calling request.
     */
    private String pass2;
    private String remark, newUserid;

    private ArrayList<Wallet.WalletItem> mWalletItems;

    /**
     * Chosen target: TRANSFOR_ME_VALUE or TRANSFOR_YOU_VALUE. It is copied into mTransferInfo by
     * checkInput.
     */
    private String transfer_to;

    /**
     * Compared with a route's tome and toyou flags to decide whether each target is allowed. It
     * happens to equal TRANSFOR_ME_VALUE but has a different role.
     */
    private String CAN_TRANSFOR_VALUE = "1";
    private String TRANSFOR_ME_VALUE = "1";// 1=转入自己
    private String TRANSFOR_YOU_VALUE = "2";// 2=转入其他会员

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_transferaccounts);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        beizhu = (EditText) findViewById(R.id.beizhu);
        text = (TextView) findViewById(R.id.text);
        findViewById(R.id.go).setOnClickListener(this);
        trans_way = (Spinner) findViewById(R.id.trans_way);
        trans_type = (Spinner) findViewById(R.id.trans_type);
        ll_transferUser = (LinearLayout) findViewById(R.id.ll_transferUser);

        new_userid = (EditText) findViewById(R.id.new_userid);
        number = (EditText) findViewById(R.id.number);
        tax_value = (EditText) findViewById(R.id.tax_value);

        Progress = new MyProgressDialog(this, getResources().getString(
                R.string.hold_on));
    }

    @Override
    protected void initData() {
        super.initData();
        // Without extras there are no wallet items to match routes against, so the screen closes
        // before wiring anything.
        if (getIntent().getExtras() == null) {
            finish();
        } else {
            // Each item supplies a type, its display name (key) and a value. getData later
            // overwrites the value with the server balance.
            mWalletItems = getIntent().getExtras().getParcelableArrayList(KEY_WALLET_INFO);
            if (mWalletItems == null) {
                finish();
            } else {
                titleBarView
                        .setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {

                            @Override
                            public void rightClick() {
                                intent = new Intent(TransferAccounts.this,
                                        TransferAccountsData.class);
                                startActivity(intent);
                            }

                            @Override
                            public void leftClick() {
                                finish();
                            }
                        });
                beizhu.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                        // Remaining-characters counter: 45 minus the current length, e.g. 12
                        // characters typed shows 33.
                        text.setText("还可以输入" + String.valueOf(45 - s.length())
                                + "字");
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                number.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The fee hint is recomputed after every edit of the amount.
                        computTax();
                    }
                });
                trans_way
                        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }

                            @Override
                            public void onItemSelected(AdapterView<?> parent,
                                                       View view, int position, long id) {
                                changeWays(position);
                            }
                        });

                trans_type
                        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }

                            @Override
                            public void onItemSelected(AdapterView<?> parent,
                                                       View view, int position, long id) {
                                changeTyps(position);
                            }
                        });

                // Both adapters wrap the ways and types lists themselves. Later code clears and
                // refills those lists and calls notifyDataSetChanged instead of creating new
                // adapters.
                waysAdapter = new ArrayAdapter<String>(this,
                        R.layout.simple_spinner_item, ways);
                waysAdapter
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                trans_way.setAdapter(waysAdapter);

                typesAdapter = new ArrayAdapter<String>(this,
                        R.layout.simple_spinner_item, types);
                typesAdapter
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                trans_type.setAdapter(typesAdapter);

                // Called last so that the adapters already exist when the rules arrive and
                // notifyDataSetChanged refreshes them.
                getData();
            }
        }

    }


    /**
     * Shows the source wallet's name and balance in the amount field's hint, then refreshes the
     * fee hint for the new route.
     */
    private void init() {
        if (mNowSet != null) {
            String balance = mNowSet.balance;
            String bankname = mNowSet.bankName;
            number.setHint(String.format(getString(R.string.wallet_transfer_banlance), bankname, balance));
            computTax();
        }
    }

    /**
     * Fee = amount × tax / 100, then clamped into [taxlow, taxtop]; a bound that is zero or
     * negative is ignored. Example: tax "2", amount 100 gives 2; with taxlow "5" it becomes 5.
     * With amount 1000 and taxtop "10", 20 becomes 10. The result only goes into tax_value's hint.
     */
    private void computTax() {
        if (mNowSet != null) {
            try {
                String money = number.getText().toString();

                String tax = mNowSet.tax;
                String minTax = mNowSet.taxlow;
                String maxTax = mNowSet.taxtop;
                // With no amount yet, the hint shows just the rate, e.g. "2%".
                if (TextUtils.isEmpty(money)) {
                    tax_value.setHint(String.format(getString(R.string.wallet_transfer_tax), tax + "%"));
                } else {
                    BigDecimal m = new BigDecimal(money);
                    BigDecimal t = new BigDecimal(tax);
                    // Dividing by 100 always terminates for a finite decimal, so this exact divide
                    // cannot throw for lack of rounding.
                    BigDecimal taxvalue = m.multiply(t).divide(new BigDecimal(100));

                    BigDecimal taxLow = new BigDecimal(minTax);
                    BigDecimal taxTop = new BigDecimal(maxTax);

                    // Lower bound is applied only when positive, so taxlow "0" means no minimum.
                    if (taxLow.compareTo(new BigDecimal(0)) > 0 && taxvalue.compareTo(taxLow) < 0) {
                        taxvalue = taxLow;
                    }

                    if (taxTop.compareTo(new BigDecimal(0)) > 0 && taxvalue.compareTo(taxTop) > 0) {
                        taxvalue = taxTop;
                    }

                    tax_value.setHint(String.format(getString(R.string.wallet_transfer_tax_val), taxvalue.toString()));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs when a route is picked. It rebuilds the target list from that route and selects the
     * first target. It also sets the panel visibility and transfer_to from that target, then
     * refreshes the hints via init. list.get(0) relies on getData keeping only routes with at
     * least one target.
     */
    private void changeWays(int postion) {
        mNowSet = mSets.get(postion);
        if (mNowSet != null) {
            List<TransferFeeBean.SpinnerItem> list = mNowSet.transferUsers;
            types.clear();
            for (TransferFeeBean.SpinnerItem item : list) {
                types.add(item.name);
            }
            typesAdapter.notifyDataSetChanged();
            // transfer_to is set below directly rather than left to the trans_type listener, so
            // the first target is recorded here.
            trans_type.setSelection(0);
            TransferFeeBean.SpinnerItem item = list.get(0);

            // Target "1" (to self) hides the recipient field; target "2" (to another member) shows
            // it.
            if (item.value.equals(TRANSFOR_ME_VALUE)) {
                ll_transferUser.setVisibility(View.GONE);
            }
            if (item.value.equals(TRANSFOR_YOU_VALUE)) {
                ll_transferUser.setVisibility(View.VISIBLE);
            }
            transfer_to = item.value;
            init();
        }
    }

    /**
     * Runs when a target is picked. position indexes transferUsers because types was filled from
     * it in the same order.
     */
    private void changeTyps(int position) {

        if (mNowSet != null) {
            List<TransferFeeBean.SpinnerItem> list = mNowSet.transferUsers;
            TransferFeeBean.SpinnerItem item = list.get(position);
            if (item.value.equals(TRANSFOR_ME_VALUE)) {
                ll_transferUser.setVisibility(View.GONE);
            }
            if (item.value.equals(TRANSFOR_YOU_VALUE)) {
                ll_transferUser.setVisibility(View.VISIBLE);

            }
            transfer_to = item.value;
        }
    }

    /**
     * Rebuilds the route labels, makes the first route current and fills the target list from it.
     * It then selects route 0. It does not set transfer_to or call init; those come from
     * changeWays and changeTyps.
     */
    private void notifyDataSetChanged() {
        // With no routes the spinners keep their old contents; getData also checks this before
        // calling.
        if (mSets.size() > 0) {
            ways.clear();
            for (TransferFeeBean.TransferSet set : mSets) {
                ways.add(set.bankToBankName);
            }
            mNowSet = mSets.get(0);
            if (mNowSet != null) {
                List<TransferFeeBean.SpinnerItem> list = mNowSet.transferUsers;
                types.clear();
                for (TransferFeeBean.SpinnerItem item : list) {
                    types.add(item.name);
                }

                TransferFeeBean.SpinnerItem item = mNowSet.transferUsers.get(0);
                if (item.value.equals(TRANSFOR_ME_VALUE)) {
                    ll_transferUser.setVisibility(View.GONE);
                }

                if (item.value.equals(TRANSFOR_YOU_VALUE)) {
                    ll_transferUser.setVisibility(View.VISIBLE);
                }
                waysAdapter.notifyDataSetChanged();
                typesAdapter.notifyDataSetChanged();
                trans_way.setSelection(0, true);
            }
        }
    }

    /**
     * Fetches the rules with a progress dialog. A null result is ignored, and a failed one shows
     * the server's message.
     */
    private void getData() {
        Progress.show();
        mRepository.getTransferRule((result) -> {
            Progress.dismiss();
            if (result != null) {
                if (result.isSuccess()) {
                    TransferFeeBean data = result.getData();
                    if (data != null) {
                        List<TransferFeeBean.TransferSet> sets = data.set;
                        Map<String, String> newWallet = data.wallet;
                        // Replaces each wallet item's value with the balance that the server
                        // reports for its type. A type missing from the map gets null.
                        for (Wallet.WalletItem item : mWalletItems) {
                            item.value = newWallet.get(item.type);
                        }

                        // rebuilt on every reload
                        mSets.clear();
                        // For each route, it scans the wallet items for the source (bank) and the
                        // destination (tobank). It takes each display name from the item's key and
                        // the balance from the source item. A route whose source or destination
                        // matches no wallet item never gets a label and is dropped.
                        for (TransferFeeBean.TransferSet set : sets) {
                            for (Wallet.WalletItem item : mWalletItems) {
                                if (item.type.equals(set.bank)) {
                                    set.bankName = item.key;
                                    set.balance = item.value;
                                }
                                if (item.type.equals(set.tobank)) {
                                    set.tobankName = item.key;
                                }

                                if (!TextUtils.isEmpty(set.bankName)
                                        && !TextUtils.isEmpty(set.tobankName)) {
                                    // Label shown in trans_way, formatted from the source and
                                    // destination names.
                                    set.bankToBankName = String.format(
                                            getString(R.string.wallet_transfer_way),
                                            set.bankName, set.tobankName);

                                    // 1=转入自己  2=转入其他会员
                                    List<TransferFeeBean.SpinnerItem> users = new ArrayList<TransferFeeBean.SpinnerItem>();
                                    // Each allowed flag adds one target. For example, tome "1" and
                                    // toyou "0" give a single item with value "1", and the
                                    // recipient field stays hidden for that route.
                                    if (set.tome.equals(CAN_TRANSFOR_VALUE)) {
                                        TransferFeeBean.SpinnerItem me = new TransferFeeBean.SpinnerItem();
                                        me.name = getString(R.string.wallet_transfer_me);
                                        me.value = TRANSFOR_ME_VALUE;// 1=转入自己
                                        users.add(me);
                                    }
                                    if (set.toyou.equals(CAN_TRANSFOR_VALUE)) {
                                        TransferFeeBean.SpinnerItem me = new TransferFeeBean.SpinnerItem();
                                        me.name = getString(R.string.wallet_transfer_you);
                                        me.value = TRANSFOR_YOU_VALUE; // 2=转入其他会员
                                        users.add(me);
                                    }
                                    // A set that allows neither target is not kept.
                                    if (users.size() > 0) {
                                        set.transferUsers = users;
                                        mSets.add(set);
                                    }
                                    // Once both names are found the route is settled, so the
                                    // remaining wallet items are not scanned.
                                    break;
                                }
                            }
                        }
                        // The spinners are refreshed only when some route survived the filter.
                        if (mSets.size() > 0) {
                            notifyDataSetChanged();
                        }
                    }
                } else {
                    showResult(result.getInfo());
                }
            }
        });
    }

    /**
     * Checks run in order, and the first failure shows its message and returns false. Only when
     * every check passes is mTransferInfo rebuilt and true returned.
     */
    private boolean checkInput() {
        boolean z = false;
        if (mNowSet == null) {
            showResult(getString(R.string.wallet_transfer_ch_error));
            return z;
        }
        // A route needs an id for the request and a target list for the target spinner.
        if (TextUtils.isEmpty(mNowSet.id)
                || mNowSet.transferUsers == null) {
            showResult(getString(R.string.wallet_transfer_ch_error));
            return z;
        }

        if (TextUtils.isEmpty(transfer_to)) {
            showResult(getString(R.string.wallet_transfer_ch_type));
            return z;
        }

        String newUserid = new_userid.getText().toString();
        // A recipient id is required only for target "2".
        if (transfer_to.equals(TRANSFOR_YOU_VALUE)
                && TextUtils.isEmpty(newUserid)) {
            showResult(getString(R.string.wallet_transfer_ch_user));
            return z;
        }

        String num = number.getText().toString();
        if (TextUtils.isEmpty(num)) {
            showResult(getString(R.string.wallet_transfer_ch_num));
            return z;
        }

        BigDecimal money;
        try {
            money = new BigDecimal(num);
        } catch (NumberFormatException e) {
            showResult(getString(R.string.wallet_transfer_ch_num));
            return z;
        }
        // intnum, when positive, requires the amount to be a whole multiple of it. Example: intnum
        // "100" rejects 250 (remainder 50) and accepts 300.
        String intnum = mNowSet.intnum;
        BigDecimal numpart = new BigDecimal(intnum);
        if (numpart.compareTo(new BigDecimal(0)) > 0) {
            BigDecimal[] divRem = money.divideAndRemainder(numpart);
            if (divRem[1].compareTo(new BigDecimal(0)) != 0) {
                showResult(String.format(
                        getString(R.string.wallet_transfer_ch_part), intnum));
                return z;
            }
        }

        String minNum = mNowSet.minnum;
        String maxNum = mNowSet.maxnum;
        String balance = mNowSet.balance;
        // The amount may not exceed the balance filled in by getData; an empty balance skips this
        // check.
        if (!TextUtils.isEmpty(balance)) {
            BigDecimal blance = new BigDecimal(balance);
            if (money.compareTo(blance) > 0) {
                showResult(String.format(
                        getString(R.string.wallet_transfer_limit), balance));
                return z;
            }
        }

        // A non-empty minnum is a hard lower limit.
        if (!TextUtils.isEmpty(minNum)) {
            if (money.compareTo(new BigDecimal(minNum)) < 0) {
                showResult(String.format(
                        getString(R.string.wallet_transfer_ch_minnum), minNum));
                return z;
            }
        }

        // maxnum is parsed leniently: if it cannot be parsed or is zero or negative, there is no
        // upper limit. For example, maxnum "0" allows any amount up to the balance.
        BigDecimal maxNumDe = null;
        if (!TextUtils.isEmpty(maxNum)) {
            try {
                maxNumDe = new BigDecimal(maxNum);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(maxNum) && maxNumDe != null
                && maxNumDe.compareTo(new BigDecimal(0)) > 0) {
            if (money.compareTo(new BigDecimal(maxNum)) > 0) {
                showResult(String.format(
                        getString(R.string.wallet_transfer_ch_maxnum), maxNum));
                return z;
            }
        }

        String remark = beizhu.getText().toString();

        // Built only after every check passes. pass2 is added later in request.
        mTransferInfo = new TransferFeeBean.TransferInfo();
        mTransferInfo.number = num.trim();
        mTransferInfo.transfer_set = mNowSet.id;
        mTransferInfo.transfer_to = transfer_to.trim();
        mTransferInfo.new_userid = newUserid.trim();
        mTransferInfo.remark = remark.trim();
        z = true;
        return z;
    }

    /**
     * Requires a successful checkInput, since it writes into mTransferInfo. The entered password
     * goes through EAICoderUtil.getRSAPublicCode before it is attached.
     */
    private void request() {
        String signPwd = EAICoderUtil.getRSAPublicCode(pass2);
        mTransferInfo.pass2 = signPwd;
        Progress.show();
        mRepository.addTransferInfo(mTransferInfo, (result) -> {
            Progress.dismiss();

            if (result != null) {
                if (result.isSuccess()) {
                    // After a successful transfer, the rules are reloaded so the balances shown
                    // are current, a notice with code 5 is posted on RxBus, and the record screen
                    // opens.
                    getData();
                    RxBus.getInstance().post(new RxNotice(5));
                    intent = new Intent(TransferAccounts.this,
                            TransferAccountsData.class);
                    startActivity(intent);
                } else {
                    showResult(result.getInfo());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go:
                // The password step runs only after the input is valid and mTransferInfo has been
                // built.
                if (checkInput()) {
                    PayPwdCheckUtil util = new PayPwdCheckUtil(this);
                    util.checkPayPwd(new PayPwdCheckUtil.SetPayPwdListner() {
                        @Override
                        public void hasSetPayPwd(boolean isSet) {
                            // The dialog is shown only when a payment password exists; when none
                            // is set, nothing more happens here.
                            if (isSet) {
                                showPwdAlert();
                            }
                        }
                    }, true);
                }
                break;
            default:
                break;
        }
    }

    private void showPwdAlert() {
        PwdInputDialog.newInstance(this)
                .show(new PwdInputDialog.PwdWatcher() {
                    @Override
                    public void onPwdComplete(String inputPwd) {
                        // An empty password shows a message and sends nothing. Otherwise it is
                        // kept in pass2 for request.
                        if (!TextUtils.isEmpty(inputPwd)) {
                            pass2 = inputPwd;
                            request();
                        } else {
                            showResult(getString(R.string.pay_pwd_null));
                        }
                    }
                });
    }
}
