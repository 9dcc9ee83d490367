/*
 * A withdrawal form. Each time the screen resumes, it posts a type-1 request that loads the
 * balance, limits and bound bank card into alldata. OnMessageResponse switches on the request type
 * given to httppost. Type 1 fills the balance and minimum texts and sets the amount filter's cap.
 * Type 2 answers the submission, then opens the withdrawal list and closes the form. Clicks are
 * ignored until alldata has loaded, and a submission must pass a confirmation dialog and an
 * empty-amount check before the amount and bank card id are posted.
 */
package com.quanovio.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.beans.WithdrawalsBean;
import com.quanovio.app.my.view.MyAlertDialog;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.CashierInputFilter;

public class MyWithdrawals extends BaseActivity implements View.OnClickListener, BusinessResponse {
    private Intent intent;
    private TitleBarView titleBarView;
    private EditText mobileEditText, moneyEditText;
    private TextView moneyTextView, zuidiTextView;
    private OkHttps httpclient;
    /**
     * Null until the first non-empty type-1 response; onClick and setData both read it.
     */
    private WithdrawalsBean alldata;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_mywithdrawals);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = findViewById(R.id.title_bar);
        mobileEditText = findViewById(R.id.mobileEditText);
        findViewById(R.id.yanzhengTextView).setOnClickListener(this);
        moneyEditText = findViewById(R.id.moneyEditText);
        // CashierInputFilter restricts what can be typed as the amount; its upper bound is the
        // static MAX_VALUE that the type-1 response sets.
        InputFilter[] filters = {
                new CashierInputFilter(this)
        };
        moneyEditText.setFilters(filters);
        moneyTextView = findViewById(R.id.moneyTextView);
        zuidiTextView = findViewById(R.id.zuidiTextView);
        findViewById(R.id.app_logout).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Prefilled from the signed-in account's getAccount value.
        mobileEditText.setText(AppApplication.getInstance().getAccount().getAccount());
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                intent = new Intent(MyWithdrawals.this, WithdrawalsList.class);
                startActivity(intent);
            }
        });
        // This activity registers itself so that responses to both request types arrive in
        // OnMessageResponse.
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
    }

    /**
     * Loading in onResume refreshes the balance and bank data after returning from the binding or
     * list screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    /**
     * type is the last argument given to httppost: 1 for the load, 2 for the submit. Other types
     * and empty results are ignored.
     */
    @Override
    public void OnMessageResponse(int type, String result) {
        switch (type) {
            case 1:
                if (!TextUtils.isEmpty(result)) {
                    alldata = httpclient.getGson().fromJson(result, new TypeToken<WithdrawalsBean>() {
                    }.getType());
                    // maxnum is parsed as a double and then truncated, so "5000.99" becomes 5000.
                    // MAX_VALUE is static, so the cap applies to every CashierInputFilter.
                    CashierInputFilter.MAX_VALUE = (int) Double.parseDouble(alldata.getSet().getMaxnum());
                    moneyTextView.setText("可用余额：￥" + alldata.getWallet());
                    zuidiTextView.setText("最低提现金额为" + alldata.getSet().getMinnum() + "元");
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(result)) {
                    intent = new Intent(this, WithdrawalsList.class);
                    startActivity(intent);
                    // Finishing the form means going back from the list does not return to the
                    // submitted form.
                    finish();
                }
                break;
        }
    }

    private void getData() {
        // Type 1 routes the reply to the load branch; no extra fields are added to the parameters.
        httpclient.httppost("https://api.example/api/v1/user/takecash/Add",
                httpclient.getCanshuPaixu(), false, 1);
    }

    /**
     * flag and value are paired by index: the trimmed amount text goes under number, and the
     * loaded bank card id under bankcardid.
     */
    private void setData() {
        String flag[] = {"number", "bankcardid"};
        String value[] = {moneyEditText.getText().toString().trim(), alldata.getBank().getId()};
        httpclient.httppost("https://api.example/api/v1/user/takecash/Insert", httpclient.getCanshuPaixu(flag, value), true, 2);
    }

    @Override
    public void onClick(View view) {
        // The whole switch is skipped while alldata is null, so both buttons are inactive until
        // the first load succeeds.
        if (alldata != null)
            switch (view.getId()) {
                case R.id.yanzhengTextView:
                    intent = new Intent(this, ZfuBind.class);
                    intent.putExtra("id", "" + alldata.getBank().getId());
                    startActivity(intent);
                    break;
                case R.id.app_logout:
                    MyAlertDialog dialog = new MyAlertDialog(this, "确认提交？");
                    dialog.setonclick(new MyAlertDialog.Onclick() {
                        @Override
                        public void Yes() {
                            // The dialog closes before the check, so an empty amount only shows a
                            // toast and sends no request.
                            dialog.dismiss();
                            if (!TextUtils.isEmpty(moneyEditText.getText().toString().trim())) {
                                setData();
                            } else {
                                toast("提现金额不能为空！");
                            }
                        }

                        @Override
                        public void No() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    break;
                default:
                    break;
            }
    }
}
