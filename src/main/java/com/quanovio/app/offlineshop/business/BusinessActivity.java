/*
 * Shows the offline shop screen: a list header with a banner carousel, category menu pages and an
 * ad grid, above a pull-to-refresh list of shops. initView builds the views, reads the saved city
 * name, looks up its id in the local city table and creates the presenter for that city; initData
 * then asks the presenter to load. The presenter answers through the show* callbacks, which fill
 * the header and the list. The reflash field records which gesture started a load, so showYouLike
 * and showError close the matching indicator. Picking a city in ChooseCityActivity comes back
 * through onActivityResult, which saves the new city and reloads.
 */
package com.quanovio.app.offlineshop.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.base.fragment.mall.api.AppHolder;
import com.quanovio.app.base.fragment.mall.model.AdvertEntity;
import com.quanovio.app.base.view.bannervew.ImageCycleView;
import com.quanovio.app.im.ui.view.RoundNumber;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.mall.ChooseCityActivity;
import com.quanovio.app.mall.Search;
import com.quanovio.app.mall.db.City;
import com.quanovio.app.mall.db.CityImpl;
import com.quanovio.app.my.Web;
import com.quanovio.app.offlineshop.bean.AllIndustryBean;
import com.quanovio.app.offlineshop.bean.OfflineShopBean;
import com.quanovio.app.offlineshop.view.OffLineMenuPageView;
import com.quanovio.app.ui.view.NoScrollGridView;
import com.quanovio.app.ui.view.PullToRefreshLayout;
import com.quanovio.app.ui.view.PullableListView;
import com.quanovio.app.utils.GlideUtil;
import com.quanovio.app.utils.SettingPrefUtil;

import java.util.ArrayList;
import java.util.List;

