/*
 * Defines the paired roles for the friends list: the presenter loads data, and the view redraws it
 * once loading is done.
 */
package com.quanovio.app.im.ui.fragment.contact.item.friends;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;

public interface FriendsContract {
    interface View extends BaseFragmentView<FriendsContract.Presenter> {
        void showData();
    }

    interface Presenter extends BasePresenter {
        void getData();
    }
}
