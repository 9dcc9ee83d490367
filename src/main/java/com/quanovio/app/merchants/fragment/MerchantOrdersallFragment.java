/*
 * Shows one merchant's orders as a paged list with pull-to-refresh, filtered to one group of order
 * statuses. The status code from the arguments becomes a comma-separated status string, which is
 * posted with the page number. Each reply arrives in OnMessageResponse, which replaces or extends
 * the shared datalist and switches between the list and the empty view. Row actions from the
 * adapter open the detail, delivery or logistics screens. A successful delivery result refreshes
 * this list, has the host activity reload, and moves its pager.
 */
package com.quanovio.app.merchants.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.merchants.DeliverGoods;
import com.quanovio.app.merchants.MerchantOrder;
import com.quanovio.app.merchants.MerchantOrderDetail;
import com.quanovio.app.merchants.adapter.MerchantOrdersAdapter;
import com.quanovio.app.merchants.beans.MerchantOrdersallBean;
import com.quanovio.app.merchants.beans.MerchantOrdersallListDataBean;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.Logistics;
import com.quanovio.app.my.abstracts.LazyFragmentPagerAdapter;
import com.quanovio.app.my.interfaces.OnNoticeListener;
import com.quanovio.app.my.view.NoDataView;
import com.quanovio.app.ui.view.PullToRefreshLayout;
import com.quanovio.app.ui.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class MerchantOrdersallFragment extends Fragment
        implements BusinessResponse, LazyFragmentPagerAdapter.Laziable {
    // orderStatus: all 0; wait_pay 1;wait_send 2;wait_get 3;wait_rate 4;refund 5
    public static final int ORDER_STATUS_ALL = 0;
    public static final int ORDER_STATUS_WAIT_PAY = 1;
    public static final int ORDER_STATUS_WAIT_SEND = 2;
    public static final int ORDER_STATUS_WAIT_GET = 3;
    public static final int ORDER_STATUS_WAIT_RATE = 4;
    public static final int ORDER_STATUS_REFUND = 5;

    private static final String ARG_STATUS = "orderStatus";

    /**
     * Stays null when there are no arguments or the status is outside 0–5, and then the request
     * sends the text "null".
     */
    private String orderStatus;

    private MerchantOrdersAdapter adapter;
    /**
     * This same list instance is handed to the adapter, so it must be mutated in place and never
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<MerchantOrdersallListDataBean> datalist = new ArrayList<>();
    /**
     * Holds the last page requested, not the next one: getData increments it before sending, so 0
     * means nothing has been requested yet.
     */
    private int page = 0;
    private OkHttps httpclient;
    private PullToRefreshLayout ptrl;
    private PullableListView listview;
    private Intent intent;

    /**
     * Only the int code is stored in the arguments; onCreateView turns it into the status string
     * each time the view is created.
     */
    public static MerchantOrdersallFragment newInstance(int orderStatus) {
        MerchantOrdersallFragment fragment = new MerchantOrdersallFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_STATUS, orderStatus);
        fragment.setArguments(args);
        return fragment;
    }

    public MerchantOrdersallFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getArguments() != null) {
            int status = getArguments().getInt(ARG_STATUS);
            // orderStatus: all 0; wait_pay 1;wait_send 2;wait_get 3;wait_rate 4;refund 5
            switch (status){
                case ORDER_STATUS_ALL:
                    orderStatus = "0,1,2,3,4,5,6,7,8,9,10";
                    break;
                case ORDER_STATUS_WAIT_PAY:
                    // 0未付款
                    orderStatus = "0";
                    break;
                case ORDER_STATUS_WAIT_SEND:
                    orderStatus = "1";
                    break;
                case ORDER_STATUS_WAIT_GET:
                    orderStatus = "3";
                    break;
                case ORDER_STATUS_WAIT_RATE:
                    orderStatus = "4";
                    break;
                case ORDER_STATUS_REFUND:
                    orderStatus = "5,6,7,8,9,10";
                    break;
            }
        }
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.merchantordersfragment1,
                container, false);
        // initView must run first because initData uses ptrl, listview, yes and no.
        initView(view);
        initData();
        return view;
    }

    /**
     * The list container, shown or hidden together with the no-data view by setmyVisibilitys.
     */
    private View yes;
    private NoDataView no;

    private void initView(View view) {
        ptrl = ((PullToRefreshLayout) view.findViewById(R.id.refresh_view));
        listview = ((PullableListView) view.findViewById(R.id.list_view));
        yes = view.findViewById(R.id.yes);
        no = (NoDataView) view.findViewById(R.id.no);
    }

    private void initData() {
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

                // Reset to 0 because getData increments first, so a refresh asks for page 1, and
                // the reply handler clears the list only for page 1.
                page = 0;
                getData();

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                getData();
            }
        });
        // 实例化
        adapter = new MerchantOrdersAdapter(getActivity(), datalist);
        adapter.setNoticeListener(new OnNoticeListener() {
            @Override
            public void setNoticeListener(int noticeListener,
                                          int position, String count) {
                // The position indexes datalist, the same list the adapter draws, so it lines up
                // with the tapped row.
                switch (noticeListener) {
                    case 1:
                        // 跳转商家订单详情
                        intent = new Intent(getActivity(), MerchantOrderDetail.class);
                        intent.putExtra("id", datalist.get(position).getId());
                        startActivity(intent);

                        break;
                    case 2:
                        // 发货 - 1返回码
                        intent = new Intent(getActivity(), DeliverGoods.class);
                        intent.putExtra("id", datalist.get(position).getId());
                        // TYPE_SHUAXIN is the request code, so onActivityResult can tell that the
                        // delivery screen has returned.
                        startActivityForResult(intent, TYPE_SHUAXIN);
                        break;
                    case 3:
                        // 物流
                        intent = new Intent(getActivity(),
                                Logistics.class);
                        intent.putExtra(Logistics.KEY_ORDERID_PARAM, datalist.get(position).getId());
                        intent.putExtra(Logistics.KEY_PRODUCT_NUMBER, datalist.get(position).getNumber_total());
                        // Only the first product's image is sent to the logistics screen.
                        intent.putExtra(Logistics.KEY_PRODUCT_IMG, datalist.get(position).getProduct_list().get(0).getImage());
                        startActivity(intent);
                        break;
                }
            }
        });
        listview.setAdapter(adapter);

        // Created after the adapter and before the first getData, which needs it. Registering this
        // fragment routes every reply to OnMessageResponse.
        httpclient = new OkHttps(getActivity());
        httpclient.addResponseListener(this);

        // Shows the list container until the first reply decides whether the empty view is needed.
        setmyVisibilitys(true);
        // 加载第一页数据
        getData();
    }

    // 处理商家2返回码1：：：刷新订单列表，并跳转待收货
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to RESULT_OK for the delivery request. The casts below require the host
        // activity to be a MerchantOrder, and item 3 is the pager position it switches to.
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == TYPE_SHUAXIN) {
                ptrl.autoRefresh();
                ((MerchantOrder)getActivity()).getData();
                ((MerchantOrder) getActivity()).fragment_view_pager.setCurrentItem(3);
            }
        }
    }

    /**
     * true shows the list and hides the no-data view, false does the reverse, so exactly one of
     * the two is visible.
     */
    private void setmyVisibilitys(boolean pd) {
        if (pd) {
            yes.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
        } else {
            yes.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);
        }
    }

    private void getData() {
        // Pre-increment: the first load goes from 0 to 1, each load-more asks for the next page,
        // and a failed reply steps the counter back.
        page += 1;
        Log.i("dbg", orderStatus+"--"+page);
        // Parallel arrays: each name is paired with the value at the same index.
        String[] names = {"_search_aal_status", "page"};

        String[] values = {"" + orderStatus, "" + page};

        // The trailing 1 matches the only case OnMessageResponse handles.
        httpclient.httppost("http://shop.example/api/v1/supply/sorder/Lists",
                httpclient.getCanshuPaixu(names, values), true, 1);

    }

    @Override
    public void OnMessageResponse(int what, String jo) {
        // A null body counts as failure: both indicators finish with FAIL, the list is left
        // unchanged and the page steps back, so the next load asks for the same page again.
        if (jo != null) {
            // Any other what value is ignored, so neither indicator is finished for it.
            switch (what) {
                case 1:
                    MerchantOrdersallBean data = httpclient
                            .getGson()
                            .fromJson(jo,
                                    new TypeToken<MerchantOrdersallBean>() {
                                    }.getType());
                    // Both indicators are finished whichever gesture started the request, since
                    // the reply does not record which one did.
                    ptrl.refreshFinish(PullToRefreshLayout.SUCCEED);
                    ptrl.loadmoreFinish(PullToRefreshLayout.SUCCEED);

                    // Page 1 means a first load or a refresh, so the old rows are dropped. Later
                    // pages append, e.g. page 2 adds its rows after those of page 1.
                    if (page == 1) {
                        datalist.clear();
                    }

                    // A page with no data adds nothing, but page is not rolled back, so after an
                    // empty page 3 the next load-more asks for page 4.
                    if (data.getList().getData() != null) {

                        datalist.addAll(data.getList().getData());

                    }

                    // The empty view appears only when the whole list is empty, such as a page 1
                    // with no data; an empty later page keeps the list showing.
                    if (datalist.size() == 0) {
                        setmyVisibilitys(false);
                    } else {
                        setmyVisibilitys(true);
                    }

                    // Needed after every change to datalist, because the adapter reads that list
                    // directly.
                    adapter.notifyDataSetChanged();
                    break;
            }
        } else {
            page--;
            ptrl.refreshFinish(PullToRefreshLayout.FAIL);
            ptrl.loadmoreFinish(PullToRefreshLayout.FAIL);
        }
    }

    private final int REQUST_CODE_PAY = 400;
    private final int REQUST_CODE_EXPRESS = 300;
    private final int REQUST_CODE_EVALUAT = 200;
    private final int REQUST_CODE_REJECT = 100;
    // 返回1：刷新列表，并设置预览页变换位置
    private final int TYPE_SHUAXIN = 1;
}
