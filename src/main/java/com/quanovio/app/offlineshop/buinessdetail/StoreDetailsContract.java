/*
 * Pairs the shop detail screen's view and presenter: the presenter loads data and toggles
 * favourites, reporting back through the view's display, loading, favourite-icon and close
 * callbacks.
 */
package com.quanovio.app.offlineshop.buinessdetail;

import com.quanovio.app.base.base.BaseActivityView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.offlineshop.bean.OfflineShopDetailsBean;

public class StoreDetailsContract {

    public interface View extends BaseActivityView<Presenter> {

        void showData(OfflineShopDetailsBean mEntity);

        void showLoading();

        void hideLoading();

        void changeCollection(int type);

        void back();
    }

    public interface Presenter extends BasePresenter {
        void collection(int type, String id);

    }

}
