/*
 * Takes a customer's payment amount for one shop and turns part of it into a discount before
 * opening the payment screen. onCreate reads the shop id and a percentage from the Intent and
 * derives the discount factor. Edits to the total field or the not-discounted field run calMoney.
 * calMoney recomputes the discount and the amount due, and attaches the submit handler only while
 * that amount is non-zero. Submitting posts a quick order through MallApi and passes the returned
 * order id and the locally computed amount to PaymentOptions. A successful payment result closes
 * this screen.
 */
package com.quanovio.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quanovio.app.R;
import com.quanovio.app.base.fragment.mall.api.MallApi;
import com.quanovio.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.quanovio.app.base.fragment.mall.model.BaseEntity;
import com.quanovio.app.mall.bean.QuickOrderEntity;
import com.quanovio.app.ui.view.TitleBarView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.math.BigDecimal;
import java.util.Map;
import java.util.TreeMap;

public class CashierActivity extends BaseActivity implements View.OnClickListener {
    TitleBarView titleBar;
    ImageView joinMoneyCheck;
    TextView helpPayName;
    TextView helpPayMoney;
    TextView needpayMoney;
    LinearLayout notJoinMoneyLin;
    EditText joinMoney;
    EditText notJoinMoney;
    private Button btnSubmit;

    private Gson gson = new Gson();
    private String shopNo;
    private String quikpay;
    /**
     * Share of the discountable amount taken off the bill, set once in onCreate to 1 minus
     * quick_percent_pay/100, or to 0 (no discount) when that extra is missing or not a number.
     */
    private BigDecimal zhekou;
    private MallApi mApi;
    private String order_id;
    /**
     * Amount due as a plain decimal string, rewritten by every calMoney run and passed unchanged
     * to PaymentOptions on submit.
     */
    private String needpay;
    private final int REQUST_CODE_PAY = 400;

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        quikpay = getIntent().getStringExtra("quick_percent_pay");
        shopNo = getIntent().getStringExtra("shopId");
        mApi = new MallApi();
        // Without a shop id the activity finishes before setView, so its layout is never set.
        if (shopNo == null) {
            finish();
        } else {
            // An id that arrived formatted with a trailing ".0", such as "12.0", is cut to "12"
            // before it is sent as supply_name.
            if (shopNo.endsWith(".0")) {
                shopNo = shopNo.substring(0, shopNo.length() - 2);
            }
            if (!TextUtils.isEmpty(quikpay)) {
                try {
                    // For example "90" gives zhe = 0.9 and zhekou = 0.1, so a tenth of the
                    // discountable amount is taken off; dividing by 100 always ends, so the exact
                    // divide cannot fail on precision.
                    BigDecimal zhe = new BigDecimal(quikpay).divide(new BigDecimal(100));
                    zhekou = new BigDecimal(1).subtract(zhe);
                } catch (NumberFormatException n) {
                    // An unparsable percentage is treated like a missing one: no discount.
                    zhekou = new BigDecimal(0);
                }
            } else {
                zhekou = new BigDecimal(0);
            }
            setView(R.layout.activity_cashier);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        joinMoneyCheck = (ImageView) findViewById(R.id.join_money_check);
        helpPayName = (TextView) findViewById(R.id.help_pay_name);
        helpPayMoney = (TextView) findViewById(R.id.help_pay_money);
        needpayMoney = (TextView) findViewById(R.id.needpay_money);
        notJoinMoneyLin = (LinearLayout) findViewById(R.id.not_join_money_lin);
        joinMoney = (EditText) findViewById(R.id.join_money);
        notJoinMoney = (EditText) findViewById(R.id.not_join_money);
        // Only the toggle is wired here; the submit button gets its handler only from calMoney,
        // once a non-zero amount is due.
        joinMoneyCheck.setOnClickListener(this);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
    }

