/*
 * Pairs the shop list screen with its presenter. The View receives filter options, districts, shop
 * pages, an advert, loading state and favourite changes, while the Presenter accepts filtered
 * loads, paging, district reloads and favourite toggles.
 */
package com.quanovio.app.mall;

import com.baidu.mapapi.model.LatLng;
import com.quanovio.app.base.base.BaseActivityView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.base.fragment.mall.model.AdvertEntity;
import com.quanovio.app.mall.bean.BusinessBean;
import com.quanovio.app.mall.bean.POPBean;

import java.util.List;

public class ShopListContract {
    public interface View extends BaseActivityView<Presenter> {
        void showLoading();

        void hideLoading();

        void onError();

        void initData(List<POPBean> industryList, List<POPBean> sortList);

        void initData(List<POPBean> addressList);

        void showBusinessList(List<BusinessBean.ListBean.DataBean> list);

        void showAdver(AdvertEntity mEntity);

        void changeCollection(int Type, int position);

    }

    public interface Presenter extends BasePresenter {
        /**
         * loadMoreBussiness takes no arguments, so paging relies on whatever the presenter keeps
         * from the last call here.
         */
        void loadBussiness(String Industry, String Address, String sortListid, LatLng latlng, String keyword);

        void collection(int type, int position, int id);

        void loadAddress();

        void loadMoreBussiness();
    }
}
