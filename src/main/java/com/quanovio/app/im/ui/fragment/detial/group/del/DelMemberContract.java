/*
 * Pairs the delete-members screen with its presenter: the presenter loads a group's members and
 * deletes the chosen ones, then tells the view to refresh the list or that the deletion succeeded.
 */
package com.quanovio.app.im.ui.fragment.detial.group.del;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.im.model.entity.GroupMember;

import java.util.List;

/**
 * 删除群成员
 *
 */

public interface DelMemberContract {
    interface View extends BaseFragmentView<DelMemberContract.Presenter>{
        /** 显示群成员 **/
        void showMembers();
        /** 删除成功 **/
        void deleteSuccess();
    }
    interface Presenter extends BasePresenter {
        /** 获取所有群成员 **/
        void getAllMember(String groupId);
        /** 删除群成员 **/
        void deleteMembers(String groupId,List<GroupMember> deleteMember);
    }
}
