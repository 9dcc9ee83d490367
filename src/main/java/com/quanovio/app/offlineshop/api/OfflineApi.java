/*
 * Wraps the Retrofit service for the offline-shop endpoints. The constructor builds one OkHttp
 * client and one OfflineService. Each public method passes the caller's parameter map through
 * RequestHelper.getMapParem before handing it to the matching service call. The returned
 * Observable does nothing until subscribed and is set to subscribe on the IO scheduler, so callers
 * such as VerificationActivity only add observeOn for the main thread.
 */
package com.quanovio.app.offlineshop.api;

import com.quanovio.app.base.fragment.mall.api.RequestHelper;
import com.quanovio.app.base.fragment.mall.model.BaseEntity;
import com.quanovio.app.base.model.http.NetworkInterceptor;
import com.quanovio.app.base.model.http.ResponseConvertFactory;
import com.quanovio.app.base.model.http.ServerInterceptor;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class OfflineApi {

    /**
     * Value is in seconds. Only the connect timeout is set, so read and write timeouts keep
     * OkHttp's defaults.
     */
    private static final int DEFAULT_TIMEOUT = 5;
    /**
     * Created once in the constructor and reused by every call.
     */
    private OfflineService mService;

    /**
     * Prepares each parameter map before it is sent.
     */
    private RequestHelper mHelp = new RequestHelper();

    public OfflineApi() {
        //手动创建一个OkHttpClient并设置超时时间
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

        // A network interceptor runs for each network request, redirects included, while the
        // interceptor added below is an application interceptor that runs once per call.
        NetworkInterceptor mNetworkInterceptor = new NetworkInterceptor();
        httpClientBuilder.addNetworkInterceptor(mNetworkInterceptor);
        httpClientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        httpClientBuilder.addInterceptor(new ServerInterceptor());
        // Responses pass through ResponseConvertFactory, and the RxJava2 adapter lets the service
        // methods return Observables. Paths from HttpUtilOffline are resolved against this base
        // URL, which ends in a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .client(httpClientBuilder.build())
                //设置解析转换器
                .addConverterFactory(ResponseConvertFactory.create())
                //设置网络请求适配器，使其支持RxJava与RxAndroid
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                //设置服务器路径
                .baseUrl("https://api.example/api/v1offline/")
                .build();
        //创建服务对象
        mService = retrofit.create(OfflineService.class);
    }

    /**
     * 获取行业列表
     */
    public Observable<BaseEntity> getOffLineIndustry(Map<String, Object> map) {

        // The map returned by getMapParem replaces the caller's, so whatever it adds or changes is
        // what gets posted. The same two steps repeat in every method below.
        map = mHelp.getMapParem(map);

        return mService.getOffLineIndustry(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取offline广告
     */
    public Observable<BaseEntity> getOffLineMainAdv(Map<String, Object> map) {
        map = mHelp.getMapParem(map);

        return mService.getOffLineMainAdv(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取offline Banner广告
     */
    public Observable<BaseEntity> getOffLineMainBanner(Map<String, Object> map) {
        map = mHelp.getMapParem(map);

        return mService.getOffLineMainBanner(map).subscribeOn(Schedulers.io());
    }


    /**
     * 获取推荐列表
     */

    public Observable<BaseEntity> getRecommandShopList(Map<String, Object> map) {
        map = mHelp.getMapParem(map);

        return mService.getRecommandShopList(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取所有商家行业
     */
    public Observable<BaseEntity> getOffLineAllIndustry(Map<String, Object> map) {
        map = mHelp.getMapParem(map);
        return mService.getOffLineAllIndustry(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取行业滚动广告
     */
    public Observable<BaseEntity> getOffLineShopListAdv(Map<String, Object> map) {
        map = mHelp.getMapParem(map);
        return mService.getOffLineShopListAdv(map).subscribeOn(Schedulers.io());
    }


    /**
     * 获取行业商家列表
     */
    public Observable<BaseEntity> getOfflineShopList(Map<String, Object> map) {
        map = mHelp.getMapParem(map);
        return mService.getOfflineShopList(map).subscribeOn(Schedulers.io());
    }


    /**
     * 获取行业商品列表
     */
    public Observable<BaseEntity> getOfflineProductList(Map<String, Object> map) {
        map = mHelp.getMapParem(map);
        return mService.getOfflineProductList(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取商家详情
     */

    public Observable<BaseEntity> getOfflineShopDetail(Map<String, Object> map) {
        map = mHelp.getMapParem(map);
        return mService.getOfflineShopDetail(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取评论列表
     */
    public Observable<BaseEntity> getShopCommand(Map<String, Object> map) {
        map = mHelp.getMapParem(map);
        return mService.getShopCommand(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取筛选列表
     */
    public Observable<BaseEntity> getScreenList(Map<String, Object> map) {
        map = mHelp.getMapParem(map);
        return mService.getScreenList(map).subscribeOn(Schedulers.io());
    }

    /**
     * 设置和取消收藏
     */
    public Observable<BaseEntity> setFavorite(Map<String, Object> map) {
        // setFavorite and delFavorite hit different paths, COLLECTION and COLLECTION_DEL, with the
        // same parameter handling.
        map = mHelp.getMapParem(map);
        return mService.setFavorite(map).subscribeOn(Schedulers.io());
    }

    /**
     * 取消收藏
     */
    public Observable<BaseEntity> delFavorite(Map<String, Object> map) {
        map = mHelp.getMapParem(map);
        return mService.delFavorite(map).subscribeOn(Schedulers.io());
    }

    /**
     * 核销
     */
    public Observable<BaseEntity>getVerification(Map<String,Object>map){
        // Used by VerificationActivity with a map holding ticket_no.
        map=mHelp.getMapParem(map);
        return mService.getVerification(map).subscribeOn(Schedulers.io());
    }
}
