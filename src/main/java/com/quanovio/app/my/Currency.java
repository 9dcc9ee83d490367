/*
 * Shows a list of string rows with pull-to-refresh and load-more, and opens AddCurrency from the
 * title bar's right action. The rows come from getdata, which only appends locally built strings
 * to the list the adapter shares. The refresh callbacks act through delayed Handler messages and
 * make no request.
 */
package com.quanovio.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.my.adapter.ShoppingVouchersFragment1Adapter;
import com.quanovio.app.ui.view.PullToRefreshLayout;
import com.quanovio.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class Currency extends BaseActivity implements View.OnClickListener {

    /**
     * Backing list shared with the adapter; getdata appends to it, and callers must notify the
     * adapter afterwards.
     */
    private List<String> data = new ArrayList<>();
    private Intent intent;
    private ShoppingVouchersFragment1Adapter adapter;
    private ListView listview;
    private TitleBarView titleBarView;
    private PullToRefreshLayout ptrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_currency);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listview = (ListView) findViewById(R.id.list_view);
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
                intent = new Intent(Currency.this, AddCurrency.class);
                startActivity(intent);
            }
        });
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {

                // 下拉刷新操作
                new Handler() {
                    // Runs after 2000 ms on the looper of the thread that created the Handler,
                    // which is the one delivering onRefresh; pull-down only ends the animation and
                    // leaves the rows unchanged.
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                }.sendEmptyMessageDelayed(0, 2000);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {

                // After 2000 ms two more rows are appended, the adapter is notified and the
                // load-more animation ends.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        getdata();
                        adapter.notifyDataSetChanged();
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }.sendEmptyMessageDelayed(0, 2000);
            }
        });
        // Rows are added before the adapter is created, so the first adapter sees two items
        // without a notify call.
        getdata();
        adapter = new ShoppingVouchersFragment1Adapter(this, data);
        listview.setAdapter(adapter);
    }

    /**
     * Appends i as text for i = 0 and 1, so each call adds the rows "0" and "1" again.
     */
    private void getdata() {
        for (int i = 0; i < 2; i++) {
            data.add(i + "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

}
