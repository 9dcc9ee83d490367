/*
 * Declares the IM data-access contracts as six nested interfaces, each marked @WorkerThread so its
 * methods are meant to be called off the Android main thread. Query and update groups (common
 * data, friends, settings, groups, red packets) hand results back as RxJava Observables, so a
 * caller subscribes to receive the value. ImChatDao is the exception: its send methods return
 * void, apart from sendRevokeMessage, which returns the Hyphenate EMMessage it built.
 * ImChatDaoImpl implements ImChatDao by building Hyphenate messages and handing them to the chat
 * client.
 */
package com.quanovio.app.im.model.net;

import android.support.annotation.WorkerThread;

import com.hyphenate.chat.EMMessage;
import com.quanovio.app.im.model.entity.BlackUser;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.model.entity.GroupMember;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.model.entity.ImSetting;
import com.quanovio.app.im.model.protocol.im_contact.PRContactList;
import com.quanovio.app.im.model.protocol.im_contact.PSContactList;
import com.quanovio.app.im.pojo.GroupInvitateInfo;
import com.quanovio.app.im.pojo.Share2Con;
import com.quanovio.app.im.pojo.ShareData;
import com.quanovio.app.im.pojo.redpacket.PacketLost;
import com.quanovio.app.im.pojo.redpacket.RedPacketInfo;
import com.quanovio.app.im.pojo.redpacket.RedPactetRList;
import com.quanovio.app.im.pojo.redpacket.RedPactetSList;
import com.quanovio.app.im.pojo.redpacket.RedPaketSBack;
import com.quanovio.app.im.pojo.redpacket.TransferInfo;

import io.reactivex.Observable;

import java.util.List;

public interface ImNetContract {

    /**
     * A single query that yields ShareData through an Observable, so the caller gets it by
     * subscribing.
     */
    @WorkerThread
    interface ImCommon {

        Observable<ShareData> getSmsShare();
    }

    /**
     * Send-only operations with no completion result: the caller learns nothing about delivery
     * through this interface. chatType is a plain int, and ImChatDaoImpl treats 1 as group chat
     * and any other value as the message's default type.
     */
    @WorkerThread
    interface ImChatDao {

        /**
         * In ImChatDaoImpl transferId and transferR land in two separate message attributes, with
         * transferR under CUSTOM_MSG_ID.
         */
        void sendTransferReject(int chatType, String chatUid, String msg, String transferR, String transferId);

        void sendTransferCollect(int chatType, String chatUid, String msg,
                                 String transferId, String transferAmount);

        void sendReadPacketReceive(int chatType, String chatUid, String msg,String readPacketID);


        void sendInvateMember(int chatType, String chatUid, String msg);

        /**
         * memeberIds is one String rather than a list, so the caller joins several ids into one
         * value.
         */
        void sendDelMember(int chatType, String chatUid, String memeberIds);

        void sendCreateGroup(int chatType, String chatUid, String msg);

        void sendRelationChange(int chatType, String uid);

        void sendTransfer(int chatType, String chatUid, String msg, String transferId, String transferAmount);

        void sendReadPacket(int chatType, String chatUid, String tip, String redPacketId);

        void sendText(int chatType, String chatUid, String content);

        void sendImage(int chatType, String chatUid, String imagePath, boolean isFullPicture);

        void sendVoice(int chatType, String chatUid, String filePath, int len);

        void sendVideo(int chatType, String chatUid, String videoPath, String file2, int
                length);

        void sendLocation(int chatType, String chatUid, float latitude, float longitude, String
                locationAddress);

        void sendImages(int chatType, String chatUid, List<String> imagePaths, boolean
                isFullPicture);

        void sendFile(int chatType, String chatUid, String filePath);

        /**
         * Returns the message handed to the chat client, so the caller can keep a reference to
         * what was sent.
         */
        EMMessage sendRevokeMessage(int chatType, String chatUid, String msgId);

        void sendLocalNotice(int chatType, String chatUid, String msg);

        void sendFocus(int chatType, String chatUid, String select);

        void sendShare(int chatType, String chatUid, Share2Con share2Con);

        /**
         * Whatever the first parameter's name, ImChatDaoImpl reads it as chatType, so passing 1
         * makes this a group message.
         */
        void sendGroupNameChange(int SingleChat, String chatUid, String msg);

        /**
         * msgFrom is given apart from chatUid because in a group send chatUid names the receiving
         * group; ImChatDaoImpl stores msgFrom as the packet's origin.
         */
        void sendGroupReadPacketReceive(int groupChat, String chatUid, String msg,String readPacketID, String msgFrom);

        /**
         * The only send method without a chatType; ImChatDaoImpl always sends it as a group
         * message addressed to uid.
         */
        void sendInvitateGroupConfim(String uid,String msgId,String owner,String tips);
    }

    /**
     * Contact, follow and per-user operations, each answering through an Observable that the
     * caller subscribes to.
     */
    @WorkerThread
    interface ImChatFriends {
        /**
         * Takes a PSContactList request and answers with a PRContactList.
         */
        Observable<PRContactList> synLocalContact(final PSContactList sContactList);

        Observable<List<Friends>> getChatFriends();

        Observable<List<Friends>> getChatFllowers();

        Observable<List<Friends>> getChatFans();