public class BusinessActivity extends BaseActivity implements View.OnClickListener, BusinessContract.View {
    private OffLineMenuPageView fenleiListview;
    private NoScrollGridView adListview;
    /**
     * Categories shown by the menu pages; showMenu clears and refills this list.
     */
    private List<AllIndustryBean> fenlei = new ArrayList<>();
    /**
     * Given to BusinessADAdapter at construction; showAdver refills this same instance in place
     * before notifying the adapter.
     */
    private List<AdvertEntity> ad = new ArrayList<>();
    private BusinessMenuAdapter menuAdapter;// 类目
    private ImageView gotop;
    private BusinessADAdapter mADAdapter;//推荐广告
    private ImageView businessQr;
    private ImageView businessMessage;
    private TextView address;
    private PullToRefreshLayout ptrl;
    private PullableListView listView;
    private View haned_lstv;
    private BusinessAdapter adapter;
    /**
     * Shop rows passed to the list adapter through bindData; showYouLike replaces its contents on
     * each result.
     */
    private List<OfflineShopBean> businessList = new ArrayList<>();
    /**
     * 0 before any gesture, 1 after a pull-down refresh, 2 after a load-more; nothing resets it,
     * so it keeps the last gesture's value.
     */
    private int reflash = 0;
    private BusinessContract.Presenter mPresenter;
    private ImageCycleView studyImageCycleView;
    /**
     * Reused for each screen this activity opens.
     */
    Intent intent;
    /**
     * Code found for LocationCity in the local city table, or empty when the name has no match.
     */
    private String cityId = "";
    private LinearLayout seach;
    /**
     * City name shown in the address view; starts from preferences and is replaced when a city is
     * picked.
     */
    private String LocationCity = "";
    RoundNumber roundNumber;
    private int newsNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.fragment_business);

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void showMsg(int msg) {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void showLoading() {
        myProgressDialog.show();
    }

    @Override
    public void hindeLoading() {
        myProgressDialog.dismiss();
    }

    @Override
    protected void initView() {
        super.initView();

        businessQr = (ImageView) findViewById(R.id.business_qr);
        businessMessage = (ImageView) findViewById(R.id.business_news);
        address = (TextView) findViewById(R.id.business_address);
        seach = (LinearLayout) findViewById(R.id.search_lin);

        roundNumber = (RoundNumber) findViewById(R.id.tab_number);
        roundNumber.setMessage("");


        businessQr.setOnClickListener(this);
        businessMessage.setOnClickListener(this);
        address.setOnClickListener(this);
        seach.setOnClickListener(this);
        findViewById(R.id.imgBack).setOnClickListener(this);


        ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listView = (PullableListView) findViewById(R.id.content_view);

        // The header is inflated without a parent and added to the list further down, so the menu,
        // banner and ad grid are looked up inside it rather than in the activity layout.
        haned_lstv = getLayoutInflater().inflate(R.layout.business_hared, null);
        fenleiListview = (OffLineMenuPageView) haned_lstv.findViewById(R.id.business_menu);
        studyImageCycleView = (ImageCycleView) haned_lstv.findViewById(R.id.view_pager);
        menuAdapter = new BusinessMenuAdapter(this);
        adListview = (NoScrollGridView) haned_lstv.findViewById(R.id.business_ad);
        mADAdapter = new BusinessADAdapter(this, ad);
        adListview.setAdapter(mADAdapter);
        // Unlike the header views, the go-to-top button belongs to the activity layout.
        gotop = (ImageView) findViewById(R.id.gotop);
        // The saved city name drives the address text, the city id stored back to preferences and
        // the presenter's first load.
        LocationCity = SettingPrefUtil.getAddress(this);
        address.setText(LocationCity);
        cityId = getcityID(LocationCity);
        SettingPrefUtil.setCityId(this, cityId);
        mPresenter = new BusinessPresenter(this, this, LocationCity);
        // Header views count as list positions, so position 0 is this header and the shop rows
        // start at 1.
        listView.addHeaderView(haned_lstv);
        adapter = new BusinessAdapter(this);
        listView.setAdapter(adapter);
        // Pulling down marks reflash as 1 and reloads every part of the screen; pulling up marks
        // it as 2 and reloads only the shop list.
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                reflash = 1;
                mPresenter.subscribe();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                reflash = 2;
                mPresenter.loadYouLike();
            }
        });

        // The go-to-top button is updated only when scrolling stops. For example, last visible
        // position 8 with first visible 2 shows it, while last visible 8 with first visible 0
        // hides it again because the second check runs after the first.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {

                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        if (listView.getLastVisiblePosition() > 6) {
                            gotop.setVisibility(View.VISIBLE);
                        } else {
                            gotop.setVisibility(View.GONE);
                        }

                        if (listView.getFirstVisiblePosition() == 0) {
                            gotop.setVisibility(View.GONE);
                        }

                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });

        gotop.setOnClickListener(this);
    }


    @Override
    public void setPresenter(BusinessContract.Presenter presenter) {

    }

    @Override
    public void initData() {
        // Needs mPresenter, which initView creates, so initView must have run first.
        mPresenter.subscribe();

    }

    /**
     * 加载失败
     */
    @Override
    public void showError() {
        // Passes FAIL here and SUCCEED in showYouLike, so the layout can tell failure from success.
        // With reflash 0 nothing is closed.
        if (reflash == 1) {
            ptrl.refreshFinish(PullToRefreshLayout.FAIL);
        } else if (reflash == 2) {
            ptrl.loadmoreFinish(PullToRefreshLayout.FAIL);

        }
    }

    /**
     * 猜你喜欢 列表---数据
     */
    @Override
    public void showYouLike(List<OfflineShopBean> list) {
        // A null list keeps the rows already shown, but the refresh or load-more indicator below
        // is still closed as successful.
        if (list != null) {
            // The contents are replaced, not appended. After a load-more, the list shows only what
            // the presenter returned, for example 20 rows instead of the previous 10.
            businessList.clear();
            businessList.addAll(list);
            adapter.bindData(businessList);
            adapter.notifyDataSetChanged();
        }
        if (ptrl != null) {
            if (reflash == 1) {
                ptrl.refreshFinish(PullToRefreshLayout.SUCCEED);

            } else if (reflash == 2) {
                ptrl.loadmoreFinish(PullToRefreshLayout.SUCCEED);

            }
        }
    }

    @Override
    public void showBanner(List<AdvertEntity> banners) {
        // A null or empty list hides the carousel.
        if (banners != null && banners.size() >= 1) {
            studyImageCycleView.setVisibility(View.VISIBLE);
            studyImageCycleView.setImageResources(banners, new ImageCycleView.ImageCycleViewListener() {
                @Override
                public void displayImage(String imageURL, ImageView imageView) {
                    // Banner image paths are relative and are prefixed with the mall host before
                    // loading.
                    GlideUtil.showImg(BusinessActivity.this, "http://mall.example/" + imageURL, imageView);
                }

                @Override
                public void onImageClick(AdvertEntity mEntity, int postion, View imageView) {


                    // Tapping a banner opens the Web screen, with the entity's name as the title
                    // and its relative url joined to the same host.
                    intent = new Intent(BusinessActivity.this, Web.class);
                    intent.putExtra("title", mEntity.getName());
                    intent.putExtra("url", "http://mall.example/" + mEntity.getUrl());
                    startActivity(intent);

                }

            });
        } else {
            studyImageCycleView.setVisibility(View.GONE);

        }
    }

    @Override
    public void showAdver(List<AdvertEntity> list) {
        // The list must not be null here, because it is copied into the adapter's backing list.
        ad.clear();
        ad.addAll(list);
        mADAdapter.notifyDataSetChanged();
    }


    /**
     * 加载分类
     *
     * @param list
     */
    @Override
    public void showMenu(List<AllIndustryBean> list) {
        // A null list leaves the previous categories on screen.
        if (list != null) {

            fenlei.clear();
            fenlei.addAll(list);
            fenleiListview.setImageResources(fenlei);
        }
    }


    /**
     * Takes the first row matching the city name and turns its code into a string; returns an
     * empty string when the query gives no rows or null.
     */
    private String getcityID(String cityname) {
        CityImpl dbcity = new CityImpl();
        List<City> list = dbcity.queryCityId(cityname);
        if (list != null && list.size() >= 1) {
            return list.get(0).getCode() + "";
        } else {
            return "";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_lin://搜索
                intent = new Intent(this, Search.class);
                // Opens search in offline mode with no category id.
                intent.putExtra("type", "offline");
                intent.putExtra("mIndustryId", "");//分类ID
                startActivity(intent);
                break;
            case R.id.business_address://城市
                intent = new Intent(this, ChooseCityActivity.class);
                intent.putExtra("LocationCity", LocationCity);
                intent.putExtra("LocationCityId", cityId);
                // CHOSE_CITY must match the case handled in onActivityResult.
                startActivityForResult(intent, AppHolder.CHOSE_CITY);
                break;
            case R.id.imgBack:
                finish();
                break;
            case R.id.gotop://回到顶部


                // The button is hidden straight away, because the scroll listener only updates it
                // once a later scroll comes to rest.
                listView.setSelection(0);
                listView.smoothScrollToPosition(0);
                gotop.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 只处理成功返回的结果
        if (data == null || resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case AppHolder.CHOSE_CITY:
                // The chosen city name and id are saved to preferences, and the presenter reloads
                // for the new city by its name.
                address.setText(data.getExtras().getString("cityName"));
                LocationCity = data.getExtras().getString("cityName");
                // Keeping cityId current means the next trip to the city chooser receives the id
                // of the newly picked city.
                String id = data.getExtras().getString("cityId");
                cityId = id;
                SettingPrefUtil.setCityId(this, id);
                SettingPrefUtil.setAddresss(this, data.getExtras().getString("cityName"));
                mPresenter.loadData(data.getExtras().getString("cityName"));
                break;
            default:
                break;
        }
    }




}
