/*
 * Shows a report screen: the "img" and "name" intent extras fill the header, then a single POST
 * with request id 1 fetches the report, and its JSON answer arrives in OnMessageResponse. That
 * callback parses the answer into an OperationReportBean and passes it on to two summary text
 * views, the line chart (from the weekly income map) and a grid of seven labelled tiles. The grid
 * adapter and the chart both draw from lists held by this activity. Each response clears and
 * refills those lists before the views are told to redraw.
 */
package com.quanovio.app.merchants;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.merchants.adapter.OperationReportAdapter;
import com.quanovio.app.merchants.beans.BusinessColumnBeans;
import com.quanovio.app.merchants.beans.OperationReportBean;
import com.quanovio.app.merchants.beans.PageViewData;
import com.quanovio.app.merchants.view.LineChartView;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.view.CircularImage;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OperationReport extends BaseActivity implements View.OnClickListener, BusinessResponse {

    private TitleBarView titleBarView;
    private OkHttps httpclient;
    private Intent intent;

    private CircularImage headimg;
    private TextView nameTextView;
    private LineChartView mLineChartView;
    private List<PageViewData> mDataPageView;
    private GridView gridview;
    private TextView jineTextView,dingdanTextView;

    /**
     * This is the adapter's backing list. getColumn changes it in place rather than replacing it,
     * because the adapter keeps this same reference.
     */
    private List<BusinessColumnBeans> column;
    private OperationReportAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_operationreport);
    }

    @Override
    protected void initView() {
        super.initView();

        titleBarView = (TitleBarView) findViewById(R.id.title_bar);

        gridview = (GridView) findViewById(R.id.content_view);

        mLineChartView = (LineChartView) findViewById(R.id.line_chart_view);
        headimg = (CircularImage) findViewById(R.id.headimg);

        nameTextView = (TextView) findViewById(R.id.nameTextView);

        jineTextView = (TextView) findViewById(R.id.jineTextView);

        dingdanTextView = (TextView) findViewById(R.id.dingdanTextView);

    }

    @Override
    protected void initData() {
        super.initData();
        intent = getIntent();

        GlideUtil.showImg(this,intent.getStringExtra("img"),headimg);

        nameTextView.setText(intent.getStringExtra("name"));

        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void rightClick() {

            }

            @Override
            public void leftClick() {
                finish();
            }
        });

        column = new ArrayList<>();

        // The adapter starts with an empty list, so the grid shows no tiles until a response fills
        // it.
        adapter = new OperationReportAdapter(this,column);

        gridview.setAdapter(adapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // Registering this activity sends every answer from this client to OnMessageResponse, so
        // it has to happen before getBaoBiaoInfo sends the request.
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);

        getBaoBiaoInfo();

        mDataPageView = new ArrayList<>();
        // The chart's eight paint colours are set once here; data points arrive later through
        // setDataTotal in initDataPageView.
        mLineChartView.setPaints(Color.argb(0xff, 0xe1, 0xfa, 0xfa),
                Color.argb(0xff, 0xea, 0xea, 0xfa),
                Color.argb(0xff, 0x4a, 0xd0, 0xcc),
                Color.argb(0xff, 0x69, 0xd2, 0xf9),
                Color.argb(0xff, 0xcb, 0xcb, 0xcb),
                Color.argb(0xff, 0xff, 0xff, 0xff),
                Color.argb(0xff, 0x69, 0xd2, 0xf9),
                Color.argb(0xff, 0x69, 0xd2, 0xf9));
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Rebuilds the seven tiles in a fixed order. Each number becomes a string by concatenation
     * with "", so a count of 3 shows as "3". The first constructor argument is empty for every
     * tile.
     */
    private void getColumn(OperationReportBean bean){

        column.clear();

        column.add(new BusinessColumnBeans("","今日被浏览宝贝",R.mipmap.yunyingbaobiao1,bean.getBrowse_product_today()+""));
        column.add(new BusinessColumnBeans("","今日被收藏宝贝",R.mipmap.yunyingbaobiao2,bean.getFavorite_today()+""));
        column.add(new BusinessColumnBeans("","今日购物车宝贝",R.mipmap.yunyingbaobiao3,bean.getCart_today()+""));
        column.add(new BusinessColumnBeans("","待付款",R.mipmap.yunyingbaobiao5,bean.getWait_pay()+""));
        column.add(new BusinessColumnBeans("","待发货",R.mipmap.yunyingbaobiao6,bean.getWait_send()+""));
        column.add(new BusinessColumnBeans("","昨日成交额",R.mipmap.yunyingbaobiao7,bean.getIncome_yestoday()+""));
        column.add(new BusinessColumnBeans("","今日成交额",R.mipmap.yunyingbaobiao8,bean.getIncome_today()+""));

        adapter.notifyDataSetChanged();

    }

    private void initDataPageView(Map<String,String> incomeWeek) {

        // Clearing first stops points from an earlier response from piling up.
        mDataPageView.clear();

        // Adds one point per map entry, in the map's own key order. Each value goes through
        // Float.parseFloat, so "12.5" becomes 12.5f and a non-numeric value throws
        // NumberFormatException. The key becomes the point's label, and the first argument is
        // always 0.
        for (String str: incomeWeek.keySet()) {
            System.out.println("key:"+str);
            System.out.println(incomeWeek.get(str).toString());
            mDataPageView.add(new PageViewData(0,Float.parseFloat(incomeWeek.get(str).toString()),str));
        }
        mLineChartView.setDataTotal(mDataPageView);
    }

    @Override
    public void OnMessageResponse(int id, String response) {
        // The id is not checked because only one request is ever sent. A null response leaves
        // every view unchanged.
        if(response!=null){
            OperationReportBean bean = httpclient.getGson().fromJson(response, new TypeToken<OperationReportBean>() {
            }.getType());

            // Concatenating with "" turns whatever numeric type the bean returns into display
            // text.
            jineTextView.setText(bean.getIncome_today()+"");
            dingdanTextView.setText(bean.getOrder_today()+"");

            // The chart is refreshed before the tiles; both use the same parsed bean.
            initDataPageView(bean.getIncome_week());

            getColumn(bean);

        }
    }
    private void getBaoBiaoInfo() {
        String url = "http://api.shop.example/api/v1/supply/report/GetSupplyReport";

        // The no-argument getCanshuPaixu() supplies the request parameters, and id 1 is the value
        // OnMessageResponse later receives.
        httpclient.httppost(url, httpclient.getCanshuPaixu(), true,1);
    }
}
