/*
 * Runs the wallet recharge screen. getData loads the wallets and payment methods into lists that
 * back the spinner and the method dialog. The user picks a wallet and a method, confirms by
 * dragging the slider near its end, and ticks the agreement, and only that combination enables
 * submit. Submitting builds a RechargeWay and requests a pay number. The order is then handed to
 * the SDK that matches the method's type string, and an SDK success is checked against the server
 * before the history screen opens. The selection fields, checked, mRechargeInfo and payParams
 * carry state between these callbacks.
 */
package com.quanovio.app.my;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.RxBus;
import com.quanovio.app.base.pay.PayParams;
import com.quanovio.app.base.pay.PayResultListener;
import com.quanovio.app.base.pay.alipay.AliPay;
import com.quanovio.app.base.pay.tianfupay.TianFuPay;
import com.quanovio.app.base.pay.unionpay.UnionPay;
import com.quanovio.app.base.pay.wxpay.WxPay;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.my.adapter.ZhiFuAdapter;
import com.quanovio.app.pojo.RechargeWay;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Recharge extends BaseActivity implements View.OnClickListener {

    private TitleBarView titleBarView;
    private SeekBar seekBar;
    private TextView tv;
    private TextView pay_way;
    private EditText number;
    private CheckBox agress;
    private Button tijiao;
    private Intent intent;
    private ZhiFuAdapter payAdapter;
    private List<String> data = new ArrayList<>();
    /**
     * Parallel to wallets: spinner position i in wallets corresponds to mWalletItems index i,
     * since getData appends to both in the same loop.
     */
    private List<Wallet.WalletItem> mWalletItems = new ArrayList<>();
    /**
     * Backs payAdapter and is indexed by the dialog's click position, so it is cleared and
     * refilled in place and never reassigned.
     */
    private List<RechargeWay.PayWal> mPayWals = new ArrayList<>();
    private List<String> wallets = new ArrayList<>();
    private ArrayAdapter<String> walletAdapter;
    private MyProgressDialog Progress;
    private Spinner mWalletTypeSpinner;
    private DataRepository mRepository = DataRepository.getInstance();
    /**
     * True only after the slider check passed in changeCheckStatus; the agreement listener
     * combines it with the checkbox to decide whether submit is enabled.
     */
    private boolean checked = false;
    /**
     * Type string of the chosen payment method, matched against "ZhiFuBaoApp", "WeiXinApp",
     * "UnionPayApp" and "Tianfubao" in reCharge; empty until the user picks from the dialog.
     */
    private String selectedRechargeType;
    private String selectedWalletType;
    private String selectedWalletKey;
    /**
     * Rebuilt by checkInput on each submit; reCharge and confirmPayResult read from it rather than
     * from the live selection fields.
     */
    private RechargeWay mRechargeInfo;
    /**
     * Order returned by createPayNo; its out_trade_no is the key confirmPayResult polls.
     */
    private PayParams payParams;

    /**
     * Success from an SDK is not taken as final: it triggers a server-side status check, which
     * also hides the progress dialog. Failure hides the dialog directly.
     */
    PayResultListener mPayResultListener = new PayResultListener() {
        @Override
        public void onSuccess(String info) {
            confirmPayResult(true);
        }

        @Override
        public void onFail(String info) {
            showResult(getString(R.string.recharge_fail));
            hideProgress();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_recharge);
    }

    @Override
    protected boolean isNeedLogin() {
        // Recharging requires a logged-in user.
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        seekBar = (SeekBar) findViewById(R.id.sb);
        tv = (TextView) findViewById(R.id.tv);
        pay_way = (TextView) findViewById(R.id.pay_way);
        number = (EditText) findViewById(R.id.number);
        agress = (CheckBox) findViewById(R.id.agress);
        findViewById(R.id.zhifufangshi).setOnClickListener(this);
        findViewById(R.id.agreenment).setOnClickListener(this);
        tijiao = (Button) findViewById(R.id.tijiao);
        tijiao.setOnClickListener(this);
        mWalletTypeSpinner = (Spinner) findViewById(R.id.wallet_type);
        // One progress dialog shared by getData, reCharge and confirmPayResult.
        Progress = new MyProgressDialog(this, getResources().getString(R.string.hold_on));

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
                // Opens the history for the wallet currently selected, or for the "money" wallet
                // with a fixed title when no wallet is set yet.
                intent = new Intent(Recharge.this, Consumption.class);
                if (!TextUtils.isEmpty(selectedWalletType) && !TextUtils.isEmpty(selectedWalletKey)) {
                    intent.putExtra("wallet_type", selectedWalletType);
                    intent.putExtra("wallet_title", selectedWalletKey);
                } else {
                    intent.putExtra("wallet_type", "money");
                    intent.putExtra("wallet_title", "充值");
                }
                startActivity(intent);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shows the label only while the thumb is in the top 20 steps, e.g. with max 100
                // only at progress 81 and above.
                if (seekBar.getProgress() > seekBar.getMax() - 20) {
                    tv.setVisibility(View.VISIBLE);
                    tv.setTextColor(0xffffffff);
                    tv.setText(getString(R.string.recharge_check_over));
                } else {
                    tv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, anything below max-20 snaps back to 0 and is not confirmed; at max
                // 100, progress 80 passes this test and goes on to the checks below.
                if (seekBar.getProgress() < seekBar.getMax() - 20) {
                    seekBar.setProgress(0);
                    changeCheckStatus(false, getString(R.string.recharge_check));
                    return;
                }
                // A payment method must be chosen before the slider can confirm.
                if (TextUtils.isEmpty(selectedRechargeType)) {
                    seekBar.setProgress(0);
                    changeCheckStatus(false, getString(R.string.recharge_check_way));
                    return;
                }
                if (selectedRechargeType.equals("WeiXinApp")) {
                    // WeChat Pay also needs the WxPay environment check to report support,
                    // otherwise the confirmation is refused.
                    if (!WxPay.getInstance(Recharge.this).checkEvironment().isSupport) {
                        seekBar.setProgress(0);
                        changeCheckStatus(false, getString(R.string.recharge_wx_fail));
                        return;
                    }
                }
                // All checks passed: the thumb is pinned at 100 and the confirmed state is
                // recorded.
                seekBar.setProgress(100);
                changeCheckStatus(true, getString(R.string.recharge_check_over));
            }
        });

        // Ticking enables submit only if the slider is already confirmed; unticking disables it
        // whatever the slider state.
        agress.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (checked) {
                    tijiao.setEnabled(true);
                }
            } else
                tijiao.setEnabled(false);
        });


        //spinner 必须设置
        walletAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, wallets);
        walletAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mWalletTypeSpinner.setAdapter(walletAdapter);//配置适配器
        mWalletTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes mWalletItems, which lines up with the wallets labels the
                // spinner shows.
                selectedWalletType = mWalletItems.get(position).type;
                selectedWalletKey = mWalletItems.get(position).key;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The adapter holds mPayWals itself, so the refill in getData becomes visible after
        // notifyDataSetChanged.
        payAdapter = new ZhiFuAdapter(this, mPayWals);

        getData();
    }

    /**
     * Single place that sets checked and the submit button from the slider outcome: success
     * enables submit only if the agreement is ticked, and failure always disables it and greys the
     * label.
     */
    private void changeCheckStatus(boolean success, String text) {
        tv.setVisibility(View.VISIBLE);
        tv.setText(text);
        if (success) {
            if (agress.isChecked()) {
                tijiao.setEnabled(true);
            }
            tv.setTextColor(0xffffffff);
        } else {
            tv.setTextColor(Color.GRAY);
            tijiao.setEnabled(false);
        }
        checked = success;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zhifufangshi:
                callOption();
                break;
            case R.id.agreenment:
                Intent intent = new Intent(this, AgreementWeb.class);
                intent.putExtra("type", "recharge");
                intent.putExtra("title", getString(R.string.recharge_agreement));
                startActivity(intent);
                break;
            case R.id.tijiao:
                // Submit only proceeds once checkInput has produced mRechargeInfo.
                if (checkInput()) {
                    reCharge();
                }
                break;
        }
    }

    /**
     * Requires a non-empty trimmed amount, wallet type and payment type, then copies them into a
     * fresh RechargeWay; the amount text is passed on as entered.
     */
    private boolean checkInput() {
        String money = number.getText().toString().trim();
        if (TextUtils.isEmpty(money) || TextUtils.isEmpty(selectedWalletType) || TextUtils.isEmpty(selectedRechargeType)) {
            showResult(getString(R.string.recharge_check_null));
            return false;
        }

        mRechargeInfo = new RechargeWay();
        mRechargeInfo.setNumber(money);
        mRechargeInfo.setType(selectedRechargeType);
        mRechargeInfo.setWallet_type(selectedWalletType);
        mRechargeInfo.setWallet_key(selectedWalletKey);

        return true;
    }

    /**
     * 支付结果确认
     *
     * @param isFirst
     */
    private void confirmPayResult(boolean isFirst) {
        // Asks the server for the order status. On a first failure it retries once after 2000 ms
        // with isFirst false; a second failure shows the server's info, or a generic failure text
        // when there is no result. So each SDK success leads to at most two queries.
        mRepository.getPayStatus(payParams.out_trade_no, result -> {
            hideProgress();
            if (result == null || !result.isSuccess()) {
                // 如果第一次调用失败，延迟两秒再次去去请求
                if (isFirst) {
                    // The progress dialog was already hidden above, so nothing is shown during the
                    // two-second wait.
                    new Handler().postDelayed(() -> confirmPayResult(false), 2000);
                } else {
                    // 如果再次去请求失败，提示失败弹框
                    showResult(result != null ? result.getInfo() : getString(R.string.recharge_fail));
                }
                return;
            }
            showResult(getString(R.string.recharge_success));
            // Broadcasts a notice on RxBus so subscribers elsewhere can react to the completed
            // recharge.
            RxBus.getInstance().post(new RxNotice(5));
            // 充值成功后，跳转到 历史记录界面
            intent = new Intent(this, Consumption.class);
            // History opens for the wallet of the submitted order, not whatever the spinner shows
            // now.
            intent.putExtra("wallet_type", mRechargeInfo.getWallet_type());
            intent.putExtra("wallet_title", mRechargeInfo.getWallet_key());
            startActivity(intent);
        });
    }

    private void showProgress() {
        // Guard so overlapping loads or payments don't show the dialog twice.
        if (!Progress.isShowing())
            Progress.show();
    }

    private void hideProgress() {
        Progress.dismiss();
    }

    /**
     * 充值
     */
    private void reCharge() {
        // The dialog stays up through the SDK flow; the pay listener or confirmPayResult hides it.
        showProgress();

        // Asks the server for a pay number; a successful response without data just closes the
        // dialog without a message.
        mRepository.createPayNo(mRechargeInfo, result -> {
            if (result != null && result.isSuccess()) {
                payParams = result.getData();
                if (payParams == null) {
                    hideProgress();
                    return;
                }

                // Routes by type string. AliPay receives the listener at creation and the other
                // three receive it in pay; an unrecognised type shows an error and stops.
                if (mRechargeInfo.getType().equals("ZhiFuBaoApp")) {
                    AliPay.createInstance(this, mPayResultListener).pay(payParams);
                } else if (mRechargeInfo.getType().equals("WeiXinApp")) {
                    WxPay.getInstance(this).pay(payParams, mPayResultListener);
                } else if (mRechargeInfo.getType().equals("UnionPayApp")) {
                    UnionPay.createInstance(this).pay(payParams, mPayResultListener);
                } else if (mRechargeInfo.getType().equals("Tianfubao")) {
                    TianFuPay.createInstance(this).pay(payParams, mPayResultListener);
                } else {
                    showResult(getString(R.string.recharge_pay_way_error));
                    hideProgress();
                }
            } else {
                hideProgress();
                showErrorResult(result);
            }
        });
    }

    /**
     * Defaults the wallet selection to the first loaded item, so submit works even before the
     * spinner reports a selection; an empty list leaves earlier values untouched.
     */
    private void init() {
        if (mWalletItems != null && mWalletItems.size() > 0) {
            selectedWalletType = mWalletItems.get(0).type;
            selectedWalletKey = mWalletItems.get(0).key;
        }
    }

    private void getData() {
        showProgress();
        // Clears and refills all three lists on success, so repeated calls replace the data
        // instead of appending to it.
        mRepository.getRecharRule(result -> {
            hideProgress();
            if (result != null && result.isSuccess()) {
                RechargeWay.RecharRule recharRule = result.getData();
                if (recharRule == null)
                    return;

                mWalletItems.clear();
                wallets.clear();
                mPayWals.clear();

                // Map keys become wallet types and values become the display labels; the spinner
                // order follows the map's key iteration order.
                Map walletMap = recharRule.wallet;
                Iterator iterator = walletMap.keySet().iterator();
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        String type = iterator.next().toString();
                        String key = (String) walletMap.get(type);
                        Wallet.WalletItem item = new Wallet.WalletItem(type, key, null);
                        mWalletItems.add(item);
                        wallets.add(key);
                    }
                }
                // A null or empty payList leaves the method dialog empty.
                if (recharRule.payList != null && recharRule.payList.size() > 0) {
                    mPayWals.addAll(recharRule.payList);
                }

                // Both adapters hold the lists just mutated, so they must be notified before init
                // picks the first wallet.
                walletAdapter.notifyDataSetChanged();
                payAdapter.notifyDataSetChanged();
                init();
            } else {
                showErrorResult(result);
            }
        });
    }

    private void callOption() {

        // A new bottom dialog is inflated on each tap; it reuses the shared payAdapter.
        View layout = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.xuanzechongzhifangshi, null);
        ListView listview = (ListView) layout.findViewById(R.id.listview);
        listview.setAdapter(payAdapter);
        // create a new dialog with our XML.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);//设置窗口宽高
        dialog.setContentView(layout, layoutParams);
        Window win = dialog.getWindow();

        // remove the decor view padding so the content reaches the screen edges.
        win.getDecorView().setPadding(0, 0, 0, 0);
        // transparent background.
        win.getDecorView().setBackgroundColor(0x00000000);

        // 获取Dialog窗口的参数
        WindowManager.LayoutParams lp = win.getAttributes();
        // 设置Dialog宽度为填充屏幕
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // dialog的gravity为底部
        lp.gravity = Gravity.BOTTOM;
        // Applies the dialogAnim style to the bottom-anchored window.
        lp.windowAnimations = R.style.dialogAnim;
        // 设置窗口属性
        win.setAttributes(lp);
        // show the dialog.
        dialog.show();
        // The close button only dismisses; the current selection is kept.
        layout.findViewById(R.id.close).setOnClickListener(v -> dialog.dismiss());


        // Picking a method resets the slider confirmation, so the checks, including the WeChat
        // support check, run again for the new method.
        listview.setOnItemClickListener((parent, view, position, id) -> {
            pay_way.setText(mPayWals.get(position).name);
            selectedRechargeType = mPayWals.get(position).type;
            seekBar.setProgress(0);
            changeCheckStatus(false, getString(R.string.recharge_check));
            dialog.dismiss();
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result, whatever its request code, is handed to UnionPay to process its
        // payment outcome.
        UnionPay.handleResultData(data);
    }
}
