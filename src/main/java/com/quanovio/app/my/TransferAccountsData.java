/*
 * Shows a paged list of transfer records fetched through DataRepository, reading any wallet items
 * passed in the launching intent. Pull-to-refresh resets the page counter to 1 and load-more
 * advances it, and both call getData, which tells the two cases apart by which PullToRefreshLayout
 * argument is non-null. The callback merges each page into datas, the list shared with
 * TransferDataLilstAdapter, then ends the matching spinner and shows either the empty view or the
 * data view.
 */
package com.quanovio.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.quanovio.app.R;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.my.adapter.TransferDataLilstAdapter;
import com.quanovio.app.pojo.TransferFeeBean;
import com.quanovio.app.ui.view.PullToRefreshLayout;
import com.quanovio.app.ui.view.TitleBarView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 转账明细
 *
 */
public class TransferAccountsData extends BaseActivity implements View.OnClickListener {

    private TitleBarView titleBarView; // 标题栏

    private PullToRefreshLayout ptrl; // 刷新View
    private ListView listview; // 转账记录listView
    /**
     * Owned by this activity and shared by reference with the adapter, so getData changes this
     * list in place and then notifies the adapter.
     */
    private List<TransferFeeBean.Recode> datas = new ArrayList<TransferFeeBean.Recode>(); // 列表数据
    private TransferDataLilstAdapter adapter; // 列表适配器
    private Intent intent; // 意图
    public static final String KEY_WALLET_INFO = "walletItems";
    private ArrayList<Wallet.WalletItem> mWalletItems;

    DataRepository mRepository = DataRepository.getInstance();
    /**
     * Page number sent with the next request; the server's current_page replaces it after any
     * non-empty successful page.
     */
    private int currentPag = 1;
    private View emptyView = null;
    private View dataView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_transferaccountsdata);

    }

    @Override
    protected void initView() {
        super.initView();

        // 标题栏
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);

        // view
        ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_view));

        // list
        listview = ((ListView) findViewById(R.id.list_view));
        emptyView = findViewById(R.id.nodata);
        dataView = findViewById(R.id.data);
    }

    @Override
    protected void initData() {
        super.initData();

        if (getIntent().getExtras() != null) {
            // Wallet items arrive as a Parcelable list under KEY_WALLET_INFO; with no extras the
            // field stays null.
            mWalletItems = getIntent().getExtras().getParcelableArrayList(KEY_WALLET_INFO);
        }

        // 标题栏数据加载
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
                getData(pullToRefreshLayout, null);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The counter is raised before the request so the next page is asked for, and
                // getData steps it back if the load fails.
                currentPag++;
                getData(null, pullToRefreshLayout);
            }
        });
        // The first load passes neither layout, which getData treats as the initial load when it
        // decides whether to show the empty view.
        getData(null, null);
        adapter = new TransferDataLilstAdapter(this, datas);
        listview.setAdapter(adapter);
    }

    private void getData(PullToRefreshLayout refresh, PullToRefreshLayout more) {
        mRepository.getTransferRecode(String.valueOf(currentPag), new Consumer<Result<TransferFeeBean.TransferRecord>>() {
            @Override
            public void accept(Result<TransferFeeBean.TransferRecord> result) throws Exception {
                // A failed or null load-more undoes the increment from onLoadMore, so the next
                // attempt asks for the same page again; for example page 2 becomes 3 on load-more
                // and goes back to 2 on failure.
                if (more != null && (result == null || !result.isSuccess()))
                    currentPag--;
                if (result != null) {
                    if (result.isSuccess()) {
                        TransferFeeBean.TransferRecord feeBean = result.getData();
                        if (feeBean != null) {
                            List<TransferFeeBean.Recode> tempData = feeBean.list.getData();
                            if (tempData != null && tempData.size() > 0) {
                                currentPag = feeBean.list.getCurrent_page();
                                // Only a refresh clears the list, so page 1 replaces the old rows;
                                // load-more and the initial load append.
                                if (refresh != null)
                                    datas.clear();
                                datas.addAll(tempData);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        showResult(result.getInfo());
                    }
                    // Stays true only on the initial load, where neither layout is passed, so the
                    // empty view can only appear on the first fetch.
                    boolean isehow = true;
                    if (refresh != null) {
                        refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                        isehow = false;
                    }
                    if (more != null) {
                        // A load-more that still leaves no rows shows a message instead of the
                        // empty view.
                        if (datas.size() == 0)
                            showResult(getString(R.string.wallet_change_result));
                        more.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                        isehow = false;
                    }

                    if (isehow && datas.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else
                        dataView.setVisibility(View.VISIBLE);
                } else {
                    // A null result still ends whichever refresh or load-more animation is
                    // running, so the spinner does not stay on screen.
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
            default:
                break;
        }
    }

}
