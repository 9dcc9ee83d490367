/*
 * Holds two single ProductEntity values, youLikeList and youLikeList1, rather than lists. Each has
 * a plain getter and setter, and each stays null until set.
 */
package com.quanovio.app.mall.bean;

import com.quanovio.app.base.fragment.mall.model.ProductEntity;

public class MallDataListBean {
    private ProductEntity youLikeList;
    private ProductEntity youLikeList1;
    public ProductEntity getYouLikeList() {
        return youLikeList;
    }

    public void setYouLikeList(ProductEntity youLikeList) {
        this.youLikeList = youLikeList;
    }

    public ProductEntity getYouLikeList1(){
        return youLikeList1;
    }

    public void setYouLikeList1(ProductEntity youLikeList1){
        this.youLikeList1 = youLikeList1;
    }
}