    @Override
    protected void initData() {
        super.initData();
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        // Both amount fields recompute on every edit, so the shown totals and the submit handler
        // always follow the typed values.
        joinMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calMoney();
            }
        });
        notJoinMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calMoney();
            }
        });
    }

    /**
     * Computes the amount due as total minus zhekou times (total minus not-discounted part). With
     * total 100, not-discounted 20 and zhekou 0.1: 80 * 0.1 = 8.0 off, so 92.0 is due and shown.
     */
    private void calMoney() {
        String nojoinString = notJoinMoney.getText().toString().trim();
        String joinString = joinMoney.getText().toString().trim();
        BigDecimal nojoin = new BigDecimal(0);
        BigDecimal join = new BigDecimal(0);
        // Blank or unparsable text in either field counts as zero.
        if (!TextUtils.isEmpty(nojoinString)) {
            try {
                nojoin = new BigDecimal(nojoinString);
            } catch (NumberFormatException n) {
                nojoin = new BigDecimal(0);
            }
        }
        if (!TextUtils.isEmpty(joinString)) {
            try {
                join = new BigDecimal(joinString);
            } catch (NumberFormatException n) {
                join = new BigDecimal(0);
            }
        }
        // The not-discounted part is capped at the total; setting the text fires the watcher
        // again, and that second run finds the values equal, so it does not loop.
        if (nojoin.compareTo(join) > 0) {
            nojoin = join;
            notJoinMoney.setText(joinString);
        }
        BigDecimal canzhiMoney = join.subtract(nojoin);
        BigDecimal zhekouMoney = canzhiMoney.multiply(zhekou);
        needpay = join.subtract(zhekouMoney).toString();
        helpPayMoney.setText(zhekouMoney + "");
        needpayMoney.setText("￥" + needpay);
        // This compares the value, so any zero amount, whatever its scale, removes the submit handler.
        if (TextUtils.isEmpty(needpay) || new BigDecimal(needpay).signum() == 0) {
            btnSubmit.setOnClickListener(null);
        } else {
            btnSubmit.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.join_money_check:
                // Hiding the not-discounted row sets that field to "0", which through its watcher
                // recalculates with the whole total discountable.
                if (notJoinMoneyLin.getVisibility() == View.VISIBLE) {
                    joinMoneyCheck.setImageResource(R.mipmap.c2);
                    notJoinMoneyLin.setVisibility(View.GONE);
                    notJoinMoney.setText("0");
                } else {
                    joinMoneyCheck.setImageResource(R.mipmap.c1);
                    notJoinMoneyLin.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btnSubmit:
                //提交订单
                Map<String, Object> params = new TreeMap<String, Object>();
                params.put("supply_name", "" + shopNo);
                // pay_total is the raw typed total, not the computed needpay.
                params.put("pay_total", "" + joinMoney.getText().toString().trim());
                String nojoinString = notJoinMoney.getText().toString().trim();
                if (!TextUtils.isEmpty(nojoinString)) {
                    params.put("price_fixed", nojoinString);
                }
                mApi.getQuickOrder(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(this) {
                    @Override
                    public void onNexts(BaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            // The generic data object is converted to QuickOrderEntity by
                            // serialising it back to JSON and parsing that.
                            QuickOrderEntity mEntity = gson.fromJson(gson.toJson(baseEntity.getData()), QuickOrderEntity.class);
                            order_id = mEntity.getOrder_id();
                            Intent intent = new Intent(CashierActivity.this, PaymentOptions.class);
                            intent.putExtra(PaymentOptions.KEY_PARAMS_ID, order_id);
                            intent.putExtra(PaymentOptions.KEY_PARAMS_ORDER_TYPE, mEntity.getTable_name());
                            // The amount sent is needpay from the last calMoney run, not a value
                            // from the server reply.
                            intent.putExtra(PaymentOptions.KEY_PARAMS_MONEY, "" + needpay);
                            intent.putExtra(PaymentOptions.KEY_PARAMS_FROM_PAGE, PaymentOptions.FROM_PAGE_ORDERS);
                            startActivityForResult(intent, REQUST_CODE_PAY);
                        } else if (baseEntity != null && !TextUtils.isEmpty(baseEntity.getInfo())) {
                            toast(baseEntity.getInfo());
                        } else {
                            toast("支付失败！");
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the payment screen closes the cashier; any other result
        // leaves it open for another try.
        if (resultCode == RESULT_OK && requestCode == REQUST_CODE_PAY) {
            finish();
        }
    }
}
