/*
 * Connects the invitation fragment to ImDataRepository. The constructor registers itself as the
 * view's presenter and captures the view's activity and the repository singleton. Each request
 * builds a NextSubscriber whose dealData forwards the result to the view, passes it to the
 * repository and adds it to one CompositeDisposable; unsubscribe clears that container and
 * detaches the view.
 */
package com.quanovio.app.im.ui.fragment.group.invitate;

import android.app.Activity;

import com.quanovio.app.R;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.pojo.GroupInvitateInfo;

import io.reactivex.disposables.CompositeDisposable;

public class GroupInvitePresenter implements GroupInviteContract.Presenter {
    private GroupInviteContract.View mView;
    private Activity mActivity;
    private ImDataRepository mImDataRepository;
    private CompositeDisposable mDisposable = new CompositeDisposable();

    public GroupInvitePresenter(GroupInviteContract.View view) {
        mView = view;
        // Registration happens in the constructor, which is why the fragment can discard the new
        // instance and still use mPresenter.
        mView.setPresenter(this);
        // The activity is captured once here and later used to close the screen after an audit.
        mActivity = mView.getActivity();
        mImDataRepository = ImDataRepository.getInstance();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Clearing disposes every observer added by getInvitateInfo and groupAudit that is still
        // running.
        mDisposable.clear();
        mView = null;
    }

    @Override
    public void getInvitateInfo(String id) {
        NextSubscriber<GroupInvitateInfo> observer = new NextSubscriber<GroupInvitateInfo>() {
            @Override
            public void dealData(GroupInvitateInfo groupInvitateInfo) {
                mView.showInvitateInfo(groupInvitateInfo);
            }
        };
        mImDataRepository.invitateInfo(id, observer);
        // Added after the request starts so unsubscribe can dispose it.
        mDisposable.add(observer);
    }

    @Override
    public void groupAudit(String id) {
        NextSubscriber<ImGroup> observer = new NextSubscriber<ImGroup>() {
            @Override
            public void dealData(ImGroup imGroup) {
                // A null group or a group without an id produces no finish, message or callback.
                if (imGroup != null&&imGroup.getGroupId()!=null) {
                    // The screen is finished before the message is shown and before the view
                    // updates the chat message.
                    mActivity.finish();
                    mView.showMsg(R.string.audit_success);
                    mView.auditSuccess();
                    
                }
            }
        };
        mImDataRepository.groupAudit(id, observer);
        mDisposable.add(observer);
    }
}
