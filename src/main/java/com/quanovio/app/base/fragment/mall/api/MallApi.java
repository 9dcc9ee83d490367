/*
 * Wraps MallService for the mall screens: each public method passes the caller's parameter map
 * through RequestHelper.getMapParem, hands the result to the matching MallService call and returns
 * that call's Observable set to subscribe on RxJava's io scheduler. Observing on the main thread
 * is left to the caller, as MallPresenter does with observeOn. Responses come back typed as
 * BaseEntity, except the two mall search methods, which use BaseMallBean.
 */
package com.quanovio.app.base.fragment.mall.api;

import com.quanovio.app.base.fragment.mall.model.BaseEntity;
import com.quanovio.app.base.fragment.mall.model.BaseMallBean;
import com.quanovio.app.base.model.http.HttpMethods;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import retrofit2.Retrofit;

public class MallApi {

    /**
     * Every request method below goes through this instance.
     */
    private MallService mService;
    /**
     * A second MallService built on the other Retrofit instance from HttpMethods.
     */
    private MallService mService2;
    /**
     * One helper per MallApi, reused by every call.
     */
    private RequestHelper mHelp = new RequestHelper();

    /**
     * Both Retrofit instances come from the HttpMethods singleton, so client, converters and base
     * URLs are whatever it configured; this constructor only creates the service proxies.
     */
    public MallApi() {
        Retrofit retrofit = HttpMethods.getInstance().getRetrofit();
        mService = retrofit.create(MallService.class);
        Retrofit retrofitTwo = HttpMethods.getInstance().getRetrofit2();
        mService2 = retrofitTwo.create(MallService.class);
    }

    public Observable<BaseEntity> myService(Map<String, Object> params) {
        // The map sent is the one getMapParem returns, not the caller's params map as given.
        Map<String, Object> mapParem = mHelp.getMapParem(params);
        // Retrofit's RxJava observables are cold, so nothing is sent until subscription, and
        // subscribeOn then runs the request on the io scheduler.
        Observable<BaseEntity> data = mService.myService(mapParem).subscribeOn(Schedulers.io());
        return data;
    }

    /**
     * MallPresenter sends page as a string and order_type rand, and reads data as a list of
     * ProductEntity.
     */
    public Observable<BaseEntity> getProductList(Map<String, Object> params) {
        Map<String, Object> mapParem = mHelp.getMapParem(params);
        Observable<BaseEntity> data = mService.getProductList(mapParem).subscribeOn(Schedulers.io());
        return data;
    }

    /**
     * MallPresenter sends type mobile_index with limit 16 and treats data as a JSON array of
     * NavBean objects.
     */
    public Observable<BaseEntity> getNavList(Map<String, Object> params) {
        Map<String, Object> mapParem = mHelp.getMapParem(params);
        Observable<BaseEntity> data = mService.getNavList(mapParem).subscribeOn(Schedulers.io());
        return data;
    }

    /**
     * MallPresenter passes flag_str as one comma-separated list of slot names and reads data as a
     * BaseAdverEntity.
     */
    public Observable<BaseEntity> getAdvertList(Map<String, Object> params) {
        Map<String, Object> mapParem = mHelp.getMapParem(params);
        Observable<BaseEntity> data = mService.getAdvertList(mapParem).subscribeOn(Schedulers.io());
        return data;
    }

    /**
     * This and the methods down to getNoticeList follow the same three steps: build the map, call
     * mService, set the io scheduler.
     */
    public Observable<BaseEntity> getChildArea(Map<String, Object> params) {
        Map<String, Object> mapParem = mHelp.getMapParem(params);
        Observable<BaseEntity> data = mService.getChildArea(mapParem).subscribeOn(Schedulers.io());
        return data;
    }

    public Observable<BaseEntity> getSupplyList(Map<String, Object> params) {
        Map<String, Object> mapParem = mHelp.getMapParem(params);
        Observable<BaseEntity> data = mService.getSupplyList(mapParem).subscribeOn(Schedulers.io());
        return data;
    }

