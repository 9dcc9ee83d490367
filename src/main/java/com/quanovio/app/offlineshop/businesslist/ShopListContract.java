/*
 * Declares the paired view and presenter interfaces for the offline shop list screen. The
 * presenter loads shops page by page, the banner, sort options, industry menus and area choices,
 * and pushes each result to the view through these callbacks. The view shows a loading state while
 * shops are fetched and an error state when a fetch fails.
 */
package com.quanovio.app.offlineshop.businesslist;

import com.quanovio.app.base.base.BaseActivityView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.base.fragment.mall.model.AdvertEntity;
import com.quanovio.app.mall.bean.POPBean;
import com.quanovio.app.offlineshop.bean.IndustryBean;
import com.quanovio.app.offlineshop.bean.OfflineShopBean;
import com.quanovio.app.offlineshop.businesslist.screenpop.ScreenBean;

import java.util.List;

public class ShopListContract {
    public interface View extends BaseActivityView<Presenter> {
        /**
         * 显示数据
         */
        void showBusinessList(List<OfflineShopBean> list);

        /**
         * 显示左侧数据
         */
        void showClass(List<ScreenBean.SorterBean> sorterBeans);


        /**
         * 显示城市
         */
        void showcity(List<POPBean> sorterBeans);

        /**
         * 显示加载中
         */
        void showLoading();

        /**
         * 加载完成
         */
        void hideLoading();

        /**
         * Called when a shop list request fails, right after hideLoading, so the view can show its
         * failure state.
         */
        void onError();

        /**
         * 展示banner
         */
        void showBanner(List<AdvertEntity> banner);

        /**
         * Receives the industry menus: the second-level list, the full list led by a 全部 entry
         * whose id is empty, and the name to show as selected.
         */
        void initData(List<IndustryBean> listsencond,
                      List<IndustryBean> listAll, String name);
    }

    public interface Presenter extends BasePresenter {
        /**
         * 加载商家列表
         */
        void loadBussiness(String mIndustryId, String categoryid,String mCountyId, String mTownId, String distance, String desc);


        /**
         * 加载更多
         */
        void loadMoreBussiness();

        /**
         * 加载地址数据
         */
        void loadAddress();
    }
}
