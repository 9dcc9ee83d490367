/*
 * Drives a screen of offline shops. On subscribe it sends four independent requests through
 * OfflineApi: an industry menu, a banner, an advert block and a paged list of recommended shops.
 * Each result is parsed with Gson and passed to the view on the Android main thread. The
 * recommended list is paged by the page field, which holds the next page to fetch, and it builds
 * up in mList across calls. loadData restarts that list at page 1 for a new city. A response
 * counts as successful only when its status is 1.
 */
package com.quanovio.app.offlineshop.business;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanovio.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.quanovio.app.base.fragment.mall.model.AdvertEntity;
import com.quanovio.app.base.fragment.mall.model.BaseEntity;
import com.quanovio.app.base.fragment.mall.model.NavBean;
import com.quanovio.app.mall.util.ToastUtil;
import com.quanovio.app.offlineshop.api.OfflineApi;
import com.quanovio.app.offlineshop.bean.AllIndustryBean;
import com.quanovio.app.offlineshop.bean.BaseOfflineShopBean;
import com.quanovio.app.offlineshop.bean.OfflineShopBean;
import com.quanovio.app.utils.Acache;
import com.quanovio.app.utils.SettingPrefUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BusinessPresenter implements BusinessContract.Presenter {
    private BusinessContract.View mView;
    private Activity mActivity;
    private OfflineApi mApi = new OfflineApi();
    /**
     * Next page of recommended shops to request. It is 0 before subscribe, set to 1 by subscribe
     * and loadData, and raised by one only after a response that returns shops.
     */
    private int page = 0;
    /**
     * All recommended shops loaded so far, in page order. The same list instance is passed to
     * showYouLike every time.
     */
    private List<OfflineShopBean> mList = new ArrayList<>();
    private List<NavBean> mNavList = new ArrayList<>();
    private Gson gson = new Gson();
    private String shopjoinImg = "";

    private String cityName;
    private Acache mAcache;

    /**
     * The activity is kept for toasts, subscribers and the saved location lookup. cityName is the
     * city sent with the first recommended-list request.
     */
    public BusinessPresenter(Activity mActivity, BusinessContract.View mView, String cityName) {
        this.mActivity = mActivity;
        this.mView = mView;
        this.cityName = cityName;
        mAcache = Acache.get(mActivity);
    }

    @Override
    public void subscribe() {
        if (page == 0) {

        }
        // Restarts paging, so the first list request asks for page 1 and its response clears any
        // earlier results.
        page = 1;
        loadMenu();
        loadBanner();
        loadAdv();
        loadYouLike();
    }

    @Override
    public void loadData(String cityName) {
        // Changing the city also resets page. Any response still in flight for the old city or
        // page is then ignored when it arrives.
        this.cityName = cityName;
        page = 1;
        loadYouLike();
    }


    @Override
    public void loadYouLike() {
        Map<String, Object> params = new TreeMap<>();
        // Records the page and city this request was sent for, so the response can be checked
        // against the current fields.
        final int requestPage = page;
        final String requestCity = cityName;
        params.put("page", page + "");
        params.put("city", cityName);
        // The saved location string is parsed as a LatLng and then re-encoded as JSON for the
        // user_position parameter.
        LatLng latLng = gson.fromJson(SettingPrefUtil.getLatLng(mActivity), LatLng.class);
        params.put("user_position", "" + gson.toJson(latLng));
        mApi.getRecommandShopList(params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
                    @Override
                    public void onNexts(BaseEntity baseEntity) {
                        // Drops stale responses. Examples are a page 3 request answered after
                        // loadData reset page to 1, or a request sent for another city.
                        if (requestPage != page || !TextUtils.equals(requestCity, cityName)) {
                            return;
                        }
                        if (baseEntity.getStatus() == 1) {
                            // Page 1 replaces the list instead of adding to it.
                            if (page == 1) {
                                mList.clear();
                            }
                            // getData is turned back into JSON and parsed into the typed bean. The
                            // shop list sits under getList().getData().
                            String data = gson.toJson(baseEntity.getData());
                            List<OfflineShopBean> list = gson.fromJson(data, BaseOfflineShopBean.class).getList().getData();
                            // An empty page leaves page unchanged and shows a toast, so the next
                            // call asks for the same page again. For example, if page 3 returns
                            // nothing, page stays 3; if page 3 returns shops, page becomes 4.
                            if (page > 0 && list.size() < 1) {
                                Toast.makeText(mActivity, "没有更多数据了", Toast.LENGTH_SHORT).show();
                            } else {
                                page++;
                            }
                            mList.addAll(list);
                            mView.showYouLike(mList);
                        } else {
                            Toast.makeText(mActivity, baseEntity.getInfo(), Toast.LENGTH_SHORT).show();
                            // On a non-success status the info message is shown, and the list
                            // loaded so far is passed to the view again unchanged.
                            mView.showYouLike(mList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's error handling runs first, then the view is told
                        // to show its error state.
                        super.onError(e);
                        mView.showError();
                    }
                });
    }

    /**
     * Loads the industry menu once per subscribe. A non-success status shows its info message
     * through ToastUtil and leaves the menu unchanged.
     */
    private void loadMenu() {
        Map<String, Object> params = new TreeMap<>();
        mApi.getOffLineIndustry(params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
                    @Override
                    public void onNexts(BaseEntity baseEntity) {
                        if (baseEntity.getStatus() == 1) {
                            List<AllIndustryBean> banner = gson.fromJson(gson.toJson(baseEntity.getData()), new TypeToken<List<AllIndustryBean>>() {
                            }.getType());
                            mView.showMenu(banner);
                        } else {
                            ToastUtil.showToast(baseEntity.getInfo());
                        }
                    }
                });
    }


    /**
     * Loads the banner. A non-success status, a parse failure (caught and printed) or a request
     * error (ignored by the empty consumer) each leave the banner unchanged.
     */
    private void loadBanner() {
        Map<String, Object> params = new TreeMap<>();
        mApi.getOffLineMainBanner(params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) throws Exception {
                        if (baseEntity.getStatus() == 1) {
                            String data = gson.toJson(baseEntity.getData());
                            try {
                                List<AdvertEntity> banner = gson.fromJson(data, new TypeToken<List<AdvertEntity>>() {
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
     * Loads the advert block like the banner but with no try around parsing. In RxJava an
     * exception thrown in the success consumer goes to the error consumer, which ignores it.
     */
    private void loadAdv() {
        Map<String, Object> params = new TreeMap<>();
        mApi.getOffLineMainAdv(params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) throws Exception {
                        if (baseEntity.getStatus() == 1) {
                            String data = gson.toJson(baseEntity.getData());
                            List<AdvertEntity> mEntity = gson.fromJson(data, new TypeToken<List<AdvertEntity>>() {
                            }.getType());
                            mView.showAdver(mEntity);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void unsubscribe() {
        // Only the view reference is cleared. page and mList keep their values until the next
        // subscribe resets page to 1.
        mView = null;
    }
}
