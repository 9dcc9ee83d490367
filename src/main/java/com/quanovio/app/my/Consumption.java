/*
 * Shows a paged history of wallet records for one wallet type passed in by intent, with
 * pull-to-refresh, load-more and a filter by trade type. initData reads the extras, wires the
 * title bar and refresh callbacks, and issues the first request. Every load goes through getdata,
 * which builds the request map with getParaMap and merges the response into the data list behind
 * the adapter. currentPag, tradeType and mTradeTypes are shared state: the refresh callbacks and
 * the filter dialog change them before calling getdata, and getdata's response handler corrects
 * the page and rebuilds the filter options.
 */
package com.quanovio.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quanovio.app.R;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.my.adapter.TradeTypeAdapter;
import com.quanovio.app.my.adapter.WalletHistoryAdapter;
import com.quanovio.app.my.view.AllDialog;
import com.quanovio.app.pojo.ResultList;
import com.quanovio.app.pojo.WalletHistory;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.ui.view.PullToRefreshLayout;
import com.quanovio.app.ui.view.TitleBarView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消费记录
 */

public class Consumption extends BaseActivity implements View.OnClickListener {
    /**
     * Required extra: when it is missing or empty, initData finishes the activity and skips all
     * other setup.
     */
    public static final String KEY_WALLET_TYPE = "wallet_type";
    /**
     * Optional extra; when present it is put in front of the wallet_change_title text in the title
     * bar.
     */
    public static final String KEY_WALLET_TITLE = "wallet_title";

