/*
 * Pairs the shop page's presenter and view: the presenter loads data and toggles favourites, and
 * the view renders data and the loading dialog.
 */
package com.quanovio.app.mall;

import com.quanovio.app.base.base.BaseActivityView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.mall.bean.StoreDetailsBean;

public class StoreDetailsContract {
    public interface Presenter extends BasePresenter {
        void loadProducts();

        void loadMoreProducts();

        void collection(int type, String uid);//0 是添加收藏，1是取消收藏
    }

    public interface View extends BaseActivityView<StoreDetailsContract.Presenter> {
        void showData(StoreDetailsBean mEntity);

        /**
         * Receives the new favourite flag after a successful toggle.
         */
        void changeCollection(int type);

        void showLoading();

        void hideLoading();
    }
}
