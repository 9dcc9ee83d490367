/*
 * Declares the two sides of the blacklist screen: the view redraws once data is ready, and the
 * presenter loads that data on request.
 */
package com.quanovio.app.im.ui.fragment.setting.item.blacklist;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;

public interface BlackListFragmentContract {

    /**
     * 显示黑名单列表，滑动列表
     */
    interface View extends BaseFragmentView<Presenter> {
        void showData();
    }

    /**
     * 获取黑名单列表
     */
    interface Presenter extends BasePresenter {
        void getData();
    }
}