    public Observable<BaseEntity> getIndustryList(Map<String, Object> params) {
        Map<String, Object> mapParem = mHelp.getMapParem(params);
        Observable<BaseEntity> data = mService.getIndustryList(mapParem).subscribeOn(Schedulers.io());
        return data;
    }

    public Observable<BaseEntity> getNoticeList(Map<String, Object> params) {
        Map<String, Object> mapParem = mHelp.getMapParem(params);
        Observable<BaseEntity> data = mService.getNoticeList(mapParem).subscribeOn(Schedulers.io());
        return data;
    }

    //需求搜索
    public Observable<BaseMallBean> getMallList(Map<String, Object> params) {

        // Same flow as the BaseEntity methods, but subscribers receive a BaseMallBean.
        Map<String, Object> mapParem = mHelp.getMapParem(params);
        Observable<BaseMallBean> data = mService.getMallList(mapParem).subscribeOn(Schedulers.io());
        return data;
    }

    //微商城搜索
    public Observable<BaseMallBean> getMallList2(Map<String, Object> params) {

        Map<String, Object> mapParem = mHelp.getMapParem(params);
        // Differs from getMallList only in the MallService method it calls; both use mService.
        Observable<BaseMallBean> data = mService.getMallList2(mapParem).subscribeOn(Schedulers.io());
        return data;
    }

    //获取supply里的产品数据
    public Observable<BaseEntity> getSupplyIndex(Map<String, Object> params) {
        Map<String, Object> mapParem = mHelp.getMapParem(params);
        Observable<BaseEntity> data = mService.getSupplyIndex(mapParem).subscribeOn(Schedulers.io());
        return data;
    }

    //获取品类
    public Observable<BaseEntity> getCategoryList(Map<String, Object> params) {
        Map<String, Object> mapParem = mHelp.getMapParem(params);
        Observable<BaseEntity> data = mService.getCategoryList(mapParem).subscribeOn(Schedulers.io());
        return data;
    }

    //收藏数据
    public Observable<BaseEntity> setFavorite(Map<String, Object> params) {
        // The raw BaseEntity is returned, so the status check is left to the caller, as
        // MallPresenter does with getStatus() == 1.
        Map<String, Object> mapParem = mHelp.getMapParem(params);
        Observable<BaseEntity> data = mService.setFavorite(mapParem).subscribeOn(Schedulers.io());
        return data;
    }

//取消收藏

    public Observable<BaseEntity> delFavorite(Map<String, Object> params) {
        Map<String, Object> mapParem = mHelp.getMapParem(params);
        Observable<BaseEntity> data = mService.delFavorite(mapParem).subscribeOn(Schedulers.io());
        return data;
    }

    //获取产品详情
    public Observable<BaseEntity> getProductDetail(Map<String, Object> params) {
        Map<String, Object> mapParem = mHelp.getMapParem(params);
        Observable<BaseEntity> data = mService.getProductDetail(mapParem).subscribeOn(Schedulers.io());
        return data;
    }

    //获取推荐商品
    public Observable<BaseEntity> getSupplyRecommand(Map<String, Object> params) {
        Map<String, Object> mapParem = mHelp.getMapParem(params);
        Observable<BaseEntity> data = mService.getSupplyRecommand(mapParem).subscribeOn(Schedulers.io());
        return data;
    }
    /**
     * No transformation of the response happens in this class; whatever MallService returns passes
     * on unchanged apart from the scheduler.
     */
    public Observable<BaseEntity> getProductDetailSupply(Map<String, Object> params) {
        Map<String, Object> mapParem = mHelp.getMapParem(params);
        Observable<BaseEntity> data = mService.getProductDetailSupply(mapParem).subscribeOn(Schedulers.io());
        return data;
    }
    public Observable<BaseEntity> getProductExt(Map<String, Object> params) {
        Map<String, Object> mapParem = mHelp.getMapParem(params);
        Observable<BaseEntity> data = mService.getProductExt(mapParem).subscribeOn(Schedulers.io());
        return data;
    }
    public Observable<BaseEntity> getProductPFExt(Map<String, Object> params) {
        Map<String, Object> mapParem = mHelp.getMapParem(params);
        Observable<BaseEntity> data = mService.getProductPFExt(mapParem).subscribeOn(Schedulers.io());
        return data;
    }


