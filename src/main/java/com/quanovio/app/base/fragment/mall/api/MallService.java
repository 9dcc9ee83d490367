/*
 * Retrofit interface for the mall, supply, buyer and user endpoints. Each method sends its map as
 * form-encoded fields in a POST to a path relative to the Retrofit base URL. It returns an RxJava
 * Observable, which makes no request until something subscribes to it. Most calls yield the
 * generic BaseEntity envelope; the two product index calls yield BaseMallBean. Callers own the
 * parameter map and must fill in any signing fields before calling; RequestHelper.getMapParem does
 * this.
 */
package com.quanovio.app.base.fragment.mall.api;

import com.quanovio.app.base.fragment.mall.model.BaseEntity;
import com.quanovio.app.base.fragment.mall.model.BaseMallBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MallService {
    @FormUrlEncoded
    @POST("basic/atvert/Lists")
    Observable<BaseEntity> getAdvertList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("basic/nav/Lists")
    Observable<BaseEntity> getNavList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("basic/category/Lists")
    Observable<BaseEntity> getCategoryList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("basic/notice/Lists")
    Observable<BaseEntity> getNoticeList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/user/Myservice")
    Observable<BaseEntity> myService(@FieldMap Map<String, Object> params);

    /**
     * This and getMallList2 are the only endpoints here that decode into BaseMallBean rather than
     * BaseEntity, so their subscribers take a different type.
     */
    @FormUrlEncoded
    @POST("basic/product/Index")
    Observable<BaseMallBean> getMallList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("basic/product/IndexTwo")
    Observable<BaseMallBean> getMallList2(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("supply/scategory/Lists")
    Observable<BaseEntity> getAllCategories(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("buyer/quickorder/CreateQuickOrder")
    Observable<BaseEntity> getQuickOrder(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("supply/product/GetProductDetail")
    Observable<BaseEntity> getProductDetail(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("supply/product/GetSupplyProductInfo")
    Observable<BaseEntity> getProductDetailSupply(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("buyer/tbk/TaobaoLists")
    Observable<BaseEntity> getProductList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("basic/area/GetAllArea")
    Observable<BaseEntity> getZoning(@FieldMap Map<String, Object> params);

    /**
     * This posts to the same path as getPriceByType below. Any difference in what comes back
     * depends only on the parameters the caller puts in the map.
     */
    @FormUrlEncoded
    @POST("basic/product_ext/Info")
    Observable<BaseEntity> getProductExt(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("supply/product/GetSpecByCloudbuy")
    Observable<BaseEntity> getProductPFExt(@FieldMap Map<String, Object> params);

    /**
     * Shares its path with getProductExt, so a change to that endpoint affects both methods.
     */
    @FormUrlEncoded
    @POST("basic/product_ext/Info")
    Observable<BaseEntity> getPriceByType(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/share/GetShareData")
    Observable<BaseEntity> getShare(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("buyer/evaluate/GetEvaluationByType")
    Observable<BaseEntity> getEvaluationByType(@FieldMap Map<String, Object> params); // 获取产品评论

    @FormUrlEncoded
    @POST("buyer/cart/Add")
    Observable<BaseEntity> addShopingCar(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/favorite/Delete")
    Observable<BaseEntity> delFavorite(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/favorite/SetFavorite")
    Observable<BaseEntity> setFavorite(@FieldMap Map<String, Object> params);

    /**
     * Child areas are fetched one level at a time. The parent to expand is chosen by whatever the
     * caller puts in the map.
     */
    @FormUrlEncoded
    @POST("basic/area/GetChildArea")
    Observable<BaseEntity> getChildArea(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("basic/area/GetHotArea")
    Observable<BaseEntity> getHotArea(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("supply/product/GetRecommendProductList")
    Observable<BaseEntity> getSupplyRecommand(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("supply/supply/GetSupplyIndex")
    Observable<BaseEntity> getSupplyIndex(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("supply/supply/Lists")
    Observable<BaseEntity> getSupplyList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("basic/industry/Lists")
    Observable<BaseEntity> getIndustryList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("basic/product/GetProductByBarcode")
    Observable<BaseEntity> getProductByBarCode(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("basic/brand/Lists")
    Observable<BaseEntity> getBrand(@FieldMap Map<String, Object> params);

    /**
     * 获取版本号
     */
    @FormUrlEncoded
    @POST("basic/version/GetVersion")
    Observable<BaseEntity> getVersion(@FieldMap Map<String, Object> params);
}
