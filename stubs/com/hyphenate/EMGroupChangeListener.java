/*
 * Stand-in for the Hyphenate (Easemob) IM cloud SDK, which cannot be had here: part of the small
 * chat service that runs inside the app's process (see com.hyphenate.chat.EMClient).
 * Hears group events. The app has two listeners that override different sets of these methods,
 * so the methods only one of them overrides have empty defaults.
 */
package com.hyphenate;

import com.hyphenate.chat.EMMucSharedFile;

import java.util.List;

public interface EMGroupChangeListener {
    void onInvitationReceived(String groupId, String groupName, String inviter, String reason);

    void onInvitationAccepted(String groupId, String invitee, String reason);

    void onInvitationDeclined(String groupId, String invitee, String reason);

    void onUserRemoved(String groupId, String groupName);

    void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage);

    void onAdminAdded(String groupId, String admin);

    void onAdminRemoved(String groupId, String admin);

    void onOwnerChanged(String groupId, String newOwner, String oldOwner);

    void onMemberJoined(String groupId, String member);

    void onMemberExited(String groupId, String member);

    default void onRequestToJoinReceived(String groupId, String groupName, String applicant, String reason) {
    }

    default void onRequestToJoinAccepted(String groupId, String groupName, String accepter) {
    }

    default void onRequestToJoinDeclined(String groupId, String groupName, String decliner, String reason) {
    }

    default void onGroupDestroyed(String groupId, String groupName) {
    }

    default void onMuteListAdded(String groupId, List<String> mutes, long muteExpire) {
    }

    default void onMuteListRemoved(String groupId, List<String> mutes) {
    }

    default void onAnnouncementChanged(String groupId, String announcement) {
    }

    default void onSharedFileAdded(String groupId, EMMucSharedFile sharedFile) {
    }

    default void onSharedFileDeleted(String groupId, String fileId) {
    }

    default void onApplicationAccept(String groupId, String groupName, String accepter) {
    }

    default void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
    }

    default void onApplicationReceived(String groupId, String groupName, String applicant, String reason) {
    }

    default void onBlackListAdded(String groupId, String[] members) {
    }

    default void onBlackListRemoved(String groupId, String[] members) {
    }

    default void onInvitationFailure(String groupId, String groupName, String invitee, String reason) {
    }
}
