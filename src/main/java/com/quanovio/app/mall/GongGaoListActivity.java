/*
 * Shows a paged notice list with pull-to-refresh and load-more, and opens NoticeDetailWeb for a
 * tapped item. Both gestures and the first load go through getData, which posts the page number
 * through MallApi and handles the reply on the main thread. showNoticeList replaces the list for
 * page 1 and appends for later pages. A failed request steps page back so the next load-more asks
 * for the same page again. Subscriptions are collected so onDestroy can drop them together with
 * the ButterKnife binding.
 */
package com.quanovio.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.base.fragment.mall.api.MallApi;
import com.quanovio.app.base.fragment.mall.model.BaseEntity;
import com.quanovio.app.base.fragment.mall.model.NoticeBean;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.mall.adapter.GongGaoListAdapter;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.my.NoticeDetailWeb;
import com.quanovio.app.my.view.NoDataView;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.ui.view.PullToRefreshLayout;
import com.quanovio.app.ui.view.PullableListView;
import com.quanovio.app.ui.view.TitleBarView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GongGaoListActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBarView mTitleBar;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout mRefreshView;
    @BindView(R.id.list_view)
    PullableListView mListView;
    @BindView(R.id.data_view)
    LinearLayout mDataView;
    @BindView(R.id.no_data_view)
    NoDataView mNoDataView;
    private GongGaoListAdapter mAdapter;
    private String mTitle;
    Gson gson=new Gson();
    private Unbinder mUnbinder;
    private boolean mChangeTitle;
    private MyProgressDialog Progress;
    /**
     * The 1-based page last requested. Refresh resets it to 1, and load-more raises it before the
     * request.
     */
    private int page=1;

    private DataRepository mRepository = DataRepository.getInstance();

    private List<NoticeBean.DataBean> mGongGaos=new ArrayList<>();
    private Account mLoginAccount = AppApplication.getInstance().getAccount();
    private MallApi mApi=new MallApi();
    private CompositeDisposable mDisposables=new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_gonggao_list);

    }

    @Override
    protected void initView() {
        super.initView();

        // Must run before initData, which uses the bound views.
        mUnbinder = ButterKnife.bind(GongGaoListActivity.this);
        Progress = new MyProgressDialog(GongGaoListActivity.this, getResources().getString(R.string.hold_on));
        mAdapter=new GongGaoListAdapter(GongGaoListActivity.this,mGongGaos);

    }

    @Override
    protected void initData() {
        super.initData();
        // 顶部栏目设置.
        mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {

            public void rightClick() {
                finish();
            }

            public void leftClick() {
                finish();
            }
        });

        mRefreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page=1;
                getData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The page number is advanced before the request and is restored if the
                // request fails.
                page++;
                getData();
            }
        });

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header view, so the position indexes mGongGaos directly.
                NoticeBean.DataBean gongGao = mGongGaos.get(position);
                if (gongGao != null) {
                    Intent intent = new Intent(GongGaoListActivity.this, NoticeDetailWeb.class);
                    intent.putExtra("title", gongGao.getTitle());
                    intent.putExtra("id", gongGao.getId());
                    startActivity(intent);
                }
            }
        });

        getData();
    }

    private void getData(){
        Map<String, Object> params=new TreeMap<>();
        params.put("page",page+"");
        Progress.show();
        // observeOn moves both callbacks to the main thread, so they can update the dialog, the
        // list and the refresh layout.
        mDisposables.add(mApi.getNoticeList(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity baseEntity) throws Exception {
                Progress.dismiss();
                // Runs on success and on failure so the pull indicators always stop.
                reSetPullListState();
                // Only status 1 changes the list. Any other status leaves it as it was.
                if(baseEntity.getStatus()==1){
                    // The untyped data is converted to JSON and read back so Gson can map it onto
                    // NoticeBean.
                    String data=gson.toJson(baseEntity.getData());
                    NoticeBean bean=gson.fromJson(data,NoticeBean.class);
                    if(bean!=null){
                        showNoticeList(bean.getData());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Progress.dismiss();
                reSetPullListState();
                // Only load-more pages are rolled back. For example, a failed page 3 returns to 2,
                // and page 1 is never lowered.
                if(page>1){
                    page--;
                }
            }
        }));
    }

    private void showNoticeList(List<NoticeBean.DataBean> datas) {
        // Page 1 clears the list even when the reply is empty, so the empty view appears. An empty
        // later page only shows a toast and keeps the items already loaded.
        if(page==1){
            mGongGaos.clear();
        }else{
            if(datas==null||datas.size()==0){
                showResult("没有更多信息了");
                return;
            }
        }
        if(datas!=null&&datas.size()>0){
            mGongGaos.addAll(datas);
        }
        // Switches between the list and the no-data view based on the total held, not on this
        // reply alone.
        if(mGongGaos!=null&&mGongGaos.size()>0){
            mDataView.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.GONE);
        }else{
            mDataView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void reSetPullListState() {
        // Guarded because the view comes from ButterKnife binding.
        if(mRefreshView!=null) {
            mRefreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
            mRefreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes pending requests so their callbacks do not run after the activity is gone, then
        // releases the bound views.
        mDisposables.clear();
        if(mUnbinder!=null){
            mUnbinder.unbind();
        }
    }

}
