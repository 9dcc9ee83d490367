/*
 * Builds the offline-merchant home screen: a pull-to-refresh list whose header holds a category
 * menu, a banner carousel and an ad grid, with a shop list below. On view creation it reads the
 * saved city name, looks up its code in the local city database, stores that code, builds a
 * BusinessPresenter with the name and asks it to subscribe. Results come back through the contract
 * methods showMenu, showBanner, showAdver, showYouLike and showError, and through showLoading and
 * hindeLoading. The reflash field records which gesture is pending so the matching spinner is
 * finished. Picking a city in ChooseCityActivity saves it and asks the presenter to load data for
 * the new name.
 */
package com.quanovio.app.offlineshop.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.fragment.mall.api.AppHolder;
import com.quanovio.app.base.fragment.mall.model.AdvertEntity;
import com.quanovio.app.base.view.bannervew.ImageCycleView;
import com.quanovio.app.im.ui.view.RoundNumber;
import com.quanovio.app.mall.ChooseCityActivity;
import com.quanovio.app.mall.CommodityDetails;
import com.quanovio.app.mall.GridView_Data;
import com.quanovio.app.mall.Search;
import com.quanovio.app.mall.db.City;
import com.quanovio.app.mall.db.CityImpl;
import com.quanovio.app.my.Web;
import com.quanovio.app.offlineshop.bean.AllIndustryBean;
import com.quanovio.app.offlineshop.bean.OfflineShopBean;
import com.quanovio.app.offlineshop.buinessdetail.OffLineShopDetails;
import com.quanovio.app.offlineshop.view.OffLineMenuPageView;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.ui.view.NoScrollGridView;
import com.quanovio.app.ui.view.PullToRefreshLayout;
import com.quanovio.app.ui.view.PullableListView;
import com.quanovio.app.utils.GlideUtil;
import com.quanovio.app.utils.SettingPrefUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 线下商家
 */
