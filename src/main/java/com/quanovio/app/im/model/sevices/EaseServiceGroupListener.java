/*
 * Keeps local group and member storage in step with group-change callbacks from the Hyphenate SDK,
 * scoping every read and write to the account held in service.mOwner. When the user is removed or
 * a group is destroyed, the group row is deleted first and its members only if that deletion
 * reports true. On an auto-accepted invitation the group info and full member list are fetched
 * from the network and both are saved. Member join and exit re-fetch and save the whole member
 * list. The remaining callbacks have empty bodies, and inner subscriptions report only through the
 * sus and fail logging helpers.
 */
package com.quanovio.app.im.model.sevices;

import android.util.Log;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMMucSharedFile;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.model.local.ImLocalContract;
import com.quanovio.app.im.model.local.im_group.ImGroupmpl;
import com.quanovio.app.im.model.local.im_group_member.ImGroupMembermpl;
import com.quanovio.app.im.model.net.ImNetContract;
import com.quanovio.app.im.model.net.im_group.ImChatGroupImpl;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.RxSchedulers;

import java.util.List;

class EaseServiceGroupListener implements EMGroupChangeListener {

    private static final String TAG = "EaseService";

    /**
     * Only its mOwner is read, as the owner key passed to every local store call.
     */
    final EaseService service;

    EaseServiceGroupListener(EaseService service) {
        this.service = service;
    }

    /**
     * 收到加入群聊的邀请
     *
     * @param groupId
     * @param groupName
     * @param inviter
     * @param reason
     */
    @Override
    public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {

    }

    /**
     * 收到加入群申请
     *
     * @param groupId
     * @param groupName
     * @param applicant
     * @param reason
     */
    @Override
    public void onRequestToJoinReceived(String groupId, String groupName, String applicant, String reason) {

    }

    /**
     * 加群申请被同意
     *
     * @param groupId
     * @param groupName
     * @param accepter
     */
    @Override
    public void onRequestToJoinAccepted(String groupId, String groupName, String accepter) {

    }

    /**
     * 加群申请被拒绝
     *
     * @param groupId
     * @param groupName
     * @param decliner
     * @param reason
     */
    @Override
    public void onRequestToJoinDeclined(String groupId, String groupName, String decliner, String reason) {

    }

    /**
     * 群邀请被同意
     *
     * @param groupId
     * @param invitee
     * @param reason
     */
    @Override
    public void onInvitationAccepted(String groupId, String invitee, String reason) {

    }

    /**
     * 群邀请被拒绝
     *
     * @param groupId
     * @param invitee
     * @param reason
     */
    @Override
    public void onInvitationDeclined(String groupId, String invitee, String reason) {

    }

    /**
     * 用户被从群中移除
     *
     * @param groupId
     * @param groupName
     */
    @Override
    public void onUserRemoved(String groupId, String groupName) {
        // New store instances are built per callback, so no store state is shared between events.
        final ImLocalContract.IGroup localGroup = new ImGroupmpl();
        final ImLocalContract.IGroupMember mGroupMembermpl = new ImGroupMembermpl();
        // delGroup emits a Boolean; the nested member deletion runs only on true, so members of a
        // group whose row was not deleted are left in place.
        localGroup.delGroup(groupId, service.mOwner)
                .doOnNext(value -> {
                    // The member deletion is a separate subscription whose result only reaches the
                    // log, so its failure never reaches the outer subscriber.
                    if (value)
                        mGroupMembermpl.delAllMembers(groupId, service.mOwner)
                                .subscribe(this::sus, this::fail);
                }).compose(RxSchedulers.io_main()).subscribe(new NextSubscriber<Boolean>() {

            // The emitted result is not used; the callback's work is done in the doOnNext above.
            @Override
            public void dealData(Boolean value) {

            }

        });
    }


    /**
     * 群被解散
     *
     * @param groupId
     * @param groupName
     */
    @Override
    public void onGroupDestroyed(String groupId, String groupName) {
        // Same sequence as onUserRemoved: delete the group, then its members only if that deletion
        // returned true.
        final ImLocalContract.IGroup localGroup = new ImGroupmpl();
        final ImLocalContract.IGroupMember mGroupMembermpl = new ImGroupMembermpl();
        localGroup.delGroup(groupId, service.mOwner)
                .doOnNext(value -> {
                    if (value)
                        mGroupMembermpl.delAllMembers(groupId, service.mOwner)
                                .subscribe(this::sus, this::fail);
                }).compose(RxSchedulers.io_main()).subscribe(new NextSubscriber<Boolean>() {

            @Override
            public void dealData(Boolean value) {

            }

        });

    }

    /**
     * 收到加群的邀请，该SDK默认选择自动加群，并在该回调通知应用
     *
     * @param groupId
     * @param inviter
     * @param inviteMessage
     */
    @Override
    public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
        LogUtil.i(TAG, "========onAutoAcceptInvitationFromGroup=========");

