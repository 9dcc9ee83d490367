/*
 * Declares both sides of the product-list page. The presenter takes a query through loadData and
 * the next page through loadMoreData. It answers through showProductList or showError, with
 * showLoading and hideLoading around a request.
 */
package com.quanovio.app.mall;

import com.quanovio.app.base.base.BaseActivityView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.base.fragment.mall.model.ProductEntity;

import java.util.List;

/**
 * 商品列表页 ({@link CommodityList}) 的 View 与 Presenter 约定
 */
public class CommodityListContract {

    public interface Presenter extends BasePresenter {
        /**
         * 加载
         */
        void loadData(String cid, String keyword, String order_type, String order);

        /**
         * 加载更多
         */
        void loadMoreData();
    }


    public interface View extends BaseActivityView<Presenter> {
        /**
         * 已经加载到数据
         */
        void showProductList(List<ProductEntity> list);

        /**
         * 加载数据失败
         */
        void showError();

        /**
         * 显示加载
         */
        void showLoading();

        /**
         * 隐藏加载
         */
        void hideLoading();
    }
}
