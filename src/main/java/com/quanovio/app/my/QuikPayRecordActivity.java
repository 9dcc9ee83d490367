/*
 * Shows a paged list of quick-pay records, with a header line stating the app name and the total
 * amount paid. onCreate adds the header, registers the activity with the OkHttps client and sends
 * the first request through getlist. Pull-to-refresh sets currentPag back to 1, and load-more
 * raises it by one. Every result comes back through OnMessageResponse. It parses the page into
 * RapidPayBean, merges the rows into the shared list and pushes them to the adapter, then rebuilds
 * the header text from the reported pay sum.
 */
package com.quanovio.app.my;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.adapter.QuikPayRecordListViewAdapter;
import com.quanovio.app.my.beans.RapidPayBean;
import com.quanovio.app.ui.view.PullToRefreshLayout;
import com.quanovio.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class QuikPayRecordActivity extends BaseActivity implements BusinessResponse {

    private PullToRefreshLayout ptrl;
    private QuikPayRecordListViewAdapter mRapidPayAdapter;
    private RapidPayBean mRapidPayBean;
    private TitleBarView title_bar;
    private ListView listview;
    private TextView rapid_detil;
    private OkHttps httpclient;
    /**
     * 当前页数
     */
    private int currentPag = 1;
    /**
     * Backing list handed to the adapter in onCreate. OnMessageResponse clears it for page 1 and
     * appends each later page, so it holds every page loaded since the last refresh.
     */
    private List<RapidPayBean.ListBean.DataBean> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_rapidpay);
        // Inflated with no parent and added as a list header before setAdapter, because older
        // ListView versions reject header views added after an adapter is set. Its rapid_detil
        // text is rewritten on every successful response.
        View header = LayoutInflater.from(this).inflate(R.layout.rapidpay_text, null, false);
        httpclient = new OkHttps(this);
        // Registers this activity so that the results of httppost calls arrive in
        // OnMessageResponse.
        httpclient.addResponseListener(this);

        ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listview = (ListView) findViewById(R.id.list_view);
        listview.addHeaderView(header);
        rapid_detil = (TextView) header.findViewById(R.id.rapid_detil);
        title_bar = (TitleBarView) findViewById(R.id.title_bar);
        title_bar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        // The first load uses currentPag's starting value of 1.
        getlist();
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                //重置页数为1
                currentPag = 1;
                getlist();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Advances the page before the request, for example from 2 to 3, so getlist asks
                // for the next page.
                currentPag += 1;
                getlist();
            }
        });
        mRapidPayAdapter = new QuikPayRecordListViewAdapter(this, list);
        listview.setAdapter(mRapidPayAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 请求当前页的快捷支付记录
     */
    private void getlist() {
        String[] mAyy1 = new String[]{"pay", "page"};
        // Values pair by index with the keys above. pay is always 1 and page is the current page,
        // so after two load-mores the values are {"1","3"}.
        String[] mAyy2 = new String[]{1 + "", currentPag + ""};
        // Request id 4 is passed along, but OnMessageResponse does not branch on the id.
        httpclient.httppost("https://shop.example/api/v1/buyer/order/GetQuickOrderList", httpclient.getCanshuPaixu(mAyy1, mAyy2), false, 4);
    }

    @Override
    public void OnMessageResponse(int id, final String json) {
        // On a null response the list is left unchanged, both indicators finish with FAIL and a
        // load-more's page steps back, so the next load-more asks for the same page again.
        if (json != null) {
            Log.i("QuikPay", json);
            mRapidPayBean = httpclient.getGson().fromJson(json, new TypeToken<RapidPayBean>() {
            }.getType());
            // Page 1, from the first load or a refresh, replaces the list. Any later page is
            // appended, so 10 rows followed by 10 more give 20.
            if (currentPag == 1) {
                list.clear();
            }
            list.addAll(mRapidPayBean.getList().getData());
            mRapidPayAdapter.pushData(list);
            // The app name and pay sum are HTML-escaped before they go inside the font tags, so
            // characters such as < or & appear as text. A null app name is shown as "null" through
            // String.valueOf.
            String html = "您的土豪朋友" + "<font color=" + "\"#5D9CEC\">" + TextUtils.htmlEncode(String.valueOf(getAppName(QuikPayRecordActivity.this))) + "</font>" + "\n已累计替您支付" + "<font color=" + "\"#5D9CEC\">" + TextUtils.htmlEncode(String.valueOf(mRapidPayBean.getPay_sum())) + "</font>" + "元";
            rapid_detil.setText(Html.fromHtml(html));
            // Both indicators are finished on success, whichever gesture started the request, and
            // the result message is shown every time.
            if (ptrl != null) {
                ptrl.refreshFinish(PullToRefreshLayout.SUCCEED);
            }
            if (ptrl != null) {
                showResult(getString(R.string.wallet_change_result));
                ptrl.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        } else {
            if (currentPag > 1) {
                currentPag -= 1;
            }
            ptrl.refreshFinish(PullToRefreshLayout.FAIL);
            ptrl.loadmoreFinish(PullToRefreshLayout.FAIL);
        }
    }

    /**
     * 获取app名称
     */
    private String getAppName(Context context) {
        // Stays null if the package lookup throws NameNotFoundException, and the caller then shows
        // it through String.valueOf.
        String appName = null;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // labelRes is the resource id of the application label, which getString turns into
            // text.
            int labelRes = info.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;

    }
}
