/*
 * Binds or edits a payment account. The form takes a real name, an account number, the mobile
 * number prefilled from the current account, and an SMS code. All three requests go through one
 * OkHttps client with this activity as listener, and OnMessageResponse tells them apart by request
 * code: 1 is submit, 2 loads an existing record, 3 sends a code. When an "id" extra is present,
 * the submit button text changes and the existing record fills the name and account fields. A
 * sixty-second CountDownTimer locks the code button after a code request returns a non-empty
 * reply.
 */
package com.quanovio.app.my;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.beans.ZfuBindBean;
import com.quanovio.app.ui.view.TitleBarView;

/**
 * 绑定支付宝
 */
public class ZfuBind extends BaseActivity implements View.OnClickListener, BusinessResponse {
    private TitleBarView titleBarView;
    private Button app_logout;
    private OkHttps httpclient;
    private EditText nameEditText, zhanghaoEditText, mobileEditText, yanzhengEditText;
    private TextView yanzhengTextView;
    /**
     * Cleared in onDestroy so that timer callbacks still delivered afterwards stop touching the
     * views.
     */
    private boolean alive = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_zfubind);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        app_logout = (Button) findViewById(R.id.app_logout);
        app_logout.setOnClickListener(this);
        nameEditText = (EditText) findViewById(R.id.nameEditText);
        zhanghaoEditText = (EditText) findViewById(R.id.zhanghaoEditText);
        mobileEditText = (EditText) findViewById(R.id.mobileEditText);
        yanzhengEditText = (EditText) findViewById(R.id.yanzhengEditText);
        yanzhengTextView = (TextView) findViewById(R.id.yanzhengTextView);
        yanzhengTextView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Prefills the mobile field from the current account; the field stays editable, and both
        // the SMS request and the submit read its current text.
        mobileEditText.setText(AppApplication.getInstance().getAccount().getAccount());
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
        //获取ID
        String id = getIntent().getStringExtra("id");
        // Without an id the screen is in add mode, where no record is loaded and the button keeps
        // its layout text.
        if (!TextUtils.isEmpty(id)) {
            app_logout.setText("修改");
            getData(id);
        }
    }

    @Override
    public void OnMessageResponse(int str, String json) {
        switch (str) {
            case 1://提交信息
                // Only a body exactly equal to "true" counts as success; any other reply leaves
                // the form open with no message here.
                if (!TextUtils.isEmpty(json) && "true".equals(json)) {
                    toast("操作成功");
                    finish();
                }
                break;
            case 2://获取数据
                if (!TextUtils.isEmpty(json)) {
                    ZfuBindBean alldata = httpclient.getGson().fromJson(json, new TypeToken<ZfuBindBean>() {
                    }.getType());
                    nameEditText.setText(alldata.getTruename());
                    zhanghaoEditText.setText(alldata.getRecognize_card());
                }
                break;
            case 3://获取验证码返回
                // The button is re-enabled first so an empty reply leaves it usable. A non-empty
                // reply starts the countdown and disables the button again until onFinish.
                yanzhengTextView.setEnabled(true);//可用
                if (!TextUtils.isEmpty(json)) {
                    mCountDownTimer.start();
                    yanzhengTextView.setTextColor(ContextCompat.getColor(this, R.color.count_down_time));
                    yanzhengTextView.setEnabled(false);
                }
                break;
        }
    }

    private void setData() {//提交信息
        String[] key = {"bank_id", "bankcard", "bankname", "truename", "mobile", "verify"};
        // Values line up by index with key: bank_id is fixed at "1" and bankname at a fixed label,
        // while the account number goes under bankcard. Each entered value is trimmed.
        String[] value = {"1", zhanghaoEditText.getText().toString().trim(), "支付宝", nameEditText.getText().toString().trim(), mobileEditText.getText().toString().trim()
                , yanzhengEditText.getText().toString().trim()};
        // Request code 1 routes the reply to the submit case, which finishes the activity on
        // success.
        httpclient.httppost("https://api.example/api/v1/user/socialbank/Insert", httpclient.getCanshuPaixu(key, value)
                , true, 1);
    }

    private void getData(String id) {
        String[] key = {"id"};
        String[] value = {id};
        httpclient.httppost("https://api.example/api/v1/user/socialbank/Add", httpclient.getCanshuPaixu(key, value)
                , true, 2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_logout://提交
                if (isOk()) {
                    setData();
                }
                break;
            case R.id.yanzhengTextView://获取验证码
                getYanZhengMa();
                break;
        }
    }

    private void getYanZhengMa() {
        String[] key = {"mobile"};
        // Unlike the submit, this request sends the mobile text untrimmed.
        String[] value = {mobileEditText.getText().toString()};
        httpclient.httppost("https://api.example/api/v1/user/verify/GetSmsVerify", httpclient.getCanshuPaixu(key, value)
                , true, 3);
    }

    /**
     * Checks the fields in form order and toasts only the first empty one; a field holding only
     * whitespace counts as empty because each value is trimmed.
     */
    private boolean isOk() {
        boolean isOk = false;
        if (TextUtils.isEmpty(nameEditText.getText().toString().trim())) {
            toast("姓名不能为空");
        } else if (TextUtils.isEmpty(zhanghaoEditText.getText().toString().trim())) {
            toast("账号不能为空");
        } else if (TextUtils.isEmpty(mobileEditText.getText().toString().trim())) {
            toast("手机号码不能为空");
        } else if (TextUtils.isEmpty(yanzhengEditText.getText().toString().trim())) {
            toast("验证码不能为空");
        } else {
            isOk = true;
        }
        return isOk;
    }

    /**
     * Counts down 60 s in 1 s ticks, and each tick shows the whole seconds left. For example,
     * 59000 ms remaining shows 59 followed by the time_text string.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (alive) {
                yanzhengTextView.setText(millisUntilFinished / 1000 + getString(R.string.time_text));
            }
        }

        @Override
        public void onFinish() {
            if (alive) {
                yanzhengTextView.setEnabled(true);//可用
                yanzhengTextView.setTextColor(ContextCompat.getColor(ZfuBind.this, R.color.invitate_un_ok));//设置颜色
                yanzhengTextView.setText(R.string.retrieve_sms);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, and alive is cleared so any callback still delivered
        // leaves the views alone.
        mCountDownTimer.cancel();
        alive = false;
    }
}
