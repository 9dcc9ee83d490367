/*
 * Lists withdrawal history for one wallet type, page by page. getdata asks DataRepository for the
 * page held in currentPag and merges the rows into data, the list WithdrawalsListAdapter shows.
 * Pull-to-refresh resets to page 1 and replaces the rows, while load-more advances the page and
 * appends. Each row's cancel button cancels that order through the repository and, on success,
 * triggers a refresh. The first load, with no refresh layout passed, decides whether the empty
 * view or the data view becomes visible.
 */
package com.quanovio.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.my.adapter.WithdrawalsListAdapter;
import com.quanovio.app.pojo.WithdrawalsInfo;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.ui.view.PullToRefreshLayout;
import com.quanovio.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalsList extends BaseActivity implements View.OnClickListener {
    private TitleBarView titleBarView;
    private Intent intent;
    private PullToRefreshLayout ptrl;
    private ListView listview;
    private WithdrawalsListAdapter adapter;
    private List<WithdrawalsInfo.History> data = new ArrayList<>();
    private DataRepository mRepository = DataRepository.getInstance();
    private MyProgressDialog mProgressDialog;
    /**
     * Intent extra key callers use to choose the wallet type; a missing or empty extra keeps
     * DEFAULT_WALLET_TYPE.
     */
    public static final String KEY_WALLET_TYPE = "wallet_type";
    private final String DEFAULT_WALLET_TYPE = "";
    private TextView shuoming;
    private String walletType = DEFAULT_WALLET_TYPE;//当前钱包类型

    /**
     * Page to request; it is set back to 1 on refresh, raised by load-more, lowered again when
     * that load fails, and overwritten by the server's current page whenever rows arrive.
     */
    private int currentPag = 1;
    private View emptyView = null;
    private View dataView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_withdrawalslist);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = findViewById(R.id.title_bar);
        shuoming = findViewById(R.id.shuoming);
        ptrl = findViewById(R.id.refresh_view);
        listview = findViewById(R.id.list_view);
        emptyView = findViewById(R.id.nodata);
        dataView = findViewById(R.id.data);
        mProgressDialog = new MyProgressDialog(this, getString(R.string.hold_on));
    }

    @Override
    protected void initData() {
        super.initData();
        //获取钱包类型
        String type = getIntent().getStringExtra(KEY_WALLET_TYPE);
        if (!TextUtils.isEmpty(type)) {
            walletType = type;
        }
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                currentPag = 1;
                getdata(pullToRefreshLayout, null);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                currentPag++;
                getdata(null, pullToRefreshLayout);
            }
        });

        // The callback of this first request uses adapter, which is assigned only below, so that
        // callback must not run before initData finishes.
        getdata(null, null);

        adapter = new WithdrawalsListAdapter(this, data);

        adapter.setCancelBtnClickListener((WithdrawalsInfo.History info) -> {
            String orderId = info.id;
            mProgressDialog.show();
            DataRepository.getInstance().cancelWithdrawsOrder(orderId, (Result result) -> {
                mProgressDialog.dismiss();
                if (result != null && result.isSuccess()) {
                    // currentPag is reset so the fetch that follows starts from the first page and
                    // replaces the list that still shows the cancelled order.
                    currentPag = 1;
                    ptrl.autoRefresh();//取消成功则刷新数据
                    showResult("撤销成功");
                } else {
                    // result may be null here and is passed to showErrorResult as it is.
                    showErrorResult(result);
                }
            });
        });
        listview.setAdapter(adapter);
    }

    /**
     * During a pull gesture one of refresh and more is non-null, and both are null for the first
     * load. The non-null one decides whether rows are replaced or appended and which finish call
     * closes the gesture. Example: three pages are loaded and a pull to refresh sets currentPag to
     * 1, so the reply's rows replace data.
     */
    private void getdata(PullToRefreshLayout refresh, PullToRefreshLayout more) {
        mRepository.getWithdrawsHistory(walletType, String.valueOf(currentPag), result -> {
            if (result != null) {
                if (result.isSuccess()) {
                    WithdrawalsInfo.Record record = result.getData();
                    // Only a non-empty page updates currentPag. An empty page clears the rows on a
                    // pull refresh.
                    if(record != null && record.list != null && record.list.getData() != null && record.list.getData().size() > 0){
                        // Taking current_page from the reply keeps paging in step with the page
                        // the server says it returned, rather than the number that was asked for.
                        currentPag = record.list.getCurrent_page();
                        if (refresh != null) {
                            data.clear();
                        }
                        data.addAll(record.list.getData());
                        adapter.notifyDataSetChanged();
                    }else{
                        if(record != null && (record.list == null || record.list.getData() == null || record.list.getData().size() == 0)){
                            if (refresh != null) {
                                data.clear();
                                adapter.notifyDataSetChanged();
                            }
                            // On load-more an empty page shows the wallet_change_result message
                            // and leaves the rows already listed.
                            if(more != null){
                                showResult(getString(R.string.wallet_change_result));
                            }
                        }
                    }
                } else {
                   // A failed load-more undoes its increment, so the same page is asked for next
                   // time.
                   if (more != null) {
                       currentPag--;
                   }
                   showResult(result.getInfo());
                }

                // show stays true only for the first load, where the empty view appears if no rows
                // came back and the data view otherwise. After a gesture the data view is made
                // visible even with no rows. Neither view is hidden here; each is only ever made
                // visible.
                boolean show = true;
                if (refresh != null) {
                    refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                    show = false;
                }
                if (more != null) {
                    more.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    show = false;
                }

                if(show && data.size() == 0){
                    emptyView.setVisibility(View.VISIBLE);
                }else{
                    dataView.setVisibility(View.VISIBLE);
                }
            } else {
                // A null result only finishes the gesture, and a failed load-more also rolls back
                // currentPag; on the first load neither view changes.
                if (refresh != null) {
                    refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
                if (more != null) {
                    currentPag--;
                    more.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
