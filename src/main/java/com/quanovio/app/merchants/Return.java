/*
 * Lets a seller agree to a return-and-refund for the refund id passed in the launching Intent. It
 * collects a consignee name, phone and note, plus an address picked in ChoiceAddress. These are
 * posted to the agree-return endpoint. Any non-empty reply counts as success, so the screen sets
 * RESULT_OK and closes.
 */
package com.quanovio.app.merchants;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.mall.ChoiceAddress;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.ui.view.TitleBarView;

public class Return extends BaseActivity implements View.OnClickListener, BusinessResponse {
    private OkHttps httpclient;
    /**
     * Request code for the ChoiceAddress picker; it is separate from the request id 1 used for the
     * network call.
     */
    private final int TAKE_PICTURES = 1;
    private EditText nameEditText, phoneEditText, shuomingEditText;
    /**
     * address_id starts as an empty string, which is posted as-is if no address is chosen and is
     * also handed to ChoiceAddress as the current selection.
     */
    private String refundid, address_id = "";
    private TextView dizhiTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_return);
    }

    @Override
    protected void initView() {
        super.initView();
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });

        findViewById(R.id.tijiaoButton).setOnClickListener(this);

        nameEditText = (EditText) findViewById(R.id.nameEditText);
        phoneEditText = (EditText) findViewById(R.id.phoneEditText);
        shuomingEditText = (EditText) findViewById(R.id.shuomingEditText);

        dizhiTextView = (TextView) findViewById(R.id.dizhiTextView);
        dizhiTextView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        refundid = getIntent().getStringExtra("refundid");

        // With no refund id the screen closes before any client is created.
        if (TextUtils.isEmpty(refundid)) {
            finish();
        } else {
            httpclient = new OkHttps(this);
            httpclient.addResponseListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tijiaoButton:
                if (isOk()) {
                    getData();
                }
                break;
            case R.id.dizhiTextView:
                Intent addre_intent = new Intent(this,
                        ChoiceAddress.class);
                // The current choice goes to the picker, where an empty string means nothing is
                // chosen yet.
                addre_intent.putExtra("selectAddressID", address_id);

                startActivityForResult(addre_intent, TAKE_PICTURES);

                break;
        }
    }

    /**
     * Only name and phone are required, checked in that order, so a single toast names the first
     * empty field; address and note may be blank.
     */
    private boolean isOk() {
        boolean pd = false;
        if (TextUtils.isEmpty(nameEditText.getText().toString().trim())) {
            toast("收货人不能为空！");
        } else if (TextUtils.isEmpty(phoneEditText.getText().toString().trim())) {
            toast("手机号不能为空！");
        } else {
            pd = true;
        }
        return pd;
    }


    @Override
    public void OnMessageResponse(int id, String jo) {
        switch (id) {
            case 1:
                // An empty reply leaves the form open with its input intact for another try.
                if (!TextUtils.isEmpty(jo)) {
                    toast("操作成功！");

                    Intent intent = new Intent();

                    // The caller gets RESULT_OK with an empty Intent, so only the result code
                    // carries meaning.
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }


    private void getData() {
        // Keys and values pair by position; the text fields are trimmed the same way isOk checks
        // them, so spaces-only input never reaches the request.
        String[] keys = {"refund_id", "name", "mobile", "address", "remark"};

        String[] values = {refundid, nameEditText.getText().toString().trim(),
                phoneEditText.getText().toString().trim(), address_id,
                shuomingEditText.getText().toString().trim()};

        httpclient.httppost("https://api.shop.example/api/v1/supply/refund/AgreeReturnRefund", httpclient.getCanshuPaixu(keys, values), true, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_PICTURES:
                if (RESULT_OK == resultCode) {
                    address_id = data.getExtras().getString("id");
                    // ChoiceAddress returns the chosen id under "id"; an empty id restores the
                    // prompt text, and any other value shows that an address is set.
                    if ("".equals(address_id)) {
                        dizhiTextView.setText("请选择");
                    } else {
                        dizhiTextView.setText("已编辑");
                    }
                }
                break;
        }
    }
}
