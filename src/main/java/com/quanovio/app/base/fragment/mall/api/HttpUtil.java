/*
 * Collects endpoint paths as public static final Strings, grouped by first segment: basic/ for
 * shared lists such as navigation, ads, areas and versions, buyer/ for cart, orders, reviews and a
 * product list, supply/ for supplier and product data, and user/ for services, favorites and
 * sharing. Being compile-time constants, they can appear inside annotation values such as
 * Retrofit's @POST, and with no leading slash they resolve under a Retrofit base URL's path rather
 * than its host root.
 */
package com.quanovio.app.base.fragment.mall.api;

public class HttpUtil {

    //我的服务
    public static final String MY_SERVICE = "user/user/Myservice";
    //购物车添加
    public static final String SHOPPINGCAR_ADD = "buyer/cart/Add";
    //公告列表
    public static final String NOTICE_LIST = "basic/notice/Lists";
    //商品-列表
    public static final String PRODUCT_LIST = "buyer/tbk/TaobaoLists";
    //微商城-列表
    public static final String PRODUCT_INDEX_LIST = "basic/product/Index";
    //微商城-列表
    public static final String PRODUCT_INDEX_LIST2 = "basic/product/IndexTwo";

    //导航栏目-列表
    public static final String NAV_LIST = "basic/nav/Lists";
    //广告/幻灯-列表
    public static final String ADVERT_LIST = "basic/atvert/Lists";
    //获取子属性值
    public static final String GET_CHILEAREA = "basic/area/GetChildArea";
    /**
     * 产地-供应商列表
     */
    public static final String SUPPLY_LIST = "supply/supply/Lists";
    //需求-行业列表
    public static final String INDUSTRY_LIST = "basic/industry/Lists";

    //获取供求信息
    public static final String SUPPLY_DETAIL = "supply/supply/GetSupplyIndex";
    //获取品类
    public static final String CATEGORY_LIST = "basic/category/Lists";
    //供应商-分栏目
    public static final String SCATEGORY_LIST = "supply/scategory/Lists";
    //收藏
    public static final String COLLECTION = "user/favorite/SetFavorite";
    //取消收藏和删除收藏
    public static final String COLLECTION_DEL = "user/favorite/Delete";
    //获取产品详情
    public static final String PRODUCT_DETAIL = "supply/product/GetProductDetail";
    //店铺推荐产品
    public static final String SUPPLY_RECOMMEND_LIST = "supply/supply/RecommendLists";
    //产品详情-供应商的产品基本信息
    public static final String PRODUCT_DETAIL_SUPPLY = "supply/product/GetSupplyProductInfo";
    //商城产品型号扩展属性信息
    public static final String PRODUCT_INFO = "basic/product_ext/Info";
    //产品评论
    public static final String PRODUCT_COMMAND = "buyer/evaluate/GetEvaluationByType";

    //区域
    public static final String HOTCITY_LIST = "basic/area/GetHotArea";
    //推荐产品
    public static final String GET_SUPPLY_RECOMMAND = "supply/product/GetRecommendProductList";
    //商城产品型号扩展属性信息
    public static final String PRODUCT_PF_EXT = "supply/product/GetSpecByCloudbuy";
    //获取店铺评论
    public static final String GET_SHOP_COMMAND = "supply/supply/GetEvaLists";
    //获取筛选信息
    public static final String GET_SCREEN_LIST = "supply/supply/GetListsFileterConditions";

    /**
     * Version lookup, under the basic group with the other shared lookups.
     */
    public static final String APP_VERSION = "basic/version/GetVersion";
    //微商城创建订单
    public static final String QUICKORDER = "buyer/quickorder/CreateQuickOrder";
    //供应信息分享参数
    public static final String SHARE = "user/share/GetShareData";

    /**
     * Product lookup by barcode, under basic/product like PRODUCT_INDEX_LIST.
     */
    public static final String PRODUCT_BAR_CODE = "basic/product/GetProductByBarcode";

    //所有地区
    public static final String AREA_LIST = "basic/area/GetAllArea";
    /**
     * Brand list; like the other list endpoints its path ends in the Lists action.
     */
    public static final String BRAND_LIST = "basic/brand/Lists";
}
