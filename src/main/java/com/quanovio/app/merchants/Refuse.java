/*
 * Lets a seller refuse one refund with a reason and a remark. initData reads refundid and closes
 * at once when it is missing; otherwise it requests the refusal reasons. That reply fills reasons,
 * which backs a single-choice list. Submitting sends the chosen reason's text with the trimmed
 * remark. Request codes 1 and 2 tell the two replies apart in OnMessageResponse.
 */
package com.quanovio.app.merchants;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.merchants.shophttp.Common;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Refuses the refund of the "refundid" extra: the seller picks one of the server's refusal reasons
 * (request 1), adds a remark and submits (request 2); a non-empty reply closes the screen with
 * RESULT_OK.
 */
public class Refuse extends BaseActivity implements View.OnClickListener, BusinessResponse {
    private TitleBarView titleBarView;
    private ListView listview;
    private EditText shuomingEditText;
    private OkHttps httpclient;
    private String refundid;
    /**
     * Shared with the adapter: the list object must stay the same, so replies clear and refill it
     * instead of replacing it.
     */
    private List<String> reasons = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_refuse);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        listview = (ListView) findViewById(R.id.listview);
        shuomingEditText = (EditText) findViewById(R.id.shuomingEditText);
        findViewById(R.id.tijiaoButton).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        refundid = getIntent().getStringExtra("refundid");
        // Returning here skips the reasons request and the title bar setup.
        if (TextUtils.isEmpty(refundid)) {
            finish();
            return;
        }
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, reasons);
        // Single choice lets getCheckedItemPosition name the one picked reason.
        listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listview.setAdapter(adapter);
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
        String[] keys = {"refund_id"};
        String[] values = {refundid};
        httpclient.httppost(Common.GETREFUSEREASON, httpclient.getCanshuPaixu(keys, values), true, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tijiaoButton:
                int checked = listview.getCheckedItemPosition();
                // INVALID_POSITION means nothing is checked, for example before the reasons
                // arrive, and then the server is not called.
                if (checked == ListView.INVALID_POSITION) {
                    toast("请选择拒绝原因！");
                    break;
                }
                String[] keys = {"refund_id", "reason", "remark"};
                // The reason is sent as its text, taken by the checked index; for example, checked
                // 1 sends reasons.get(1). The remark may be empty.
                String[] values = {refundid, reasons.get(checked), shuomingEditText.getText().toString().trim()};
                httpclient.httppost(Common.REFUSEREFUND, httpclient.getCanshuPaixu(keys, values), true, 2);
                break;
            default:
                break;
        }
    }

    @Override
    public void OnMessageResponse(int id, String json) {
        // An empty reply is ignored for both requests, so an empty submit reply leaves the screen
        // open with no message.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        switch (id) {
            case 1:
                // The reasons reply is parsed as a JSON array of strings.
                List<String> list = httpclient.getGson().fromJson(json, new TypeToken<List<String>>() {
                }.getType());
                reasons.clear();
                reasons.addAll(list);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                toast("操作成功！");
                // RESULT_OK tells the screen that opened this one that the refusal went through.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }
}