        Observable<List<Friends>> getAllFriends();

        Observable<Friends> getUserInfo(String chatUid);

        /**
         * The four methods from here form two do/doUn pairs keyed by uid, each emitting a Boolean.
         */
        Observable<Boolean> doSingleShiled(String uid);

        Observable<Boolean> doSingleUnShiled(String uid);

        Observable<Boolean> doSingleDisturb(String uid);

        Observable<Boolean> doSingleUnDisturb(String uid);

        Observable<Boolean> reMarkUserName(String uid, String mark);


        Observable<Boolean> focusSomeOne(String uid);

        Observable<Boolean> unFocusSomeOne(String uid);

        Observable<List<Friends>> search(String key);
    }

    /**
     * getImSeeting reads the whole ImSetting; each other flag has an argument-free Open and Close
     * method that emits a Boolean.
     */
    @WorkerThread
    interface ISetting {
        Observable<ImSetting> getImSeeting();

        Observable<Boolean> setSNoticeOpen();

        Observable<Boolean> setSNoticeClose();

        Observable<Boolean> setRNoticeOpen();

        Observable<Boolean> setRNoticeClose();

        Observable<Boolean> setVoiceAvailableOpen();

        Observable<Boolean> setVoiceAvailableClose();

        Observable<Boolean> setVibrateAvailableOpen();

        Observable<Boolean> setVibrateAvailableClose();

        Observable<Boolean> setEnter4SendMsgOpen();

        Observable<Boolean> setEnter4SendMsgClose();

        Observable<Boolean> setReceiver2VoiceOpen();

        Observable<Boolean> setReceiver2VoiceClose();

        Observable<Boolean> disturbPattern();

        /**
         * Overload of disturbPattern that takes a start and end as longs, while the form above
         * takes no window at all.
         */
        Observable<Boolean> disturbPattern(long start, long end);

        Observable<List<BlackUser>> getBlackUser();
    }

    /**
     * Group queries and changes, keyed by the group id as a String.
     */
    @WorkerThread
    interface ImChatGroup {
        Observable<List<ImGroup>> getJionedGroup();

        Observable<ImGroup> getSingleGroupInfo(String id);

        Observable<ImGroup> getDetialGroupInfo(String id);

        Observable<List<GroupMember>> getAllGroupMembers(String id);

        Observable<GroupMember> getGroupIMemberbyId(String groupId, String uid);

        /**
         * uids is one String, not a list, so several member ids must be combined into a single
         * value by the caller; the same holds for delGroupMembers.
         */
        Observable<ImGroup> addGroupMembers(String groupId, String uids);

        Observable<ImGroup> delGroupMembers(String groupId, String uids);

        Observable<ImGroup> leaveGroup(String groupid, String uid);


        Observable<Boolean> destoryGroup(String groupId);

        Observable<Boolean> updateGroupName(String groupId, String name);

        Observable<Boolean> updateIco(String groupId, String url);

        Observable<String> getGroupAvatar(String groupId);

        Observable<Boolean> doDisturb(String groupId);

        Observable<Boolean> doShiled(String groupId);

        Observable<Boolean> doUnShiled(String groupId);

        Observable<Boolean> doUnDisturb(String groupId);

        Observable<ImGroup> groupQrInfo(String texts);

        Observable<ImGroup> groupAudit(String groupId);

        Observable<Boolean> groupInvitateOwner(String gid);

        Observable<Boolean> groupMemberInvitate(String gid);

        Observable<Boolean> groupfreeInvitate(String gid);

        /**
         * memeberIds is likewise a single String, and the created group is emitted as an ImGroup.
         */
        Observable<ImGroup> createGroup(String groupName, String memeberIds);

        Observable<GroupInvitateInfo> invitateInfo(String invite);

        Observable<List<String>> getGroupIds(String gid);
    }


    /**
     * Red packet and transfer calls, each answering through an Observable.
     */
    @WorkerThread
    interface IRedPacket {


        Observable<Boolean> packet(String id, String pass);

        Observable<Boolean> receiveConfirm(String id);

        Observable<Boolean> drawRedPacket(String id);

        Observable<Boolean> transferReject(String id);

        Observable<Boolean> letBalance2Wallet();

        Observable<TransferInfo> getTransferInfo(String id);

        Observable<List<PacketLost>> getLostList();


        /**
         * The list calls take a uid plus a page number, so the caller fetches one page per call.
         */
        Observable<RedPactetSList> getSendRedPacketList(String uid, int sendPage);

        Observable<RedPactetRList> getReceiveRedPacketList(String uid, int getPage);

        Observable<RedPacketInfo> getRedPacketInfo(String id);

        /**
         * The amount is a float for red packets but a String for sendTransfer below, so callers
         * must convert to match each signature.
         */
        Observable<RedPaketSBack> sendGroupRedPacket(String chatId, float fee, String five, String ide);

        Observable<RedPaketSBack> sendGroupRandomRedPacket(String chatUid, float fee, String five, String messages);

        Observable<RedPaketSBack> sendSingelRedPacket(String chatUid, float fee, String messages);

        Observable<RedPaketSBack> sendTransfer(String chatUid, String amount, String remark);

        Observable<Boolean> drawSingleRedPacket(String id);
    }
}
