/*
 * Retrofit interface declaring the offline-shop endpoints. Every method is a form-encoded POST to
 * a path from HttpUtilOffline and returns an Observable of BaseEntity. OfflineApi implements it
 * through retrofit.create.
 */
package com.quanovio.app.offlineshop.api;

import com.quanovio.app.base.fragment.mall.model.BaseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Only the annotation paths choose each endpoint; method names matter only to the callers in
 * OfflineApi.
 */
public interface OfflineService {
    /**
     * FormUrlEncoded with FieldMap sends each map entry as a form field in the request body.
     * Retrofit rejects a null key or value in the map when it builds the request.
     */
    @FormUrlEncoded
    @POST(HttpUtilOffline.GET_OFFLINE_ALL_INDUSTRY)
    Observable<BaseEntity> getOffLineAllIndustry(@FieldMap Map<String, Object> map);


    @FormUrlEncoded
    @POST(HttpUtilOffline.GET_OFFLINE_INDUSTRY)
    Observable<BaseEntity> getOffLineIndustry(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST(HttpUtilOffline.GET_OFFLINE_MAIN_ADV)
    Observable<BaseEntity> getOffLineMainAdv(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST(HttpUtilOffline.GET_OFFLINE_MAIN_BANNER)
    Observable<BaseEntity> getOffLineMainBanner(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST(HttpUtilOffline.SUPPLY_RECOMMEND_LIST)
    Observable<BaseEntity> getRecommandShopList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST(HttpUtilOffline.GET_OFFLINE_SHOPLIST_ADV)
    Observable<BaseEntity> getOffLineShopListAdv(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST(HttpUtilOffline.GET_OFFLINE_SHOP_LIST)
    Observable<BaseEntity> getOfflineShopList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST(HttpUtilOffline.GET_OFFLINE_PRODUCT_LIST)
    Observable<BaseEntity> getOfflineProductList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST(HttpUtilOffline.GET_OFFLINE_SHOP_DETAIL)
    Observable<BaseEntity> getOfflineShopDetail(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST(HttpUtilOffline.GET_SHOP_COMMAND)
    Observable<BaseEntity> getShopCommand(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST(HttpUtilOffline.GET_SCREEN_LIST)
    Observable<BaseEntity> getScreenList(@FieldMap Map<String, Object> map);

    /**
     * Toggle path for favorites; delFavorite below posts the same kind of map to the delete path.
     */
    @FormUrlEncoded
    @POST(HttpUtilOffline.COLLECTION)
    Observable<BaseEntity> setFavorite(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST(HttpUtilOffline.COLLECTION_DEL)
    Observable<BaseEntity> delFavorite(@FieldMap Map<String, Object> map);

    /**
     * Redeems a ticket: VerificationActivity sends ticket_no here and reads status and info from
     * the result.
     */
    @FormUrlEncoded
    @POST(HttpUtilOffline.USETICKET)
    Observable<BaseEntity>getVerification(@FieldMap Map<String,Object>map);



}
