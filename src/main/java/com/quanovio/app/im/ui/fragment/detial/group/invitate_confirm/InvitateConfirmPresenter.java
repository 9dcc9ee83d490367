/*
 * Joins the current chat user to a group through ImDataRepository and hands the resulting group to
 * the view. The constructor registers itself with the view; unsubscribe drops the view reference.
 */
package com.quanovio.app.im.ui.fragment.detial.group.invitate_confirm;

import com.hyphenate.chat.EMClient;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.utils.LogUtil;

public class InvitateConfirmPresenter implements InvitateConfirmContract.Presenter {

    private static final String TAG = "ImChatGroupImpl";

    private InvitateConfirmContract.View mView;
    private ImDataRepository mImDataRepository;

    public InvitateConfirmPresenter(InvitateConfirmContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mImDataRepository = ImDataRepository.getInstance();
    }

    @Override public void subscribe() { }

    @Override public void unsubscribe() {
        mView = null;
    }

    @Override public void enterGroup(String gid) {
        // The member added is the user logged in to the Hyphenate EMClient, not a value passed in
        // by the view.
        String id = EMClient.getInstance().getCurrentUser();
        LogUtil.i(TAG, gid + "============" + id);
        mImDataRepository.addGroupMembers(gid, id, new NextSubscriber<ImGroup>() {
            @Override public void dealData(ImGroup group) {
                // Runs when the repository emits a group; the view then branches on its mInviteId.
                mView.addSuccess(group);
            }
        });
    }
}
