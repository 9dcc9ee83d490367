/*
 * Shows a paged, filterable list of seller refunds for one status code taken from the launching
 * Intent. Each pull-to-refresh or load-more calls getData, which bumps the page counter and posts
 * the status, page and any filters to the refund list endpoint. OnMessageResponse then replaces
 * the rows when the page is 1 and appends them otherwise. Filters come back from Screen through
 * onActivityResult, and returning from Auditing also reloads from the first page.
 */
package com.quanovio.app.merchants;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.merchants.adapter.RetreatListAdapter;
import com.quanovio.app.merchants.beans.RetreatListBean;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.view.NoDataView;
import com.quanovio.app.ui.view.PullToRefreshLayout;
import com.quanovio.app.ui.view.PullableListView;
import com.quanovio.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class RetreatList extends BaseActivity implements BusinessResponse {

    private OkHttps httpclient;
    private TitleBarView titleBarView;
    private PullToRefreshLayout ptrl;
    private PullableListView listview;
    private RetreatListAdapter adapter;
    private NoDataView no;
    /**
     * The filter values stay null until Screen returns them; search_status is fixed for the life
     * of the screen.
     */
    private String refund, order, username, startdate, enddate, search_status;
    private List<RetreatListBean.Data> datalist = new ArrayList<>();
    private Intent intent;
    /**
     * Request code for Auditing as opened by goEdit; Screen uses request code 1.
     */
    private final int TAKE_TIAOZHUAN = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_retreatlist);
    }

    @Override
    protected void initView() {
        super.initView();

        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

                Intent intent = new Intent(RetreatList.this, Screen.class);
                startActivityForResult(intent, 1);


            }
        });


        ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);

        listview = (PullableListView) findViewById(R.id.list_view);

        no = (NoDataView) findViewById(R.id.no);

    }

    @Override
    protected void initData() {
        super.initData();

        intent = getIntent();

        search_status = intent.getStringExtra("status");

        // A missing status closes the screen, but an empty status, as the full-list tile sends, is
        // accepted.
        if (null == search_status) {
            finish();
        } else {
            titleBarView.setText(intent.getStringExtra("title"));

            ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                    // Resetting to 0 makes the increment in getData request page 1, which
                    // OnMessageResponse treats as a fresh list.
                    page = 0;
                    getData();
                }

                @Override
                public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                    getData();
                }
            });


            adapter = new RetreatListAdapter(RetreatList.this, datalist);
            listview.setAdapter(adapter);
            httpclient = new OkHttps(this);
            httpclient.addResponseListener(this);
            setmyVisibilitys(true);
            // The first load goes through the refresh listener, so the first request carries page
            // 1.
            ptrl.autoRefresh();
        }
    }


    /**
     * 去编辑列表
     *
     */
    public void goEdit(int position) {
        // Opens Auditing for the refund in this row, where position must be a valid index into
        // datalist; the TAKE_TIAOZHUAN request code makes onActivityResult reload page 1 when
        // Auditing closes.
        Intent intent = new Intent(this, Auditing.class);
        intent.putExtra("refundid", datalist.get(position).getRefund_no());
        intent.putExtra("type", datalist.get(position).getRefund_no());
        startActivityForResult(intent, TAKE_TIAOZHUAN);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Reloads from page 1 whatever result Auditing returns, so changes made there show in
            // the list.
            case TAKE_TIAOZHUAN:
                page = 0;
                getData();
                break;
            case 1:
                // A cancelled Screen leaves the filters and rows as they were; on RESULT_OK all
                // five filters are replaced, and any key the bundle lacks becomes null.
                if (resultCode == RESULT_OK) {
                    Bundle MoonBuddle = data.getExtras();
                    refund = MoonBuddle.getString("refund");
                    order = MoonBuddle.getString("order");
                    username = MoonBuddle.getString("username");
                    startdate = MoonBuddle.getString("startdate");
                    enddate = MoonBuddle.getString("enddate");

                    page = 0;
                    getData();
                }
                break;
        }
    }

    /**
     * Holds the last page requested; getData increments it before each post, so it is 0 only
     * between a reset and the next request.
     */
    private int page = 0;

    @Override
    public void OnMessageResponse(int id, String jo) {
        switch (id) {
            case 1:
                if (!TextUtils.isEmpty(jo)) {

                    RetreatListBean data = httpclient.getGson().fromJson(jo, new TypeToken<RetreatListBean>() {
                    }.getType());


                    // Example: a refresh sets page to 0, getData raises it to 1, and this branch
                    // clears the old rows; a later load-more posts page 2, and the else branch
                    // appends.
                    if (1 == page) {
                        datalist.clear();

                        ptrl.refreshFinish(PullToRefreshLayout.SUCCEED);
                    } else {
                        ptrl.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                        // An empty page still leaves the counter advanced, so the next load-more
                        // asks for the page after it.
                        if (data.getList().getData().size() == 0) {
                            toast("暂无更多数据！");
                        }
                    }

                    if (data.getList().getData().size() > 0) {
                        datalist.addAll(data.getList().getData());
                        adapter.notifyDataSetChanged();
                    }

                    // When no rows remain, the no-data view replaces the whole refresh layout.
                    setmyVisibilitys(datalist.size() > 0);

                } else {
                    // An empty reply rolls the counter back so the same page is asked for again: a
                    // failed load of page 3 leaves page at 2, and the next load-more retries 3.
                    // Both finish calls run because the request does not record which gesture
                    // started it.
                    page--;
                    ptrl.refreshFinish(PullToRefreshLayout.FAIL);
                    ptrl.loadmoreFinish(PullToRefreshLayout.FAIL);
                }

                break;
        }
    }

    private void getData() {
        page++;
        // Keys and values pair by position, so both arrays must keep the same order and length;
        // role is always seller.
        String[] keys = {"role", "_search_status", "page", "_search_refund_no", "_search_order_no", "_search_username", "_search_w_time__start_date", "_search_w_time__end_date"};

        String[] values = {"seller", search_status, page + "", refund, order, username, startdate, enddate};
        httpclient.httppost("https://api.shop.example/api/v1/basic/refund/Lists", httpclient.getCanshuPaixu(keys, values), false, 1);
    }

    private void setmyVisibilitys(boolean pd) {
        if (pd) {
            ptrl.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
        } else {
            ptrl.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);
        }
    }
}
