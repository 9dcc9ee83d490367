/*
 * Lists the courier companies a store ships by. initView finds the views, and initData wires the
 * title bar and posts supply=1 to the order view endpoint with no order id. The reply's
 * log_companies fill the list. When there are none, or the reply is null, the no-data view shows
 * instead. initData uses titleBarView, so it relies on initView having run first.
 */
package com.quanovio.app.merchants;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.merchants.adapter.CompaniesAdapter;
import com.quanovio.app.merchants.beans.DeliverGoodsBean;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.view.NoDataView;
import com.quanovio.app.ui.view.TitleBarView;

/**
 * The logistics companies of a freight rule, opened from its row: the couriers the store ships by,
 * as the order view lists them for shipping (DeliverGoods), asked for without an order.
 */
public class LogisticsCompany extends BaseActivity implements BusinessResponse {
    private TitleBarView titleBarView;
    private NoDataView no;
    private ListView listview;
    private OkHttps httpclient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_logisticscompany);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        no = (NoDataView) findViewById(R.id.no);
        listview = (ListView) findViewById(R.id.listview);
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
            }
        });
        // This activity is the response listener, so OnMessageResponse handles every reply.
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
        String[] pkey = {"supply"};
        String[] pvalue = {"1"};
        httpclient.httppost("http://shop-api.example/api/v1/buyer/order/view", httpclient.getCanshuPaixu(pkey, pvalue), true, 1);
    }

    @Override
    public void OnMessageResponse(int id, String json) {
        // A null reply is treated like an empty one and is not parsed.
        DeliverGoodsBean data = json == null ? null
                : httpclient.getGson().<DeliverGoodsBean>fromJson(json, new TypeToken<DeliverGoodsBean>() {}.getType());
        // any is false for a null bean, a missing list or an empty list, and all three show the
        // no-data view.
        boolean any = data != null && data.getLog_companies() != null && !data.getLog_companies().isEmpty();
        no.setVisibility(any ? View.GONE : View.VISIBLE);
        // The adapter is rebuilt on each reply. With no companies it gets null rather than an
        // empty list.
        listview.setAdapter(new CompaniesAdapter(this, any ? data.getLog_companies() : null));
    }
}
