/*
 * Shows the log of one refund. It reads the refund id from the launching Intent and posts it once
 * as refund_id to the refund log endpoint. The returned entries are appended to a ListView through
 * RetreatHistoryAdapter. When no entries come back, the list is swapped for a NoDataView.
 */
package com.quanovio.app.merchants;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.merchants.adapter.RetreatHistoryAdapter;
import com.quanovio.app.merchants.beans.RetreatHistoryBean;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.view.NoDataView;
import com.quanovio.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class RetreatHistory extends BaseActivity implements BusinessResponse {
    private OkHttps httpclient;
    private ListView listview;
    /**
     * The adapter is built on this same list object, so adding entries here and calling
     * notifyDataSetChanged updates the rows.
     */
    private List<RetreatHistoryBean> datalist = new ArrayList<>();
    private RetreatHistoryAdapter adapter;
    private NoDataView no;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_retreathistory);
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
        listview = (ListView) findViewById(R.id.list_view);
        no = (NoDataView) findViewById(R.id.no);
    }

    @Override
    protected void initData() {
        super.initData();

        id = getIntent().getStringExtra("id");

        // Without an "id" extra the screen closes before any client or adapter exists; an empty
        // string still passes this check.
        if (null == id) {
            finish();
        } else {
            adapter = new RetreatHistoryAdapter(this, datalist);
            listview.setAdapter(adapter);
            httpclient = new OkHttps(this);
            httpclient.addResponseListener(this);
            // Shows the list first, so the no-data view appears only after a reply proves there is
            // nothing to show.
            setmyVisibilitys(true);
            getData();
        }
    }


    @Override
    public void OnMessageResponse(int id, String jo) {
        switch (id) {
            case 1:
                if (!TextUtils.isEmpty(jo)) {
                    List<RetreatHistoryBean> data = httpclient.getGson().fromJson(jo, new TypeToken<List<RetreatHistoryBean>>() {
                    }.getType());
                    if (data.size() > 0) {
                        datalist.addAll(data);
                        adapter.notifyDataSetChanged();
                    }
                    // Only initData calls getData, and only once, so the list is never cleared
                    // before appending; an empty reply on an empty list switches to the no-data
                    // view.
                    if (datalist.size() == 0) {
                        setmyVisibilitys(false);
                    }
                }
                break;
        }
    }

    private void getData() {
        String[] keys = {"refund_id"};

        String[] values = {id};

        httpclient.httppost("https://api.shop.example/api/v1/basic/refund/Logs", httpclient.getCanshuPaixu(keys, values), true, 1);
    }

    /**
     * true shows the list and hides the no-data view; false does the opposite.
     */
    private void setmyVisibilitys(boolean pd) {
        if (pd) {
            listview.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
        } else {
            listview.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);
        }
    }

}
