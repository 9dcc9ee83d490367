/*
 * Pairs the requests of the product detail screen (Presenter) with the callbacks that deliver
 * their results (View). In ProductDetailPresenter, the detail load answers through
 * showProductDetail and then showProductSupplyDetail. Favorite changes answer through
 * changeCollection, getExtId through addShopCar or buyNow, and review requests through
 * showCommandList or showCommandError.
 */
package com.quanovio.app.mall;

import com.quanovio.app.base.base.BaseActivityView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.base.fragment.mall.model.ProductEntity;
import com.quanovio.app.mall.bean.ProductCommandBean;
import com.quanovio.app.mall.bean.ProductDetailBean;
import com.quanovio.app.mall.bean.ProductDetailSuppluBean;

import java.util.List;

public class ProdectDetailContract {

    public interface Presenter extends BasePresenter {

        void loadData(String id);

        /**
         * In ProductDetailPresenter, type "0" adds a favorite and any other value removes it.
         */
        void changeCollection(String id, String type);

        void addShoppingCar(String productId, String count, String ext_id);

        void getPFBuy(String pid, String num, String ext_id);

        void getExtId(String pid, String num, String ext_id, String type);

        /**
         * 根据不同类型获取评论
         */
        void getEvaluationByType(String type);//评论分类

        void getMoreEvaluationByType();     //更多评论

        void getSupplyRecommand(String string); //获取掌柜推荐列表
    }

    public interface View extends BaseActivityView<Presenter> {
        void showLoading();

        void hideLoading();

        void showProductDetail(ProductDetailBean detailBean);

        void showProductSupplyDetail(ProductDetailSuppluBean detailSuppluBean);

        void showError();

        void changeCollection(String state);

        void addShopCar();

        void buyNow(String num, String extId);

        void showCommandList(List<ProductCommandBean> list);

        void showCommandError();


        void showSupplyRecommand(List<ProductEntity> data); //获取掌柜推荐列表返回
    }

}
