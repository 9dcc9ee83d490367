/*
 * Holds the shop-side HTTP endpoint URLs as string constants. Each endpoint is HTTPURL plus a
 * relative path. IMGURl is the bare host root without the api prefix, so image paths can be
 * appended to it directly. Every field is a compile-time constant, so its value is inlined into
 * any class that references it, and those classes must be recompiled after a change. Paths fall
 * into the basic, supply, user and buyer namespaces on the server.
 */
package com.quanovio.app.merchants.shophttp;

/**
 * Holds no instance state; everything is a static final field.
 */
public class Common {
    /**
     * 接口地址
     */
    public static final String HTTPURL ="https://shop-api.example/api/v1/";

    /*
     获取图片
    * */
    public static final String IMGURl="https://shop-api.example/";


    /*获取商品列表
    * LIST
    * */
    public static final String SHOPCHANGPINLIST=HTTPURL+"basic/product/Lists";

    /*
    * 上传文件
    * */
    public static final String WENJIANSHANGCHUAN=HTTPURL+"user/file/upload";//单文件上传
    /**
     * Differs from the single-file path only by the trailing s. HTTPURL ends in a slash and every
     * path here starts without one, so each concatenation yields exactly one separator.
     */
    public static final String WENJIANSHANGCHUANS=HTTPURL+"user/file/uploads";//多文件上传



    /*
     *店铺退款
     * */
    public static final String REFUNDVIEW=HTTPURL+"basic/refund/View";
    /**
     * These two refund read endpoints sit under basic, while the refund actions from
     * AGREEONLYREFUND onward sit under supply.
     */
    public static final String REFUNDLOGS=HTTPURL+"basic/refund/Logs";
    public static final String REFUNDLISTS=HTTPURL+"basic/refund/Lists";
    /**
     * Although it is listed among the refund entries, this count comes from the supply order
     * namespace, the same one SHANGJIADINGDAN uses.
     */
    public static final String DINGDANSHULIANG=HTTPURL+"supply/sorder/GetStatusCount";//订单数量
    public static final String AGREEONLYREFUND=HTTPURL+"supply/refund/AgreeOnlyRefund";//同意退款（仅退款）
    public static final String AGREERETURNREFUND=HTTPURL+"supply/refund/AgreeReturnRefund";//同意退货退款
    public static final String SELLERSAY=HTTPURL+"supply/refund/SellerSay";//或（重新输入物流单号）
    public static final String GUESTBOOK=HTTPURL+"supply/refund/Guestbook";//（或确认重说）
    public static final String GETREFUSEREASON=HTTPURL+"supply/refund/GetRefuseReason";//拒绝原因列表
    public static final String  REFUSEREFUND=HTTPURL+"supply/refund/RefuseRefund";//拒绝退款
    public static final String  CONFIRM=HTTPURL+"supply/refund/Confirm";//确认换货
    public static final String  REFUNDINFO=HTTPURL+"supply/refund/Info";//退款详情


    /*
     * 订单详情
     * */
    public static final String DINGDANXIANGQING=HTTPURL+"buyer/order/view";//订单详情

    /*
     * 登录，注册
     * */
    public static final String YANZHENGSHANGJIA=HTTPURL+"user/register/EnterInfo";//验证商家
    /**
     * Shares the user/register prefix with YANZHENGSHANGJIA; EnterInfo and Enter are separate
     * endpoints.
     */
    public static final String SHANGJIARUZHU=HTTPURL+"user/register/Enter";//商家入驻





    /*
     * 商家订单
     * */
    public static final String DIANPUSHOUYEXINXI=HTTPURL+"supply/supply/GetSupplyIndex";//店铺收益信息
    /**
     * The order list, shipping and closing endpoints all live under supply/sorder, as does
     * DINGDANSHULIANG.
     */
    public static final String SHANGJIADINGDAN=HTTPURL+"supply/sorder/Lists";//商家订单
    public static final String DINGDANFAHUO=HTTPURL+"supply/sorder/Send";//订单发货
    public static final String GUANBIDINGDAN=HTTPURL+"supply/sorder/CloseOrder";//关闭订单

    /*
     *商家账户
     * */
    public static final String HUOKUANJILU=HTTPURL+"user/money/Lists";//获取货款记录

