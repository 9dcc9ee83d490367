/*
 * Pairs the shop page's view and presenter interfaces. The presenter loads data and hands it to
 * the view through the show methods. The view asks the presenter for the "you like" product list
 * or its next page.
 */
package com.quanovio.app.base.fragment.mall;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.base.fragment.mall.model.AdvertEntity;
import com.quanovio.app.base.fragment.mall.model.MallBean;
import com.quanovio.app.base.fragment.mall.model.NavBean;
import com.quanovio.app.base.fragment.mall.model.NoticeBean;
import com.quanovio.app.base.fragment.mall.model.ProductCountBean;
import com.quanovio.app.base.fragment.mall.model.ProductEntity;

import java.util.List;

public class MallContract {

    public interface View extends BaseFragmentView<Presenter> {

        void showBanner(List<AdvertEntity> list);

        void showNewProduct(List<ProductEntity> list);

        void showYouLike(List<ProductEntity> list);

        void showAdver(List<AdvertEntity> list, int position);

        void showMenu(List<NavBean> list);

        void showNotify(List<NoticeBean.DataBean> list);

        void showProduct(List<MallBean> list, ProductCountBean productCountBean);

        /**
         * Called when a load fails, so the view can end any running refresh or load-more
         * indicator.
         */
        void showError();
        /**
         * Tells the view that the "you like" list has no further pages.
         */
        void showNoMore();

    }

    public interface Presenter extends BasePresenter {

        void loadMoreYouLike();

        void loadYouLike();
    }
}
