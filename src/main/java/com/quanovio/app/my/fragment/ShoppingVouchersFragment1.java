/*
 * Shows a list of placeholder strings with pull-to-refresh, and neither gesture calls a server. A
 * refresh just ends after two seconds, while a load-more appends two more strings and then ends
 * after the same delay. getdata is the only source of rows and always appends the same two
 * strings.
 */
package com.quanovio.app.my.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quanovio.app.R;
import com.quanovio.app.my.adapter.ShoppingVouchersFragment1Adapter;
import com.quanovio.app.ui.view.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ShoppingVouchersFragment1 extends Fragment {

    private PullToRefreshLayout ptrl;//刷新布局
    private ListView listview;//列表
    private ShoppingVouchersFragment1Adapter adapter;
    private List<String> data=new ArrayList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the collectionfragment2 layout, which supplies the refresh_view and list_view ids
        // looked up below.
        View view = inflater.inflate(R.layout.collectionfragment2, container, false);
        initView(view);
        initData();
        return view;
    }

    /*初始化组件*/
    private void initView(View view) {
        ptrl = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        listview = (ListView) view.findViewById(R.id.list_view);
    }

    /*初始化数据*/
    private void initData() {
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // A Handler created without a looper binds to the thread running this callback, so
                // the delayed message is handled back on that thread after 2000 ms.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                }.sendEmptyMessageDelayed(0, 2000);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Each load-more adds two rows: 2 at start, 4 after the first pull-up, 6
                        // after the second.
                        getdata();
                        adapter.notifyDataSetChanged();
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }.sendEmptyMessageDelayed(0, 2000);
            }
        });

        // Filled before the adapter is created, so the list opens with two rows.
        getdata();
        adapter=new ShoppingVouchersFragment1Adapter(getActivity(),data);
        listview.setAdapter(adapter);
    }

    private void getdata() {
        for (int i=0;i<2;i++){
            data.add(i+"");
        }
    }
}
