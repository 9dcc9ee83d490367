/*
 * Contract for the large-picture pager: the presenter loads a chat's pictures, then the view shows
 * them.
 */
package com.quanovio.app.im.ui.fragment.pic;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;

/**
 * 大图片数据
 */

public interface PicVpContract {
    interface View extends BaseFragmentView<PicVpContract.Presenter> {
        void showData();
    }

    interface Presenter extends BasePresenter {
        void getPic(String chatId);
    }
}
