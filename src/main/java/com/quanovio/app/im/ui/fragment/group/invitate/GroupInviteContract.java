/*
 * Defines the two sides of the group invitation screen: the presenter loads invitation details and
 * submits the audit for an id, and the view shows details and reacts to a successful audit.
 */
package com.quanovio.app.im.ui.fragment.group.invitate;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.im.pojo.GroupInvitateInfo;

public interface GroupInviteContract {
    interface Presenter extends BasePresenter {
        void getInvitateInfo(String id);

        void groupAudit(String id);
    }

    interface View extends BaseFragmentView<Presenter> {
        void showInvitateInfo(GroupInvitateInfo invitateInfo);

        void auditSuccess();
    }
}
