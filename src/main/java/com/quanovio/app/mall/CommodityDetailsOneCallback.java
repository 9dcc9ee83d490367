package com.quanovio.app.mall;

/**
 * CommodityDetails maps 1 to tab 1 and any other value to tab 2.
 */
public interface CommodityDetailsOneCallback {
    /**
     * function  用于前往对应Fragment显示
     * which  0-商品详情界面  1-商品图文界面  2-商品评论界面
     * 由子类Fragment传递给商品详情类CommodityDetails,用于点击效果实现
     */
    public void onClicks(int which);
}