    /*
     * 店铺分类
     * */
    public static final String YUNFEILIEOBIAO=HTTPURL+"supply/freight/Lists";//运费模板列表
    /**
     * Region data for freight templates comes from the same supply/freight prefix as the template
     * list and save endpoints.
     */
    public static final String GETDAQU=HTTPURL+"supply/freight/GetRegion";//获取大区
    public static final String DELETEYUNFEI=HTTPURL+"supply/freight/Delete";//删除运费
    public static final String ADDYUNFEI=HTTPURL+"supply/freight/AddApp";//创建/修改
    public static final String SHANGJIAFENLEI=HTTPURL+"supply/category/Lists";//商家分类列表
    public static final String ADDSHANGJIAFENLEI=HTTPURL+"supply/category/Insert";//创建商家分类
    public static final String EDITSHANGJIAFENLEI=HTTPURL+"supply/category/Update";//修改商家分类
    /**
     * Resolves to exactly the same path as DELETEYUNFEI, so both constants reach one endpoint.
     */
    public static final String DELETEMOBAN=HTTPURL+"supply/freight/Delete";//删除运费模板
    public static final String DELETESHANGJIAFENLEI=HTTPURL+"supply/category/Delete";//删除商家分类
    //更新店铺搜索类目
    public static final String FENLEIZHI=HTTPURL+"supply/product/UpdateScategory";
    /**
     * 店铺资料
     * */
    public static final String EDITSHOPDATA=HTTPURL+"supply/supply/SetSupplyInfo";//保存编辑店铺资料
    /**
     * Reading and saving shop data use the paired GetSupplyInfo and SetSupplyInfo paths under
     * supply/supply.
     */
    public static final String GETSHOPDATA=HTTPURL+"supply/supply/GetSupplyInfo";//获取店铺数据
    public static final String SHANGXIAJIA=HTTPURL+"supply/product/OnOff";//商品上下架
    public static final String SEARCHLEIMU=HTTPURL+"supply/product/GetCategoryLower";//获取类目商品
    /*
    * 规格管理
    * */
    public static final String FENLEIGUIGE=HTTPURL+"supply/product/GetSpecByCategory";//通过分类获取规格（新增商品使用）

    /**
     * Spec lookup by supply and lookup by category (FENLEIGUIGE) share the supply/product prefix
     * with the spec edit endpoints that follow.
     */
    public static final String SHANGJIAGUIGE=HTTPURL+"supply/product/GetSpecBySupply";//商家规格列表
    public static final String DELETEGUIGE=HTTPURL+"supply/product/DeleteSpecAndSpecValue";//删除规格及规格值
    public static final String DELETEGUIGEZHI=HTTPURL+"supply/product/DeleteSpecValue";//删除规格值
    public static final String CHARUGUIGE=HTTPURL+"supply/product/InsertSpecAndSpecValue";//插入规格
    public static final String ADDGUIGEZHI=HTTPURL+"supply/product/InsertSpecValue";//添加规格值
    public static final String GENGXINGUIGENAME=HTTPURL+"supply/product/UpdateSpecName";//更新规格名称


    /*
    * 店铺商品管理，店铺商品，下架商品，新增商品
    * */
    public static final String GETPEIZHI=HTTPURL+"supply/product/Add";//获取配置
    public static final String GETJIAGETIXI=HTTPURL+"supply/product/GetPriceField";//获取价格体系
    /**
     * Same path as GETPEIZHI, so the URL alone does not tell fetching configuration apart from
     * adding a product.
     */
    public static final String SHANGPINMIAOSHU=HTTPURL+"supply/product/Add";//添加商品及描述
    public static final String SHANGPINLIEBIAO=HTTPURL+"supply/product/Lists";//商品列表
    public static final String EDITSHANGPIN=HTTPURL+"supply/product/Update";//编辑商品
    /**
     * Publishing a new product uses Insert, while EDITSHANGPIN uses Update on the same
     * supply/product prefix.
     */
    public static final String FABUSHANGPIN=HTTPURL+"supply/product/Insert";//发布商品

    /**
     * Product deletion sits under supply/product, while DELETESHANGJIAFENLEI and DELETEYUNFEI use
     * the category and freight prefixes.
     */
    public static final String DELETESHANGPIN=HTTPURL+"supply/product/Delete";//删除商品
    /*
     * 协议url
     * */
    public static final String GETXIEYIURL=HTTPURL+"user/user/GetAgreement";

    /*
    * 获取店铺，商家数据报表，运营数据
    * 1店铺访问量
    * */
    public static final String SHANGJIASHUJUBAOBIAO=HTTPURL+"supply/report/GetSupplyReport";

    /*
   * 店铺，店铺收藏
   * 1店铺列表
   * */
    public static final String TOPSHOUCANG=HTTPURL+"basic/product/GetFavorite";

    /*
    * 获取行业类型
    * */
    public static final String HANGYE=HTTPURL+"basic/industry/Lists";

}
