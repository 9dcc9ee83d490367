/*
 * Shows a shop's evaluations in a pull-to-refresh list and acts as the view side of an MVP pair
 * with EvaluatePresenter. initView reads the shopId extra, builds the presenter and adapter, and
 * wires the two refresh gestures. initData asks for the "all" type. The presenter calls
 * showLoading and hideLoading around each request, then calls showCommandList or showError. The
 * isRefresh field, set by the gesture that started the request, decides which finish call ends it.
 */
package com.quanovio.app.offlineshop.buinessdetail.evaluate;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.ui.view.PullToRefreshLayout;
import com.quanovio.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class EvaluateActivity extends BaseActivity implements EvaluateContract.View {

    /**
     * Reassigned on every showCommandList call to the presenter's accumulating list.
     */
    private List<EvaluationBean> mData = new ArrayList<>();
    private EvaluateContract.Presenter mParsenter;
    private EvaluateAdapter adapter;
    private ListView listview;
    private String shopId;
    private View nodate;
    // 1 = refresh, 2 = load more
    private int isRefresh = 1;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.title_bar)
    TitleBarView titleBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_evaluater_list);
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts from the first page. The presenter resets its page counter, so a success replaces
        // the shown list instead of appending to it.
        mParsenter.getEvaluationByType("all");
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });

    }


    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        shopId = getIntent().getStringExtra("shopId");
        // A null or empty shopId shows a "shop does not exist" toast and finishes. The early
        // return leaves the presenter, list adapter and refresh listener unset.
        if (shopId == null || shopId.length() < 1) {
            Toast.makeText(this, "店铺不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mParsenter = new EvaluatePresenter(this, this, shopId);
        nodate = findViewById(R.id.nodata);
        listview = (ListView) findViewById(R.id.content_view);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Each gesture sets isRefresh before it calls the presenter, so the matching
                // finish call runs when the answer arrives.
                isRefresh = 1;
                mParsenter.getEvaluationByType("all");

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                isRefresh = 2;
                mParsenter.getMoreEvaluationByType();
            }
        });
        adapter = new EvaluateAdapter(this);
        listview.setAdapter(adapter);
    }

    @Override
    public void setPresenter(EvaluateContract.Presenter presenter) {

    }


    @Override
    public void showCommandList(List<EvaluationBean> list) {
        mData = list;
        // A null or empty result hides the whole refresh layout and shows the no-data view. The
        // adapter keeps whatever list it was bound to before.
        if (list != null && list.size() > 0) {
            adapter.bind(mData);
            refreshView.setVisibility(View.VISIBLE);
            nodate.setVisibility(View.GONE);
        } else {
            refreshView.setVisibility(View.GONE);
            nodate.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        if (isRefresh == 1) {
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        } else {
            refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
    }


    @Override
    public void showLoading() {
        myProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        myProgressDialog.dismiss();
    }

    @Override
    public void showError() {
        // A failure passes FAIL where the success path passes SUCCEED, and it ends whichever
        // gesture isRefresh recorded.
        if (isRefresh == 1) {
            refreshView.refreshFinish(PullToRefreshLayout.FAIL);
        } else {
            refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
        }
    }


}
