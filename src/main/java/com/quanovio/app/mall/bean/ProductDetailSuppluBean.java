/*
 * Holds three integer counts, productNumAll, productNumNew and favNumSupply, each 0 until set. The
 * accessors are plain getters and setters.
 */
package com.quanovio.app.mall.bean;

/**
 * 描述: 商品供应商商品详情Bean
 */

public class ProductDetailSuppluBean {


    private int productNumAll;
    private int productNumNew;
    private int favNumSupply;

    public int getProductNumAll() {
        return productNumAll;
    }

    public void setProductNumAll(int productNumAll) {
        this.productNumAll = productNumAll;
    }

    public int getProductNumNew() {
        return productNumNew;
    }

    public void setProductNumNew(int productNumNew) {
        this.productNumNew = productNumNew;
    }

    public int getFavNumSupply() {
        return favNumSupply;
    }

    public void setFavNumSupply(int favNumSupply) {
        this.favNumSupply = favNumSupply;
    }
}
