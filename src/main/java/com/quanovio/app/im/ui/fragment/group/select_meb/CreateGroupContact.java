/*
 * Sets the contract between the member-picking screen and its presenter: the presenter loads,
 * searches and submits friends, and the view is told when to redraw, navigate or reset.
 */
package com.quanovio.app.im.ui.fragment.group.select_meb;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.model.entity.ImGroup;

import java.util.List;

public interface CreateGroupContact {

    interface Presenter extends BasePresenter {

        void getData();

        void createGroup(List<Friends> friends);

        void searchFriends(String keyword);

        void getGroupData(String groupId);

        /**
         * Takes a group id and the friends ticked on screen, for adding them to an existing group.
         */
        void invite2Group(String groupId, List<Friends> mLocalCheck);
    }

    interface View extends BaseFragmentView<Presenter> {

        void showInvite(List<String> data);

        void showSearchData();

        void showData();

        void toGroupNameFragment(String param);

        void resetStatus();

        void toGroupCon(ImGroup data);
    }
}