    /**
     * Rows shown by the list; the adapter holds this same list, so getdata changes it in place and
     * then notifies the adapter instead of replacing it.
     */
    private List<WalletHistory.History> data = new ArrayList<>();
    private Intent intent;
    private WalletHistoryAdapter adapter;
    private ListView listview;
    private TitleBarView titleBarView;
    private PullToRefreshLayout ptrl;
    private MyProgressDialog progressDialog;
    private String walletType = null;
    /**
     * Key of the chosen trade-type filter; it is null until the user picks one in the filter
     * dialog, and getParaMap sends null as an empty string.
     */
    private String tradeType = null;
    private String walletTitle = null;
    private View emptyView = null;
    private View dataView = null;
    /**
     * Options for the filter dialog, rebuilt from each successful history response.
     */
    private List<WalletHistory.TradeType> mTradeTypes = new ArrayList<>();
    /**
     * One-based page sent as the page parameter. Load-more increments it first, a failed load-more
     * steps it back, and a successful response replaces it with the server's current page.
     */
    private int currentPag = 1;
    private DataRepository mRepository = DataRepository.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_consumption);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listview = (ListView) findViewById(R.id.list_view);
        emptyView = findViewById(R.id.nodata);
        dataView = findViewById(R.id.data);
        progressDialog = new MyProgressDialog(this, getResources().getString(R.string.hold_on));
    }

    @Override
    protected void initData() {
        super.initData();
        walletType = getIntent().getStringExtra(KEY_WALLET_TYPE);
        // An empty or missing wallet type closes the screen, so no listeners are set and no
        // request is made.
        if (TextUtils.isEmpty(walletType)) {
            finish();
        } else {
            walletTitle = getIntent().getStringExtra(KEY_WALLET_TITLE);
            if (walletTitle != null) {
                titleBarView.setText(walletTitle + getString(R.string.wallet_change_title));
            }
            titleBarView.setRightText(getString(R.string.wallet_history_filter));
            titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
                @Override
                public void leftClick() {
                    finish();
                }

                @Override
                public void rightClick() {
                    showTradeTypeList();
                }
            });

            ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {

                    // Pull-down restarts from the first page; passing the layout as refresh makes
                    // getdata clear the old rows and skip the progress dialog.
                    currentPag = 1;
                    getdata(false, pullToRefreshLayout, null);

                }

                @Override
                public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {

                    // Example: with page 2 shown, the page becomes 3 before the request; if the
                    // request fails, getdata brings it back to 2.
                    currentPag++;
                    getdata(false, null, pullToRefreshLayout);
                }
            });
            // The first load passes force and no layout, so the progress dialog shows, the list is
            // cleared and the empty view can appear.
            getdata(true, null, null);
            adapter = new WalletHistoryAdapter(this, data);
            listview.setAdapter(adapter);
        }
    }

    /**
     * Pairs keys with values by index, and a null or empty value becomes an empty string. Null
     * arrays, unequal lengths or zero length return an empty map. Example: keys {wallet_type,
     * leixing, numtype, page} with values {w, null, "", 1} give leixing and numtype as empty
     * strings.
     */
    public Map getParaMap(String[] l, String[] v) {
        Map map = new HashMap();
        if (l != null && v != null && l.length == v.length && l.length > 0) {
            int len = l.length;
            for (int i = 0; i < len; i++) {
                if (!TextUtils.isEmpty(v[i])) {
                    map.put(l[i], v[i]);
                } else {
                    map.put(l[i], "");
                }
            }
        }
        return map;
    }

    /**
     * Loads trade types, and when the list is non-empty inserts at index 0 an entry with an empty
     * key named from wallet_history_all, so choosing it sends an empty filter.
     */
    private void getTradType() {
        mRepository.getTradeType(null, new Consumer<Result<List<WalletHistory.TradeType>>>() {
            @Override
            public void accept(Result<List<WalletHistory.TradeType>> result) throws Exception {
                if (result != null && result.isSuccess()) {
                    mTradeTypes = result.getData();
                    if (mTradeTypes!=null&&mTradeTypes.size()>0){
                        WalletHistory.TradeType alltype = new WalletHistory.TradeType();
                        alltype.key = "";
                        alltype.name = getString(R.string.wallet_history_all);
                        mTradeTypes.add(0, alltype);
                    }
                } else {
                    showErrorResult(result);
                }
            }
        });
    }

    /**
     * force marks a full reload (first load or filter change), refresh is the pull-down layout and
     * more is the load-more layout; the callers here pass at most one layout. The response handler
     * clears or appends rows, fills type names, rebuilds the filter options, finishes the layout
     * animation and switches between the empty and data views.
     */
    private void getdata(final boolean force, final PullToRefreshLayout refresh, final PullToRefreshLayout more) {
        // The blocking progress dialog appears only for loads not started by a pull gesture.
        if (refresh == null && more == null) {
            progressDialog.show();
        }

        String[] keys = new String[]{"wallet_type", "leixing", "numtype", "page"};
        String[] values = new String[]{walletType, tradeType, "", String.valueOf(currentPag)};
        Map map = getParaMap(keys, values);
        mRepository.getHistory(map, new Consumer<Result<WalletHistory>>() {
            @Override
            public void accept(Result<WalletHistory> result) throws Exception {
                progressDialog.dismiss();
                // Undoes the increment done in onLoadMore, so the same page is requested next
                // time.
                if (more != null && (result == null || !result.isSuccess())) {
                    currentPag--;
                }
                if (result != null) {
                    List<WalletHistory.History> datas = null;
                    if (result.isSuccess()) {
                        // Only full reloads and pull-down clear the list; load-more appends to
                        // what is shown.
                        if (force || refresh != null) {
                            data.clear();
                        }
                        WalletHistory walletHistory = result.getData();
                        if (walletHistory != null) {
                            Map<String, String> trade_type = walletHistory.trade_type;
                            ResultList<WalletHistory.History> list = walletHistory.list;
                            // The server's page number replaces the local counter, so later
                            // load-more requests follow the response.
                            currentPag = list.getCurrent_page();
                            datas = list.getData();
                            // Each record's type code is looked up in the response's trade_type
                            // map to fill typname for display.
                            for (WalletHistory.History history : datas) {
                                String type = history.type;
                                String typename = trade_type.get(type).toString();
                                history.typname = typename;
                            }
                            // The filter options are replaced by the map entries in the map's
                            // iteration order; unlike getTradType, this path adds no leading entry
                            // for all types.
                            if (trade_type != null && !trade_type.isEmpty()) {
                                mTradeTypes.clear();
                                for (Map.Entry<String, String> entry : trade_type.entrySet()) {
                                    WalletHistory.TradeType tradeType = new WalletHistory.TradeType();
                                    tradeType.name = entry.getValue();
                                    tradeType.key = entry.getKey();
                                    mTradeTypes.add(tradeType);
                                }
                            }
                            if (datas != null && datas.size() > 0) {
                                data.addAll(datas);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        showResult(result.getInfo());
                    }

                    // init stays true in every case except load-more. So the empty view can only
                    // appear after a full reload or a pull-down that leaves no rows, and an empty
                    // load-more keeps the current rows visible and shows a toast instead.
                    boolean init = true;
                    if (force) {

                        init = true;
                    }
                    if (refresh != null) {
                        refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                        init = true;
                    }
                    if (more != null) {
                        if (datas == null || datas.size() == 0) {
                            showResult(getString(R.string.wallet_change_result));
                        }
                        more.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                        init = false;
                    }
                    if (init && data.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        dataView.setVisibility(View.GONE);
                    } else {
                        dataView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                } else {
                    // With no result at all, only the pull animations are stopped and the view
                    // visibility is left as it was.
                    if (refresh != null)
                        refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                    if (more != null)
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

    private void showTradeTypeList() {
        // With no options loaded yet, no dialog is opened.
        if (mTradeTypes == null || mTradeTypes.size() == 0) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.money_hisoty_filter_list, null);
        final AllDialog mDialog = new AllDialog(this, view, "");
        mDialog.show();
        ListView listview = (ListView) view.findViewById(R.id.listview);
        final TradeTypeAdapter adapter = new TradeTypeAdapter(this, mTradeTypes);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking an option stores its key, goes back to page 1 and reloads with force, so
                // the old rows are cleared.
                tradeType = mTradeTypes.get(position).key;
                currentPag = 1;
                getdata(true, null, null);
                mDialog.dismiss();
            }
        });
    }
}
