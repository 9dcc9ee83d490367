/*
 * Builds a pull-to-refresh order list: the layout's list view gets an OrdersallFragmentAdapter
 * over the data list, and the refresh gestures track the current page in currentPag.
 */
package com.quanovio.app.my.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.quanovio.app.R;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.my.adapter.OrdersallFragmentAdapter;
import com.quanovio.app.pojo.Order;
import com.quanovio.app.ui.view.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class OrdersallFragment extends Fragment {
    private final String TAG = "OrdersallFragment";
    private ListView listview;//列表
    private PullToRefreshLayout ptrl;
    private OrdersallFragmentAdapter adapter;
    private List<Order.OrderInfo> data = new ArrayList<>();
    private DataRepository mRepository = DataRepository.getInstance();
    /**
     * Pages count from 1 here: a refresh sets it back to 1 and each load-more adds one, so
     * starting from 1, two pull-ups make it 3.
     */
    private int currentPag = 1;
    private View emptyView = null;
    private View dataView = null;
    private int mNowStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ordersallfragment, container, false);
        initView(view);
        initData();
        return view;
    }

    /*初始化组件*/
    private void initView(View view) {
        ptrl = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        listview = (ListView) view.findViewById(R.id.list_view);
        emptyView = view.findViewById(R.id.nodata);
        dataView = view.findViewById(R.id.data);
    }

    /*初始化数据*/
    private void initData() {
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                currentPag = 1;
            }
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                currentPag++;
            }
        });
        // mNowStatus is read here before anything in this class assigns it, so the adapter
        // receives int's default of 0.
        adapter = new OrdersallFragmentAdapter(getActivity(), data, mNowStatus, null);
        listview.setAdapter(adapter);
    }
    private void showResult(String info){
        Toast.makeText(getContext(), info, Toast.LENGTH_SHORT).show();
    }
}