    /**
     * Errors are not caught here; they reach the subscriber's error callback.
     */
    public Observable<BaseEntity> addShopingCar(Map<String, Object> params) {
        Map<String, Object> mapParem = mHelp.getMapParem(params);
        Observable<BaseEntity> data = mService.addShopingCar(mapParem).subscribeOn(Schedulers.io());
        return data;
    }

    //获取评论
    public Observable<BaseEntity> getEvaluationByType(Map<String, Object> params) {
        Map<String, Object> mapParem = mHelp.getMapParem(params);
        Observable<BaseEntity> data = mService.getEvaluationByType(mapParem).subscribeOn(Schedulers.io());
        return data;
    }

    //获取产品价格
    public Observable<BaseEntity> getPriceByType(Map<String, Object> params) {
        Map<String, Object> mapParem = mHelp.getMapParem(params);
        Observable<BaseEntity> data = mService.getPriceByType(mapParem).subscribeOn(Schedulers.io());
        return data;
    }
    public Observable<BaseEntity> getZoning(Map<String, Object> params) {
        Map<String, Object> mapParem = mHelp.getMapParem(params);
        Observable<BaseEntity> data = mService.getZoning(mapParem).subscribeOn(Schedulers.io());
        return data;
    }

    public Observable<BaseEntity> getHotArea(Map<String, Object> params) {
        Map<String, Object> mapParem = mHelp.getMapParem(params);
        // Each subscription to a returned Observable sends the request again, so subscribing twice
        // makes two calls.
        Observable<BaseEntity>data= mService.getHotArea(mapParem).subscribeOn(Schedulers.io());
        return data;
    }

    public Observable<BaseEntity> getAllCategories(Map<String, Object> params) {
        Map<String, Object> mapParem = mHelp.getMapParem(params);
        Observable<BaseEntity>data= mService.getAllCategories(mapParem).subscribeOn(Schedulers.io());
        return data;
    }

    /**
     * This class adds no keys of its own; all query values come from the caller's map and whatever
     * getMapParem adds.
     */
    public Observable<BaseEntity> getBrand(Map<String, Object> params) {
        Map<String, Object> mapParem = mHelp.getMapParem(params);
        Observable<BaseEntity>data= mService.getBrand(mapParem).subscribeOn(Schedulers.io());
        return data;
    }
    public Observable<BaseEntity> getShare(Map<String, Object> params) {
        Map<String, Object> mapParem = mHelp.getMapParem(params);
        Observable<BaseEntity>data= mService.getShare(mapParem).subscribeOn(Schedulers.io());
        return data;
    }

    /**
     * Uses the same io-scheduled pattern as the read calls, so an order request also starts only
     * when subscribed.
     */
    public Observable<BaseEntity> getQuickOrder(Map<String, Object> params) {
        Map<String, Object> mapParem = mHelp.getMapParem(params);
        Observable<BaseEntity> data = mService.getQuickOrder(mapParem).subscribeOn(Schedulers.io());
        return data;
    }

    public Observable<BaseEntity> getVersion(Map<String, Object> params) {
        Map<String, Object> mapParem = mHelp.getMapParem(params);
        Observable<BaseEntity> data = mService.getVersion(mapParem).subscribeOn(Schedulers.io());
        return data;
    }

    public Observable<BaseEntity> getProductByBarCode(Map<String, Object> params) {
        Map<String, Object> mapParem = mHelp.getMapParem(params);
        // The Observable is returned unsubscribed; the caller owns the subscription and its
        // disposal.
        Observable<BaseEntity> data = mService.getProductByBarCode(mapParem).subscribeOn(Schedulers.io());
        return data;
    }
}
