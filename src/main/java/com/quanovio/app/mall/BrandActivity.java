/*
 * Lists brands page by page with keyword search, pull-to-refresh and load-more, and opens
 * CommodityList for a tapped brand. initData resets page to 1 and calls loadmore. loadmore
 * requests the current page with the keyword, appends the parsed brands to mList and advances page
 * on success. The refresh field records which gesture started the load, so the matching finish
 * call on the PullToRefreshLayout gets SUCCEED or FAIL. Searching stores the typed keyword and
 * restarts from page 1.
 */
package com.quanovio.app.mall;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quanovio.app.R;
import com.quanovio.app.base.fragment.mall.api.MallApi;
import com.quanovio.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.quanovio.app.base.fragment.mall.model.BaseEntity;
import com.quanovio.app.mall.adapter.BrandAdapter;
import com.quanovio.app.mall.bean.BaseBrandBean;
import com.quanovio.app.mall.bean.BrandBean;
import com.quanovio.app.mall.util.ToastUtil;
import com.quanovio.app.ui.view.PullToRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

// 品牌列表
public class BrandActivity extends com.quanovio.app.base.fragment.mall.BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.seach_text)
    EditText seachText;
    @BindView(R.id.seach_img)
    ImageView seachImg;
    @BindView(R.id.search)
    LinearLayout search;
    @BindView(R.id.shoping_car)
    TextView shopingCar;
    /**
     * Looked up by id in initUiAndListener rather than bound by ButterKnife like the fields above.
     */
    ListView mListView;

    private View nodata;
    private PullToRefreshLayout ptrl;
    private BrandAdapter mAdapter;
    private List<BrandBean> mList = new ArrayList<>();
    /**
     * Next page to request; page 1 means the list is replaced rather than extended.
     */
    private int page = 1;
    private MallApi mApi;
    private Gson gson = new Gson();
    /**
     * It is 0 before any gesture, 1 after a pull refresh and 2 after load-more. It is never reset,
     * so a later search reports to the last gesture's finish call.
     */
    private int refresh = 0;
    private String keyword = "";

    @Override
    public int initContentView() {
        return R.layout.activity_brand;
    }

    @Override
    public void initUiAndListener() {
        // Must run first so the @BindView fields are set before anything uses them.
        ButterKnife.bind(this);
        mApi = new MallApi();
        ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        mListView = (ListView) findViewById(R.id.list_view);
        mAdapter = new BrandAdapter(this);
        nodata = findViewById(R.id.nodata);
        mListView.setAdapter(mAdapter);
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                refresh = 1;
                initData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                refresh = 2;
                loadmore();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(BrandActivity.this, CommodityList.class);
                intent.putExtra("fromActivity", "brand");
                // Position i indexes mList, the same list that is handed to the adapter.
                intent.putExtra("brandId", "" + mList.get(i).getBrand_id());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        page = 1;
        loadmore();
    }

    private void loadmore() {
        mDialog.show();
        // A TreeMap keeps the parameters ordered by key.
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("page", page + "");
        params.put("keyword", keyword);

        mApi.getBrand(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(BrandActivity.this) {
                    @Override
                    public void onNexts(BaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            mDialog.dismiss();
                            // Example: after a refresh page is 1, so the old rows are dropped; a
                            // load-more with page 3 keeps the rows and appends to them.
                            if (page == 1) {
                                mList.clear();
                            }
                            // Converts whatever object getData returns into a BaseBrandBean
                            // through a JSON round trip with the same Gson.
                            BaseBrandBean mEntity = gson.fromJson(gson.toJson(baseEntity.getData()),
                                    BaseBrandBean.class);
                            // The no-more-data toast appears only for later pages; an empty first
                            // page shows the nodata view below instead.
                            if (page > 1 && (mEntity.getData() == null || mEntity.getData().size() < 1)) {
                                ToastUtil.showToast("没有更多数据了");
                            }
                            if (mEntity.getData() != null) {
                                mList.addAll(mEntity.getData());
                            }

                            if (mList == null || mList.size() < 1) {
                                nodata.setVisibility(View.VISIBLE);
                                ptrl.setVisibility(View.GONE);
                            } else {
                                nodata.setVisibility(View.GONE);
                                ptrl.setVisibility(View.VISIBLE);
                            }
                            if (refresh == 1) {
                                // Success passes SUCCEED to the finish calls, failure passes FAIL.
                                ptrl.refreshFinish(PullToRefreshLayout.SUCCEED);
                            } else if (refresh == 2) {
                                ptrl.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                            }

                            mAdapter.bindData(mList);
                            mAdapter.notifyDataSetChanged();
                            // Advanced only on success, so a failed request is retried with the
                            // same page number. Example: the first load requests page 1 and sets
                            // page to 2, and load-more then asks for page 2.
                            page = page + 1;
                        } else {
                            ToastUtil.showToast(baseEntity.getInfo());
                            mDialog.dismiss();
                            if (refresh == 1) {
                                ptrl.refreshFinish(PullToRefreshLayout.FAIL);
                            } else if (refresh == 2) {
                                ptrl.loadmoreFinish(PullToRefreshLayout.FAIL);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base handling runs first, then the dialog and any pending refresh or
                        // load-more indicator are closed with FAIL; page is unchanged.
                        super.onError(e);
                        mDialog.dismiss();
                        if (refresh == 1) {
                            ptrl.refreshFinish(PullToRefreshLayout.FAIL);
                        } else if (refresh == 2) {
                            ptrl.loadmoreFinish(PullToRefreshLayout.FAIL);
                        }
                    }
                });
    }

    @OnClick({R.id.back, R.id.seach_img, R.id.shoping_car})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.seach_img:
            // The search image and the shoping_car view both run the same keyword search.
            case R.id.shoping_car:
                keyword = seachText.getText().toString();
                if (keyword == null) {
                    keyword = "";
                }
                initData();
                break;
        }
    }
}
