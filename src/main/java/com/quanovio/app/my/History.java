/*
 * Shows the user's paged browsing history with pull-to-refresh and load-more, plus an edit mode
 * for checking and deleting entries. getdata posts the next page number as request 1, and the
 * loadpd flag allows only one list request at a time. Case 1 of OnMessageResponse replaces allitem
 * for page 1 or appends to it otherwise, and switches between the list and the no-data view.
 * isEdit toggles edit mode, showing the bottom bar and the adapter's checkboxes. Delete posts the
 * checked ids as request 2, whose reply removes those items locally and leaves edit mode.
 */
package com.quanovio.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.mall.Category;
import com.quanovio.app.model.net.okhttps.BusinessResponse;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.adapter.HistoryAdapter;
import com.quanovio.app.my.beans.HistoryproductsBean;
import com.quanovio.app.my.beans.HistoryproductsBean_data;
import com.quanovio.app.my.view.NoDataView;
import com.quanovio.app.ui.view.PullToRefreshLayout;
import com.quanovio.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 历史记录页面
 */
public class History extends BaseActivity implements View.OnClickListener,
        BusinessResponse {

    private TitleBarView titleBarView;
    private ListView listview;
    private HistoryAdapter adapter;
    private NoDataView no;
    private LinearLayout btm;
    private CheckBox all;
    private PullToRefreshLayout ptrl;

    /**
     * The same list instance is handed to the adapter, so it is changed in place (clear, addAll,
     * remove) and followed by notifyDataSetChanged rather than being reassigned.
     */
    private List<HistoryproductsBean_data> allitem = new ArrayList<HistoryproductsBean_data>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_history);
    }

    private OkHttps httpclient;
    private View yes;

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listview = (ListView) findViewById(R.id.list_view);
        btm = (LinearLayout) findViewById(R.id.btm);
        all = (CheckBox) findViewById(R.id.all);
        yes = findViewById(R.id.yes);
        no = (NoDataView) findViewById(R.id.no);
        findViewById(R.id.delete).setOnClickListener(this);
        findViewById(R.id.quxiao).setOnClickListener(this);
    }

    /**
     * true means not in edit mode; isEdit flips it on each call.
     */
    private boolean pd = true;

    @Override
    protected void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void rightClick() {
                isEdit();
            }

            @Override
            public void leftClick() {
                finish();
            }
        });
        no.setOnNodataViewClickListener(new NoDataView.NodataViewClickListener() {

            @Override
            public void rightClick() {

            }

            @Override
            public void leftClick() {
                // The empty-history view's left button opens the Category screen.
                Intent intent = new Intent(History.this, Category.class);
                startActivity(intent);
            }
        });
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                page = 0;
                // Resetting page to 0 makes getdata request page 1, which case 1 treats as a
                // refresh that clears the old items.
                getdata();
            }

            // Load-more simply asks for page + 1 and the reply is appended.
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                getdata();
            }
        });
        adapter = new HistoryAdapter(this, allitem);
        listview.setAdapter(adapter);
        all.setOnClickListener(this);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int state) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
        ptrl.autoRefresh();
    }

    /**
     * Unchecks every item and the select-all box; the adapter redraw makes the checkboxes match.
     */
    private void clear() {
        int size = allitem.size();
        for (int x = 0; x < size; x++) {
            allitem.get(x).setCheck(false);
        }
        adapter.notifyDataSetChanged();
        all.setChecked(false);
    }

    private void select() {
        int size = allitem.size();
        for (int x = 0; x < size; x++) {
            allitem.get(x).setCheck(true);
        }
        adapter.notifyDataSetChanged();
        all.setChecked(true);
    }

    /**
     * Both branches call clear, so entering or leaving edit mode always starts with nothing
     * checked and select-all off.
     */
    private void isEdit() {
        if (pd) {
            btm.setVisibility(View.VISIBLE);
            adapter.setVisibilitys(true);
            clear();
            pd = false;
        } else {
            btm.setVisibility(View.GONE);
            adapter.setVisibilitys(false);
            clear();
            pd = true;
        }
    }

    @Override
    public void OnMessageResponse(int id, String json) {
        switch (id) {
            case 1:
                // loadpd is reset before the null check, so a failed request still lets the next
                // refresh or load-more go out.
                loadpd = true;
                if (json != null) {

                    HistoryproductsBean alldata = httpclient
                            .getGson()
                            .fromJson(
                                    json,
                                    new TypeToken<HistoryproductsBean>() {
                                    }.getType());

                    List<HistoryproductsBean_data> jsondata = alldata.getList().getData();

                    // Page 1 is the first page: it ends the refresh, empties the old items, and
                    // its size alone decides whether the list or the no-data view is shown.
                    if (page == 1) {
                        ptrl.refreshFinish(PullToRefreshLayout.SUCCEED);
                        allitem.clear();
                        if (jsondata.size() > 0) {
                            setmyVisibilitys(true);
                        } else {
                            setmyVisibilitys(false);
                        }
                    } else {
                        ptrl.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                    if (jsondata.size() > 0) {
                        allitem.addAll(jsondata);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Undoing the increment makes the next attempt ask for the same page again;
                    // both finish calls run because the failed request may have been a refresh or
                    // a load-more.
                    page--;
                    ptrl.refreshFinish(PullToRefreshLayout.FAIL);
                    ptrl.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
                break;
            // A non-null reply means the delete went through, so the checked items are removed
            // locally without reloading.
            case 2:
                if (json == null) {
                    break;
                }
                int size = allitem.size();
                for (int x = 0; x < size; x++) {
                    if (allitem.get(x).isCheck()) {
                        allitem.remove(x);
                        // After a removal the next item shifts into slot x, so x and size step
                        // back; e.g. with 4 items and slots 1 and 2 checked, both are removed and
                        // the loop stops with 2 left.
                        x--;size--;
                    }
                }
                // Called while in edit mode, this leaves edit mode, and its clear() call also
                // redraws the list after the removals.
                isEdit();
                break;
            default:
                break;
        }
    }

    private boolean loadpd = true;
    private int page = 0;

    /**
     * page is incremented before sending, and the reply reads it to choose between replace and
     * append; while a request is pending the call does nothing.
     */
    private void getdata() {
        if (loadpd) {
            page++;
            String url = "http://test-server.example/api/v1/user/history/getHistoryList";
            String[] data = new String[]{"page"};
            String[] text = new String[]{page + ""};
            String par = httpclient.getCanshuPaixu(data, text);
            httpclient.httppost(url, par, false, 1);
            loadpd = false;
        }
    }

    /**
     * true shows the yes view and hides the NoDataView; false does the reverse.
     */
    private void setmyVisibilitys(boolean bl) {
        if (bl) {
            yes.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
        } else {
            yes.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quxiao:
                isEdit();
                break;
            case R.id.all:
                // A click has already changed the checkbox's state, so its new state decides
                // between checking and unchecking all items.
                if (all.isChecked()) {
                    select();
                } else {
                    clear();
                }
                break;
            case R.id.delete:
                // Checked ids are joined with commas and the trailing comma is trimmed, e.g. ids 5
                // and 9 are sent as "5,9"; with nothing checked no request is sent.
                int size = allitem.size();
                String shangpinids = "";
                for (int x = 0; x < size; x++) {
                    HistoryproductsBean_data data = allitem.get(x);
                    if (data.isCheck()) {
                        if ("0".equals(data.getType())) {
                            shangpinids += data.getId() + ",";
                        } else {
                            shangpinids += data.getId() + ",";
                        }
                    }
                }
                if (shangpinids.length() > 0) {
                    String url = "http://test-server.example/api/v1/user/history/DelHistory";
                    String[] data = new String[]{"ids"};
                    String[] text = new String[]{shangpinids.substring(0, shangpinids.length() - 1)};
                    String par = httpclient.getCanshuPaixu(data, text);
                    // Request id 2 routes the reply to case 2, which removes the checked items.
                    httpclient.httppost(url, par, true, 2);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity from httpclient, pairing the addResponseListener call in
        // initData.
        httpclient.removeResponseListener(this);
    }
}