        final ImNetContract.ImChatGroup chatGroup = new ImChatGroupImpl();
        final ImLocalContract.IGroup localGroup = new ImGroupmpl();
        final ImLocalContract.IGroupMember mGroupMembermpl = new ImGroupMembermpl();

        // Each fetched ImGroup starts two independent subscriptions, one saving the group and one
        // fetching and saving its members, so nothing orders the member save after the group save.
        chatGroup.getSingleGroupInfo(groupId)
                .doOnNext(imGroup -> {
                    localGroup.saveGroup(imGroup, service.mOwner)
                            .subscribe(this::sus, this::fail);


                    // sus logs twice on success, once for the saved member list and once for the
                    // outer fetch, while a failure in either is passed to fail.
                    chatGroup.getAllGroupMembers(groupId).doOnNext(groupMembers -> mGroupMembermpl.saveGroupMembers(groupMembers, groupId, service.mOwner).subscribe(this::sus, this::fail))
                            .subscribe(this::sus, this::fail);

                })
                .compose(RxSchedulers.io_main()).subscribe(new NextSubscriber<ImGroup>() {

            // The outer subscriber ignores the group; saving happens in doOnNext.
            @Override
            public void dealData(ImGroup value) {

            }

        });
    }

    /**
     * 群禁言列表增加
     *
     * @param groupId
     * @param muteMembers
     * @param muteExpire
     */
    @Override
    public void onMuteListAdded(String groupId, List<String> muteMembers, long muteExpire) {

    }

    /**
     * 群禁言列表移除
     *
     * @param groupId
     * @param unmutedMembers
     */
    @Override
    public void onMuteListRemoved(String groupId, List<String> unmutedMembers) {

    }

    /**
     * 增加管理员
     *
     * @param groupId
     * @param admin
     */
    @Override
    public void onAdminAdded(String groupId, String admin) {

    }

    /**
     * 管理员移除
     *
     * @param groupId
     * @param admin
     */
    @Override
    public void onAdminRemoved(String groupId, String admin) {

    }

    /**
     * 群所有者变动
     *
     * @param groupId
     * @param newOwner
     * @param oldOwner
     */
    @Override
    public void onOwnerChanged(String groupId, String newOwner, String oldOwner) {

    }

    /**
     * 群成员新增
     *
     * @param groupId
     * @param member
     */
    @Override
    public void onMemberJoined(String groupId, String member) {
        // The whole member list is re-fetched and saved instead of adding only the joined member,
        // so local data mirrors the server list at fetch time.
        final ImNetContract.ImChatGroup chatGroup = new ImChatGroupImpl();
        final ImLocalContract.IGroupMember mGroupMembermpl = new ImGroupMembermpl();
        // No scheduler is composed here, so this chain runs wherever getAllGroupMembers emits, and
        // the empty error handler drops fetch failures without logging them.
        chatGroup.getAllGroupMembers(groupId)
                .doOnNext(memberList ->
                        mGroupMembermpl.saveGroupMembers(memberList, groupId, service.mOwner).subscribe(this::sus, this::fail)
                )
                .subscribe(memberList -> {

                }, throwable -> {

                });
    }

    /**
     * 群成员退出
     *
     * @param groupId
     * @param member
     */
    @Override
    public void onMemberExited(String groupId, String member) {
        final ImNetContract.ImChatGroup chatGroup = new ImChatGroupImpl();
        final ImLocalContract.IGroupMember mGroupMembermpl = new ImGroupMembermpl();
        // Same full re-fetch as onMemberJoined; the departed member is dropped only if the saved
        // list replaces the old one.
        chatGroup.getAllGroupMembers(groupId)
                .doOnNext(memberList ->
                        mGroupMembermpl.saveGroupMembers(memberList, groupId, service.mOwner).subscribe(this::sus, this::fail)
                )
                .subscribe(memberList -> {

                }, throwable -> {
                    // Unlike onMemberJoined, fetch failures here are logged.
                    fail(throwable);
                });
    }

    /**
     * 群公告变更
     *
     * @param groupId
     * @param announcement
     */
    @Override
    public void onAnnouncementChanged(String groupId, String announcement) {

    }

    /**
     * 群共享文件新增
     *
     * @param groupId
     * @param sharedFile
     */
    @Override
    public void onSharedFileAdded(String groupId, EMMucSharedFile sharedFile) {

    }

    /**
     * 群共享文件删除
     *
     * @param groupId
     * @param fileId
     */
    @Override
    public void onSharedFileDeleted(String groupId, String fileId) {

    }

    /**
     * Ignores its argument and logs a fixed marker, used as the success handler for every inner
     * subscription.
     */
    final void sus(Object object) {
        LogUtil.i(TAG, "=============sus================");
    }

    final void fail(Throwable throwable) {
        // Logs the full stack trace at info level, so failures show up only in the log.
        LogUtil.i(TAG, Log.getStackTraceString(throwable));
    }

}
