/*
 * Contract for the single-picture page: the presenter looks up a local image path, saves an image
 * and fetches a group avatar, and the view receives the path and the avatar.
 */
package com.quanovio.app.im.ui.fragment.pic.vp;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;

public interface PicContract {
    interface View extends BaseFragmentView<PicContract.Presenter> {
        void showPath(String imgPath);

        void showGroupAvatar(String imgPath);
    }

    interface Presenter extends BasePresenter {
        void getImagPath(String imgPath);

        void saveImg(String url, String name);

        void getGroupAvatar(String gId);
    }
}
