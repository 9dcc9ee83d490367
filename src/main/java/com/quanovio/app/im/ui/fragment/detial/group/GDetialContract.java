/*
 * Defines the two sides of the group detail screen. The presenter takes group ids or ImGroup
 * objects to check or change blocking, do-not-disturb, leaving, dismissing, renaming, the icon and
 * the invitation mode. It reports back through View calls that show group info, the block state,
 * and which of three invitation modes applies.
 */
package com.quanovio.app.im.ui.fragment.detial.group;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.im.model.entity.ImGroup;

public interface GDetialContract {
    interface View extends BaseFragmentView<Presenter>{

        void setBlocked(boolean blocked);
        void showGroupInfo(ImGroup imGroup);

        void showOnlyOwnerInvitate();
        void showOwnerInvitate();
        void showFreeInvitate();
    }
    interface Presenter extends BasePresenter{
        void isBlocked(String groupId);
        void blockGroupMessage(ImGroup imGroup);
        void unblockGroupMessage(ImGroup imGroup);
        void destroyGroup(String groupId);

        void disturbingGroup(ImGroup imGroup);
        void unDisturbingGroup(ImGroup imGroup);

        void exitGroup(String groupId);

        /**
         * Takes a string resource id along with the new name; updateGroup below is marked
         * deprecated.
         */
        void updateGrouNmae(int resId,String name,ImGroup imGroup);
        @Deprecated
        void updateGroup(ImGroup imGroup);

        void getGroupInfo(String groupId);

        void groupInvitateOwner(String groupId);
        void groupfreeInvitate(String groupId);
        void groupMemberInvitate(String groupId);
        void updateIco(ImGroup imGroup, String imgPath);
    }
}
