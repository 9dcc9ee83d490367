/*
 * Shows a pull-to-refresh list of placeholder strings through ShoppingVouchersFragment1Adapter,
 * with a title bar whose right button opens AddBeans. getdata fills the shared data list locally
 * with two entries per call, and load-more appends another pair after a two-second delay before
 * refreshing the adapter. Pull-down refresh leaves the data unchanged and only reports success to
 * the layout after the same delay.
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

public class Beans extends BaseActivity implements View.OnClickListener {

    private TitleBarView titleBarView;
    private PullToRefreshLayout ptrl;
    private ListView listview;
    /**
     * Shared with the adapter, and entries are only appended: after two load-mores it holds 0, 1,
     * 0, 1, 0, 1.
     */
    private List<String> data = new ArrayList<>();
    private Intent intent;
    private ShoppingVouchersFragment1Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_beans);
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

                intent = new Intent(Beans.this, AddBeans.class);
                startActivity(intent);
            }
        });
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                }.sendEmptyMessageDelayed(0, 2000);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件加载完毕了哦！
                        getdata();
                        adapter.notifyDataSetChanged();
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }.sendEmptyMessageDelayed(0, 2000);
            }
        });
        // Filled before the adapter is built, so the first display already shows the two initial
        // rows.
        getdata();
        adapter = new com.quanovio.app.my.adapter.ShoppingVouchersFragment1Adapter(this, data);
        listview.setAdapter(adapter);

    }

    private void getdata() {

        // Adds the strings "0" and "1" on every call without clearing the list, so repeated calls
        // duplicate them.
        for (int i = 0; i < 2; i++) {
            data.add("" + i);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {


        }
    }
}
