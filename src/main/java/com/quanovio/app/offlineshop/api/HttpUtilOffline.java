/*
 * Relative paths of the offline-shop endpoints, used by the @POST annotations in OfflineService
 * and resolved against the base URL set in OfflineApi.
 */
package com.quanovio.app.offlineshop.api;

/**
 * The paths have no leading slash, so Retrofit appends them to the base path ending in v1offline/;
 * adding a slash would drop that part and resolve from the host root. COLLECTION and
 * COLLECTION_DEL are separate endpoints: one toggles a favorite and the other deletes it.
 * GET_OFFLINE_SHOP_LIST takes the filter fields listed in its comment, with order_type choosing
 * the sort.
 */
public class HttpUtilOffline {
    /**
     * 获取行业列表
     */
    public static final String GET_OFFLINE_INDUSTRY = "supply/industry/Lists";

    /**
     * 获取Banner广告
     */
    public static final String GET_OFFLINE_MAIN_BANNER = "atds/index/GetTopGgs";

    /**
     * 获取广告
     */
    public static final String GET_OFFLINE_MAIN_ADV = "atds/index/GetMiddleGgs";
    /**
     * 获取推荐商家
     */
    public static final String GET_OFFLINE_MAIN = "supply/supply/Index";

    /**
     * 全部行业
     */

    public static final String GET_OFFLINE_ALL_INDUSTRY = "supply/industry/SubLists";
    /**
     * 获取行业滚动广告
     */
    public static final String GET_OFFLINE_SHOPLIST_ADV = "atds/industry/GetTopGgs";
    /**
     * 推荐商家 列表
     */
    public static final String SUPPLY_RECOMMEND_LIST = "supply/supply/GuessYouLikeLists";


    /**
     * 推荐中获取筛选列表
     * supply_industry_id  今年筛选
     * supply_district_id  区域筛选
     * supply_area_id  地域
     * <p>
     * order_type    ordernew	按新店排序、orderhot	按热度排序、orderreputation	按口碑排序、orderrecommend	按推荐排序'）
     */
    public static final String GET_OFFLINE_SHOP_LIST = "supply/supply/Lists";


    /**
     * 商家详情
     * supply_id
     */
    public static final String GET_OFFLINE_SHOP_DETAIL = "supply/supply/GetSupplyInfo";

    /**
     * 猜您喜欢 列表
     */
    public static final String GET_OFFLINE_PRODUCT_LIST = "product/product/GuessYouLikeLists";

    /**
     * 获取商家筛选列表
     */
    public static final String GET_SCREEN_LIST = "supply/supply/GetListsFileterConditions";

    /**
     * 获取评论列表
     */
    public static final String GET_SHOP_COMMAND = "supply/supply/GetEvaLists";
    /**
     * 添加到收藏或取消收藏
     */
    public static final String COLLECTION = "user/favorite/SetFavorite";
    /**
     * 取消收藏
     */

    public static final String COLLECTION_DEL = "user/favorite/Delete";
    /**
     * 核销
     */
    public static final String USETICKET = "supply/order/UseTicket";



    
}
