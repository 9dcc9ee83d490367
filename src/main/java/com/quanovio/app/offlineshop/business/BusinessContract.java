/*
 * Declares how the offline shop screen's presenter and view talk to each other: the presenter
 * loads data for a city, and the view receives each part of the screen through its own show
 * callback.
 */
package com.quanovio.app.offlineshop.business;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.base.fragment.mall.model.AdvertEntity;
import com.quanovio.app.offlineshop.bean.AllIndustryBean;
import com.quanovio.app.offlineshop.bean.OfflineShopBean;

import java.util.List;

public class BusinessContract {
    public interface Presenter extends BasePresenter {
        /**
         * Reloads the screen for the given city name, used after a city is picked.
         */
        void loadData(String cityName);

        /**
         * Called by the activity for the load-more gesture.
         */
        void loadYouLike();

    }

    public interface View extends BaseFragmentView<Presenter> {


        /**
         * Called when a load fails, so the view can close its pending refresh or load-more
         * indicator.
         */
        void showError();

        void showYouLike(List<OfflineShopBean> listYouLike);

        void showBanner(List<AdvertEntity> mList8);

        void showAdver(List<AdvertEntity> adList);

        void showMenu(List<AllIndustryBean> menuList);

    }
}
