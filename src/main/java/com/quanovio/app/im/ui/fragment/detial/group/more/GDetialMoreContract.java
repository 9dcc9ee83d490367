/*
 * Declares the view and presenter pair for the group member screen: the presenter loads or filters
 * members, the view redraws them.
 */
package com.quanovio.app.im.ui.fragment.detial.group.more;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;

public interface GDetialMoreContract {

    interface View extends BaseFragmentView<Presenter> {
        void showMember();

    }

    interface Presenter extends BasePresenter {

        void getMembers(String groupId);

        void searchGroup(String toString, String mGroupId);
    }
}
