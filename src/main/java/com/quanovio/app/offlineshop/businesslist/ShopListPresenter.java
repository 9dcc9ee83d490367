/*
 * Drives the offline shop list screen. It reads the saved position, city name and city id from
 * preferences, then requests sort and distance options, industry menus, banners and paged shop
 * lists, and delivers each result to the view on the Android main thread. subscribe starts the
 * option and menu loads; loadBussiness resets to page 1 and builds a new shared query map;
 * loadMoreBussiness sends the current page and advances it when the page adds data. The
 * accumulated shops and the built area choices are also written to Acache.
 */
package com.quanovio.app.offlineshop.businesslist;

import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanovio.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.quanovio.app.base.fragment.mall.model.AdvertEntity;
import com.quanovio.app.base.fragment.mall.model.BaseEntity;
import com.quanovio.app.mall.bean.POPBean;
import com.quanovio.app.mall.db.City;
import com.quanovio.app.mall.db.CityImpl;
import com.quanovio.app.mall.util.ToastUtil;
import com.quanovio.app.offlineshop.api.OfflineApi;
import com.quanovio.app.offlineshop.bean.AllIndustryBean;
import com.quanovio.app.offlineshop.bean.BaseOfflineShopBean;
import com.quanovio.app.offlineshop.bean.FilterBean;
import com.quanovio.app.offlineshop.bean.IndustryBean;
import com.quanovio.app.offlineshop.bean.OfflineShopBean;
import com.quanovio.app.offlineshop.businesslist.screenpop.ScreenBean;
import com.quanovio.app.utils.Acache;
import com.quanovio.app.utils.SettingPrefUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ShopListPresenter implements ShopListContract.Presenter {
    private ShopListContract.View mView;
    private OfflineApi mApi = new OfflineApi();
    /**
     * Next page to request. loadBussiness resets it to 1, and it rises by one after each
     * successful response except an empty page beyond the first.
     */
    private int page = 1;//页数
    /**
     * Shops gathered across pages; cleared only when a page-1 response succeeds.
     */
    private List<OfflineShopBean> mList = new ArrayList<>();
    private String mCategoryId;
    private Acache mAcache;
    private List<IndustryBean> mIndustry = new ArrayList<>();
    private List<IndustryBean> mIndustry2 = new ArrayList<>();
    private List<POPBean> mAddress = new ArrayList<>();
    private List<ScreenBean.SorterBean> mSort = new ArrayList<>();
    private String keyword = "";//搜索内容
    private Context mActivity;
    /**
     * Query for the current search. loadBussiness replaces it with a new instance, so shop
     * callbacks can tell by reference whether they belong to the latest search.
     */
    private Map<String, Object> shopParams = new TreeMap<>();
    /**
     * Distance options from the sort endpoint, shown as children of the nearby entry in
     * loadAddress; empty until loadSort succeeds.
     */
    private List<ScreenBean.SorterBean> fujin = new ArrayList<>();
    /**
     * Parsed from the JSON saved in preferences; null when nothing is saved, in which case
     * loadBussiness uses (0,0).
     */
    private LatLng latLng;
    private String mIndustryId;
    private Gson gson = new Gson();
    private String cityName;
    private String cityId;
    private int type = 0;

    /**
     * Location, city name and city id are read once here, so later changes to these preferences do
     * not reach this presenter.
     */
    public ShopListPresenter(Context mActivity, ShopListContract.View mView, String keyword, String mIndustryId, int type) {
        this.mActivity = mActivity;
        this.mView = mView;
        this.type = type;
        mAcache = Acache.get(mActivity);
        latLng = gson.fromJson(SettingPrefUtil.getLatLng(mActivity), LatLng.class);
        this.keyword = keyword;
        this.mIndustryId = mIndustryId;
        cityName = SettingPrefUtil.getAddress(mActivity);
        cityId = SettingPrefUtil.getCityId(mActivity);
    }

    /**
     * On success loadSort also calls loadAddress. loadIndustry and loadMenu both clear and refill
     * mIndustry, so when both run, whichever response arrives last sets the menu the view keeps.
     */
    @Override
    public void subscribe() {
        loadSort();
        loadIndustry();
        // The top-level menu is fetched only when no industry id (null or empty) was given.
        if (mIndustryId == null || mIndustryId.length() < 1) {
            loadMenu();
        }
    }


    /**
     * The industry passed here goes into the shop query, while loadBanner sends the industry id
     * given to the constructor.
     */
    @Override
    public void loadBussiness(String mIndustryId, String categoryid, String mCountyId, String mTownId, String distance, String desc) {
        mView.showLoading();
        mCategoryId = categoryid;
        loadBanner();
        page = 1;
        // Without a saved position, the query sends (0,0) as user_position instead of leaving it
        // out.
        if (latLng == null) {
            latLng = new LatLng(0, 0);
        }
        shopParams = new TreeMap<>();
        shopParams.put("keyword", "" + keyword);
        shopParams.put("industry", "" + mIndustryId);
        shopParams.put("city", cityName);
        shopParams.put("user_position", "" + gson.toJson(latLng));
        // filter is one JSON string holding the category, the area (county, town, distance) and
        // the sort order.
        shopParams.put("filter", "" + gson.toJson(new FilterBean(new FilterBean.Category(categoryid), new FilterBean.Area(mCountyId, mTownId, distance), new FilterBean.Sorter(desc))));
        // Requests page 1 right away with the new query.
        loadMoreBussiness();


    }

    /**
     * 加载更多商家
     */
    @Override
    public void loadMoreBussiness() {
        // Clears any sign entry left from an earlier call, so only the page number differs from
        // the last request.
        if (shopParams.get("sign") != null) {
            shopParams.remove("sign");
        }
        shopParams.put("page", "" + page);
        // Keeps the map this request used. If loadBussiness has since replaced shopParams, the
        // callback sees a different reference and drops the stale result.
        final Map<String, Object> requestParams = shopParams;
        mApi.getOfflineShopList(shopParams).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
                    @Override
                    public void onNexts(BaseEntity baseEntity) {
                        // The view is also null after unsubscribe, so late responses do nothing.
                        if (mView == null || requestParams != shopParams) {
                            return;
                        }
                        mView.hideLoading();
                        if (baseEntity.getStatus() == 1) {
                            // A successful first page replaces the list instead of adding to it.
                            if (page == 1) {
                                mList.clear();
                            }
                            String data = gson.toJson(baseEntity.getData());
                            // The response data is turned back into JSON and parsed as
                            // BaseOfflineShopBean; the shop items sit at list.data inside it.
                            List<OfflineShopBean> list = gson.fromJson(data, BaseOfflineShopBean.class).getList().getData();
                            // Example: with 20 shops shown and page at 2, a missing or empty list
                            // shows the no-more-data toast and the same 20 shops, and page stays
                            // 2, so the next load-more asks for page 2 again.
                            if (page > 1 && (list == null || list.size() < 1)) {
                                Toast.makeText(mActivity, "没有更多数据了", Toast.LENGTH_SHORT).show();
                                mView.showBusinessList(mList);
                            } else {
                                if (list != null) {
                                    mList.addAll(list);
                                }
                                mView.showBusinessList(mList);
                                // Saves the whole gathered list under shoplist after each page
                                // that adds shops.
                                mAcache.put("shoplist", gson.toJson(mList));
                                page++;
                            }
                        } else {
                            // For any status other than 1, shows the server's info text and shows
                            // the current list again; page does not advance.
                            Toast.makeText(mActivity, baseEntity.getInfo(), Toast.LENGTH_SHORT).show();
                            mView.showBusinessList(mList);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After unsubscribe, the error goes only to BaseSubscriber.
                        if (mView!=null){
                            mView.hideLoading();
                            mView.onError();
                        }
                    }
                });
    }


    /**
     * 加载大菜单
     */
    private void loadMenu() {
        // Builds the top-level menu: a 全部 entry with an empty id, marked chosen, then the
        // category_list of every industry group in response order. The second-level list passed
        // along is whatever loadIndustry last put in mIndustry2, which is empty if it has not yet
        // succeeded.
        Map<String, Object> params = new TreeMap<>();
        mApi.getOffLineIndustry(params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
                    @Override
                    public void onNexts(BaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            mIndustry.clear();
                            List<AllIndustryBean> banner = gson.fromJson(gson.toJson(baseEntity.getData()), new TypeToken<List<AllIndustryBean>>() {
                            }.getType());
                            IndustryBean mPOPBean = new IndustryBean();
                            mPOPBean.setChose(1);
                            mPOPBean.setCategory_id("");
                            mPOPBean.setCategory_name("全部");
                            mIndustry.add(mPOPBean);
                            for (int i = 0; i < banner.size(); i++) {
                                mIndustry.addAll(banner.get(i).getCategory_list());
                            }
                            if (mView != null) {
                                mView.initData(mIndustry2, mIndustry, "全部");
                            }
                        } else {
                            ToastUtil.showToast(baseEntity.getInfo());
                        }
                    }
                });
    }

    /**
     * 加载二级菜单
     */
    private void loadIndustry() {
        // Asks for the industries under mIndustryId. On success, mIndustry becomes a 全部 entry plus
        // the results, and mIndustry2 holds the results alone.
        Map<String, Object> params = new TreeMap<>();
        params.put("industry", mIndustryId);
        mApi.getOffLineAllIndustry(params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) throws Exception {
                        if (baseEntity.getStatus() == 1) {
                            gson.toJson(baseEntity.getData());
                            // Parse errors and a detached view (mView null) both end in this
                            // catch. If parsing fails, mIndustry keeps only the 全部 entry.
                            try {
                                mIndustry.clear();//一级菜单
                                mIndustry2.clear();//二级菜单
                                String name = "全部";
                                IndustryBean mPOPBean = new IndustryBean();
                                mPOPBean.setChose(1);
                                mPOPBean.setCategory_id("");
                                mPOPBean.setCategory_name(name);
                                mIndustry.add(mPOPBean);
                                List<IndustryBean> banner = gson.fromJson(gson.toJson(baseEntity.getData()), new TypeToken<List<IndustryBean>>() {
                                }.getType());
                                mIndustry.addAll(banner);
                                mIndustry2.addAll(banner);
                                mView.initData(mIndustry2, mIndustry, name);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any request error shows a failure toast and leaves the menus unchanged.
                        ToastUtil.showToast("加载失败");
                    }
                });
    }


    /**
     * 地址dialog
     */
    @Override
    public void loadAddress() {
        // Builds the area choices. The first is a nearby entry (chosen, type 1, empty id) whose
        // children are the distance options. After it comes one unchosen entry for each child area
        // of cityId in the local city database. Example: 3 distance options and 5 districts give 6
        // top-level entries, the first with 3 children.
        mAddress.clear();
        POPBean mPOPBean = new POPBean();
        mPOPBean.setChose(1);
        mPOPBean.setId("");
        mPOPBean.setType(1);
        mPOPBean.setName("附近");
        List<POPBean> popBeanList = new ArrayList<>();
        POPBean mBean;
        for (int i = 0; i < fujin.size(); i++) {
            mBean = new POPBean();
            // Each distance option keeps its ischoose flag as its chosen state.
            mBean.setChose(fujin.get(i).getIschoose());
            mBean.setId("" + fujin.get(i).getValue());
            mBean.setName(fujin.get(i).getName());
            mBean.setType(1);
            popBeanList.add(mBean);
        }
        mPOPBean.set_child(popBeanList);
        mAddress.add(mPOPBean);
        CityImpl dbcity = new CityImpl();
        List<City> list = dbcity.queryChild(cityId);
        for (int i = 0; i < list.size(); i++) {
            POPBean mPOPBean1 = new POPBean();
            mPOPBean1.setChose(0);
            mPOPBean1.setId("" + list.get(i).getCode());
            mPOPBean1.setName(list.get(i).getName());
            mAddress.add(mPOPBean1);
        }
        // Cached per city, so each city id has its own entry.
        mAcache.put("shoplist_address" + cityId, gson.toJson(mAddress));
        mView.showcity(mAddress);

    }

    /**
     * 显示左侧数据
     */
    public void loadSort() {
        // The response's sorter list replaces mSort, and its distance list becomes fujin.
        // loadAddress runs only after both are set, so the nearby entry has its distance options.
        // Request errors are ignored, and parse errors skip the address build.
        mSort.clear();
        Map<String, Object> params = new TreeMap<>();
        mApi.getScreenList(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity baseEntity) throws Exception {
                if (baseEntity.getStatus() == 1) {
                    String result = gson.toJson(baseEntity.getData());
                    try {
                        ScreenBean mEntity = gson.fromJson(result, ScreenBean.class);
                        fujin = mEntity.getDistance();
                        mSort = mEntity.getSorter();
                        mView.showClass(mSort);
                        loadAddress();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    /**
     * 请求banner
     */
    private void loadBanner() {
        // Sends the constructor's industry id. Request errors are ignored, and parse errors are
        // printed without updating the banner.
        Map<String, Object> params = new TreeMap<>();
        params.put("industry", mIndustryId);
        mApi.getOffLineShopListAdv(params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) throws Exception {
                        if (baseEntity.getStatus() == 1) {
                            String result = gson.toJson(baseEntity.getData());
                            try {
                                List<AdvertEntity> banner = gson.fromJson(result, new TypeToken<List<AdvertEntity>>() {
                                }.getType());
                                mView.showBanner(banner);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Only the view reference is dropped; requests already sent are not cancelled. The shop list
     * and menu callbacks check for a null view and stop there.
     */
    @Override
    public void unsubscribe() {
        mView = null;
    }


}