public class BusinessFragment extends BaseFragment implements View.OnClickListener,BusinessContract.View {
    private LinearLayout seach;
    private PullableListView listView;
    /**
     * Category items copied in by showMenu and handed to the menu page view.
     */
    private List<AllIndustryBean> fenlei = new ArrayList<AllIndustryBean>();
    /**
     * Shared by reference with mADAdapter, so showAdver changes it in place and notifies;
     * reassigning it would detach the grid from its data.
     */
    private List<AdvertEntity> ad = new ArrayList<AdvertEntity>();
    /**
     * Holds the current shop list; showYouLike clears it and copies in each result, so a load-more
     * result replaces the rows rather than adding to them.
     */
    private List<OfflineShopBean> businessList = new ArrayList<OfflineShopBean>();
    private OffLineMenuPageView fenleiListview;
    private LinearLayout youxuanLin;
    private NoScrollGridView adListview;
    private View view;
    private BusinessAdapter adapter;
    private PullToRefreshLayout ptrl;
    Intent intent;
    /**
     * 0 means no gesture yet, 1 means a pull-down refresh and 2 means a pull-up load; it is set
     * before the presenter call and read when the result or error arrives.
     */
    private int reflash = 0;
    private ImageView gotop;
    /**
     * Code found for the saved city name at startup, or "" when the lookup finds no row; it is
     * passed on to ChooseCityActivity.
     */
    private String cityId = "";
    private TextView address;
    private BusinessMenuAdapter menuAdapter;
    private BusinessADAdapter mADAdapter;
    public MyProgressDialog myProgressDialog;
    private ImageView businessQr, businessMessage;
    /**
     * Header view holding the menu, banner and ad grid; it scrolls as the list's first row.
     */
    private View haned_lstv;
    private ImageCycleView studyImageCycleView;
   /**
    * City name read from preferences at startup and given to both the presenter and
    * ChooseCityActivity.
    */
   private String LocationCity = "";
    private BusinessContract.Presenter mPresenter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_business, container, false);
        initView(view, inflater);
        return view;
    }

    /**
     * Relies on myProgressDialog, which initView creates before the presenter exists.
     */
    @Override
    public void showLoading() {
        super.showLoading();
        myProgressDialog.show();
    }

    @Override
    public void hindeLoading() {
        super.hindeLoading();
        myProgressDialog.dismiss();
    }

    /**
     * Order matters here. The saved city must be read before the presenter is built, because the
     * presenter receives its name. The header is added before setAdapter, and initData runs last,
     * so results arrive with the adapters already set.
     */
    private void initView(View view, LayoutInflater inflater) {
        // Created first so a showLoading call made during subscribe already finds a dialog.
        myProgressDialog = new MyProgressDialog(getActivity(), "数据加载中...");
        businessQr = (ImageView) view.findViewById(R.id.business_qr);
        businessMessage = (ImageView) view.findViewById(R.id.business_news);
        address = (TextView) view.findViewById(R.id.business_address);
        seach = (LinearLayout) view.findViewById(R.id.search_lin);
        // Badge only toggles visibility via showNum; its text is set empty here.
        roundNumber= (RoundNumber) view.findViewById(R.id.tab_number);
        roundNumber.setMessage("");
        businessQr.setOnClickListener(this);

        businessMessage.setOnClickListener(this);
        address.setOnClickListener(this);
        seach.setOnClickListener(this);
        ptrl = ((PullToRefreshLayout) view.findViewById(R.id.refresh_view));
        listView = (PullableListView) view.findViewById(R.id.content_view);
        // Inflated without a parent because addHeaderView below attaches it to the list.
        haned_lstv = inflater.inflate(R.layout.business_hared,null);
        fenleiListview = (OffLineMenuPageView) haned_lstv.findViewById(R.id.business_menu);
        studyImageCycleView= (ImageCycleView) haned_lstv.findViewById(R.id.view_pager);
        youxuanLin = (LinearLayout) haned_lstv.findViewById(R.id.youxuan);
        menuAdapter = new BusinessMenuAdapter(getActivity());
        //广告位
        adListview = (NoScrollGridView) haned_lstv.findViewById(R.id.business_ad);
        mADAdapter = new BusinessADAdapter(getActivity(), ad);
        adListview.setAdapter(mADAdapter);
        gotop = (ImageView) view.findViewById(R.id.gotop);
        // Saved name → database code → preferences, so the stored city id matches the saved name
        // at each start, or becomes "" when the name is unknown.
        LocationCity = SettingPrefUtil.getAddress(getActivity());
        address.setText(LocationCity);
        cityId = getcityID(LocationCity);
        SettingPrefUtil.setCityId(getActivity(), cityId);

        mPresenter=new BusinessPresenter(getActivity(),this,LocationCity);
        // Older ListView versions reject headers added after setAdapter.
        listView.addHeaderView(haned_lstv);
        adapter = new BusinessAdapter(getActivity());
        listView.setAdapter(adapter);

        // A pull-down re-runs subscribe for a full reload, while a pull-up only reloads the
        // recommended shops; reflash is set before either call.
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
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only when scrolling stops: with last visible position above 6 the button shows,
                // but a first visible position of 0 hides it again, e.g. first 0 and last 8 ends
                // hidden.
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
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
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        gotop.setOnClickListener(this);
        initData();
        // Applies any count passed to showNum before the view existed, when roundNumber was still
        // null.
        showNum(newsNum);
    }
    RoundNumber roundNumber;

    /**
     * Kept so a count set before onCreateView is not lost.
     */
    private int newsNum = 0;
    /**
     * Any count of zero or less hides the badge and any positive count shows it, e.g. 0 → GONE, 3
     * → VISIBLE; the number itself is not drawn.
     */
    public void showNum(int num) {
        newsNum = num;
        if (roundNumber != null) {
            if (newsNum <= 0) {
                roundNumber.setVisibility(View.GONE);
            } else {
                roundNumber.setVisibility(View.VISIBLE);
            }

        }
    }
    /**
     * Ignores its argument; mPresenter is assigned in initView.
     */
    public void setPresenter(BusinessContract.Presenter presenter) {

    }
    private void initData() {
        mPresenter.subscribe();

    }

    @Override
    public void showError() {
        // Ends the pending spinner with FAIL here; showYouLike passes SUCCEED on success.
        if (reflash == 1) {
            ptrl.refreshFinish(PullToRefreshLayout.FAIL);

        } else if (reflash == 2) {
            ptrl.loadmoreFinish(PullToRefreshLayout.FAIL);

        }
    }

    @Override
    public void showYouLike(List<OfflineShopBean> list) {
        // After onDestroy the view is null and rows are dropped, but the spinner below is still
        // finished.
        if (list != null && view != null) {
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
        // Any non-empty list shows the carousel; null or empty hides it so no blank area remains.
        if (banners!= null
                && banners.size() >= 1) {
            studyImageCycleView.setVisibility(View.VISIBLE);
           studyImageCycleView.setImageResources(banners, new ImageCycleView.ImageCycleViewListener() {

                @Override
                public void onImageClick(AdvertEntity mEntity, int postion, View imageView) {
                    // Routing by link_in: "product" opens CommodityDetails, "store" opens
                    // OffLineShopDetails, "productlists" opens GridView_Data, and anything else,
                    // null included, opens Web. Calling equals on the literal keeps a null link_in
                    // from throwing.
                    if ("product".equals(mEntity.getLink_in())) {
                        intent = new Intent(getActivity(), CommodityDetails.class);
                        intent.putExtra("productId",mEntity.getLink_objid());
                    } else if ("store".equals(mEntity.getLink_in())) {
                        intent = new Intent(getActivity(), OffLineShopDetails.class);
                        intent.putExtra("shopId",mEntity.getLink_objid());
                    } else if ("productlists".equals(mEntity.getLink_in())) {
                        intent = new Intent(getActivity(), GridView_Data.class);
                        intent.putExtra("title",mEntity.getName());
                        intent.putExtra("type",mEntity.getLink_objid());
                    } else {
                        intent = new Intent(getActivity(), Web.class);
                        intent.putExtra("title", mEntity.getName());
                        intent.putExtra("url", "http://shop.example/"+mEntity.getUrl());
                    }

                    startActivity(intent);
                }

                @Override
                public void displayImage(String imageURL, ImageView imageView) {
                    // Image paths arrive relative and get the site base prefixed, as the web link
                    // above does.
                    GlideUtil.showImg(getActivity(), "http://shop.example/"+imageURL, imageView);
                }
            });
        }else {
            studyImageCycleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAdver(List<AdvertEntity> list) {
        // Cleared before the view check, so after onDestroy the data is emptied without notifying
        // the grid.
        ad.clear();
        if (view != null){
            ad.addAll(list);
            mADAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMenu(List<AllIndustryBean> list) {
        // A null list leaves the previous menu in place.
        if (list!=null) {
            fenlei.clear();
            fenlei.addAll(list);
            fenleiListview.setImageResources(fenlei);
        }

    }


    /**
     * Queries the local city table by name and returns the first row's code as a string, e.g. two
     * matching rows → first row's code; a null or empty result gives "".
     */
    private String getcityID(String cityname) {
        CityImpl dbcity = new CityImpl();
        String cityId = "";
        List<City> list = dbcity.queryCityId(cityname);
        if (list != null && list.size() >= 1) {
            cityId = list.get(0).getCode() + "";
        }
        return cityId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.business_address:
                intent = new Intent(getActivity(), ChooseCityActivity.class);
                intent.putExtra("LocationCity", LocationCity);
                intent.putExtra("LocationCityId", cityId);
                // CHOSE_CITY is matched in onActivityResult.
                startActivityForResult(intent, AppHolder.CHOSE_CITY);
                break;
            case R.id.gotop:
                // Jumps to the top first, then hides the button itself since no idle scroll event
                // may follow.
                listView.setSelection(0);
                listView.smoothScrollToPosition(0);
                gotop.setVisibility(View.GONE);
                break;
            case R.id.search_lin:
                intent = new Intent(getActivity(), Search.class);
                intent.putExtra("type", "offline");
                intent.putExtra("mIndustryId", "");
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing result intent changes nothing.
        if (data == null || resultCode!=Activity.RESULT_OK) return;
        switch (requestCode) {
            case AppHolder.CHOSE_CITY:
                // Shows the new name, saves name and id to preferences, then asks the presenter to
                // reload for that name.
                address.setText(data.getExtras().getString("cityName"));
                String id = data.getExtras().getString("cityId");
                SettingPrefUtil.setCityId(getActivity(),id);
                SettingPrefUtil.setAddresss(getActivity(),data.getExtras().getString("cityName"));
                mPresenter.loadData(data.getExtras().getString("cityName"));
                break;
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks the fragment as destroyed for the null checks in showYouLike and showAdver.
        view = null;
    }
}
