/*
 * Shows a merchant refund dashboard. Each time the screen resumes, it posts to the refund info
 * endpoint and fills in the pending-refund count. When a latest refund exists, it also shows that
 * refund's time and type and keeps its number. Tapping a status tile or the count opens
 * RetreatList with a display title and a status code, while tapping the latest-refund line opens
 * Auditing for that refund. The OkHttps client created in initData carries both the request and
 * the reply callback. getData tags its request with id 1, the only id OnMessageResponse handles.
 */
package com.quanovio.app.merchants;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.base.them.Eyes;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.merchants.beans.Retreatbean;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;

public class Retreat extends BaseActivity implements View.OnClickListener, BusinessResponse {

    /**
     * Created in initData with this activity registered as its listener; getData in onResume needs
     * it to exist before the first resume.
     */
    private OkHttps httpclient;
    /**
     * Every launching branch of onClick reuses this field, so it only ever holds the last Intent
     * built.
     */
    private Intent intent;

    private TextView numTextView;
    private TextView timeTextView;
    private TextView typeTextView;
    /**
     * Row for the latest refund; it is made visible only when the info reply carries a non-empty
     * refund number, and nothing here hides it again.
     */
    private LinearLayout zuijinLinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewNoBg(R.layout.activity_retreat);
        Eyes.setStatusBarLightMode(this, getResources().getColor(R.color.color_118eea));
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.fahuo).setOnClickListener(this);
        findViewById(R.id.btn_titlebar_left).setOnClickListener(this);
        findViewById(R.id.shouhuo).setOnClickListener(this);
        findViewById(R.id.jujuetuikuan).setOnClickListener(this);
        findViewById(R.id.daishouhuo).setOnClickListener(this);
        findViewById(R.id.pingzheng).setOnClickListener(this);
        findViewById(R.id.guanbi).setOnClickListener(this);
        findViewById(R.id.kefu).setOnClickListener(this);
        findViewById(R.id.quanbu).setOnClickListener(this);
        findViewById(R.id.wancheng).setOnClickListener(this);
        findViewById(R.id.tuikuanchenggong).setOnClickListener(this);

        numTextView = (TextView) findViewById(R.id.numTextView);
        numTextView.setOnClickListener(this);
        timeTextView = (TextView) findViewById(R.id.timeTextView);
        timeTextView.setOnClickListener(this);
        typeTextView = (TextView) findViewById(R.id.typeTextView);
        zuijinLinearLayout = (LinearLayout) findViewById(R.id.zuijinLinearLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume, so counts changed on screens opened from here show on return;
        // the reply overwrites the text fields rather than clearing them first.
        getData();
    }

    @Override
    protected void initData() {
        super.initData();
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each tile branch gives RetreatList a "title" for its title bar and a "status" that it
        // forwards as the _search_status filter; the full-list tile sends an empty status, which
        // RetreatList accepts because it closes only on a null status.
        switch (v.getId()) {
            case R.id.fahuo:
                intent = new Intent(this, RetreatList.class);
                intent.putExtra("title", "待买家发货");
                intent.putExtra("status", "waitSend");
                startActivity(intent);
                break;
            case R.id.shouhuo:
                intent = new Intent(this, RetreatList.class);
                intent.putExtra("title", "已拒绝收货");
                intent.putExtra("status", "confirmRefused");
                startActivity(intent);
                break;
            case R.id.jujuetuikuan:
                intent = new Intent(this, RetreatList.class);
                intent.putExtra("title", "已拒绝退款");
                intent.putExtra("status", "refundRefused");
                startActivity(intent);
                break;
            case R.id.daishouhuo:
                intent = new Intent(this, RetreatList.class);
                intent.putExtra("title", "待收货");
                intent.putExtra("status", "waitConfirm");
                startActivity(intent);
                break;
            case R.id.pingzheng:
                intent = new Intent(this, RetreatList.class);
                intent.putExtra("title", "待提交凭证");
                intent.putExtra("status", "waitSay");
                startActivity(intent);
                break;
            case R.id.kefu:
                intent = new Intent(this, RetreatList.class);
                intent.putExtra("title", "客服处理中");
                intent.putExtra("status", "waitCs");
                startActivity(intent);
                break;
            case R.id.guanbi:
                intent = new Intent(this, RetreatList.class);
                intent.putExtra("title", "退款关闭");
                intent.putExtra("status", "closed");
                startActivity(intent);
                break;
            case R.id.quanbu:
                intent = new Intent(this, RetreatList.class);
                intent.putExtra("title", "全部");
                intent.putExtra("status", "");
                startActivity(intent);
                break;
            case R.id.wancheng:
                intent = new Intent(this, RetreatList.class);
                intent.putExtra("title", "已完成");
                intent.putExtra("status", "completed");
                startActivity(intent);
                break;
            case R.id.tuikuanchenggong:
                intent = new Intent(this, RetreatList.class);
                intent.putExtra("title", "退款成功");
                intent.putExtra("status", "success");
                startActivity(intent);
                break;
            case R.id.btn_titlebar_left:
                finish();
                break;
            // The pending count itself is tappable and opens the list filtered to waitDeal.
            case R.id.numTextView:
                intent = new Intent(this, RetreatList.class);
                intent.putExtra("title", "待处理");
                intent.putExtra("status", "waitDeal");
                startActivity(intent);
                break;
            case R.id.timeTextView:
                // Opens the latest refund, whose number the info response left in the tag.
                intent = new Intent(this, Auditing.class);
                intent.putExtra("refundid", (String) timeTextView.getTag());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void OnMessageResponse(int id, String jo) {
        switch (id) {
            case 1:
                // An empty body changes nothing, so values from an earlier reply stay on screen.
                if (!TextUtils.isEmpty(jo)) {
                    Retreatbean data = httpclient.getGson().fromJson(jo, new TypeToken<Retreatbean>() {
                    }.getType());
                    numTextView.setText(data.getWait_deal_num());
                    // getLast_refund() is dereferenced directly, so the parsed bean must carry a
                    // last_refund object; the row is filled only when its refund number is
                    // non-empty.
                    if (!TextUtils.isEmpty(data.getLast_refund().getRefund_no())) {
                        zuijinLinearLayout.setVisibility(View.VISIBLE);
                        timeTextView.setText("最新一笔" + data.getLast_refund().getFormat_time());
                        // The refund number is kept as the view's tag so the timeTextView click
                        // can pass it to Auditing without another request.
                        timeTextView.setTag(data.getLast_refund().getRefund_no());
                        typeTextView.setText(data.getLast_refund().getRefund_type());
                    }
                }
                break;

        }
    }


    private void getData() {
        // Request id 1 routes the reply to case 1 of OnMessageResponse; the parameters come from
        // getCanshuPaixu with no extra keys.
        httpclient.httppost("https://api.shop.example/api/v1/supply/refund/Info", httpclient.getCanshuPaixu(), false, 1);
    }
}
