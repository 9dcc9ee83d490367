package com.quanovio.app.im.model;

import android.support.annotation.IntDef;

import com.hyphenate.chat.EMMessage;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.entity.BlackUser;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.model.entity.GroupMember;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.model.entity.ImPic;
import com.quanovio.app.im.model.entity.ImSetting;
import com.quanovio.app.im.model.entity.LocalContact;
import com.quanovio.app.im.model.entity.SearchEntity;
import com.quanovio.app.im.model.protocol.im_contact.PRContactList;
import com.quanovio.app.im.model.protocol.im_contact.PSContactList;
import com.quanovio.app.im.pojo.GroupInvitateInfo;
import com.quanovio.app.im.pojo.Share2Con;
import com.quanovio.app.im.pojo.ShareData;
import com.quanovio.app.im.pojo.redpacket.RedPacketInfo;
import com.quanovio.app.im.pojo.redpacket.RedPactetRList;
import com.quanovio.app.im.pojo.redpacket.RedPactetSList;
import com.quanovio.app.im.pojo.redpacket.RedPaketSBack;
import com.quanovio.app.im.pojo.redpacket.TransferInfo;

import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Data layer interfaces of the IM module. No method here returns a value. Results arrive through
 * the observer, subscriber or consumer passed in, and a DisposableObserver can be disposed to stop
 * receiving them.
 */
public interface ImDataContract {

	/**
	 * Source retention, so these values are enforced only by lint and only where a parameter
	 * carries the annotation. The chatType parameters in ChatDao are plain int, so nothing checks
	 * them there.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@IntDef({
			CHAT,
			GROUPCHAT,
			CHATROOM
	})
	@interface ChatType {
	}

	/**
	 * These values also apply to Chat.type. The Chat group tip constructors fix it to 1, which is
	 * GROUPCHAT.
	 */
	int CHAT = 0;
	int GROUPCHAT = 1;
	int CHATROOM = 2;

	/**
	 * Red packet and transfer calls. Red packet amounts are float, but sendTransfer takes its
	 * amount as a String, and the group calls take count as a String. Convert at the call site to
	 * match. Each call reports its outcome through the given observer.
	 */
	interface IRedPacket {

		/**
		 * 一对一红包
		 */
		void sendSingelRedPacket(String userId,float amount,String
				msg,DisposableObserver<RedPaketSBack> disposableObserver);

		/**
		 * 群红包
		 */
		void sendGroupRedPacket(String userId,float amount,String
				count,String msg,DisposableObserver<RedPaketSBack> disposableObserver);

		/**
		 * 单拼手气一对一和群
		 */
		void drawSingleRedPacket(String packeId,DisposableObserver<Boolean> disposableObserver);


		/**
		 * 拼手气群红包
		 */
		void sendGroupRandomRedPacket(String userId,float amount,String
				count,String msg,DisposableObserver<RedPaketSBack> disposableObserver);

		/**
		 * 一对一拼手样式
		 */
		void drawRedPacket(String packeId,DisposableObserver<Boolean> disposableObserver);

		/**
		 * 接收一对一和群样式
		 */
		void receiveConfirm(String packetId,DisposableObserver<Boolean> disposableObserver);

		/**
		 * 转账
		 */
		void sendTransfer(String userId, String amount,String content,DisposableObserver<RedPaketSBack> disposableObserver);

		/**
		 * 红包详情
		 */
		void getRedPacketInfo(String packetId,DisposableObserver<RedPacketInfo> disposableObserver);

		/**
		 * 转账详情
		 */
		void getTransferInfo(String packetId,DisposableObserver<TransferInfo> disposableObserver);

		/**
		 * 获取领取人
		 */
		void getReceiveRedPacketList(String userId, int page,DisposableObserver<RedPactetRList> disposableObserver);

		/**
		 * 获取发送人
		 */
		void getSendRedPacketList(String userId, int page,DisposableObserver<RedPactetSList> disposableObserver);

		/**
		 * 拒绝转账
		 */
		void transferReject(String transferId, String plat, String account, String code,DisposableObserver<Boolean> disposableObserver);

		/**
		 * 跟人拆红包
		 */

		void packet(String groupId, String userId,DisposableObserver<Boolean> disposableObserver);

	}


	/**
	 * Builds and sends IM messages. Every method returns void and takes no result callback, so the
	 * caller learns nothing of the send from here. The only exception is sendRevokeMessage, which
	 * hands the resulting EMMessage to the Consumer. sendInvitateGroupConfim is the only method
	 * without chatType and to.
	 */
	interface ChatDao {

		/**
		 * 发送文本消息
		 *
		 * @param chatType
		 * @param to
		 * @param msg
		 */
		void sendText(int chatType, String to, String msg);

		/**
		 * 发送图片
		 *
		 * @param chatType
		 * @param to
		 * @param nameVersion
		 * @param original
		 */
		void sendImage(int chatType, String to, String nameVersion, boolean original);

		/**
		 * 发送多张图片
		 *
		 * @param chatType
		 * @param to
		 * @param nameVersions
		 * @param original
		 */
		void sendImages(int chatType, String to, List<String> nameVersions, boolean original);

		/**
		 * 发送语音
		 *
		 * @param chatType
		 * @param to
		 * @param path
		 * @param timeLength
		 */
		void sendVoice(int chatType, String to, String path, int timeLength);

		/**
		 * 发送视频
		 *
		 * @param chatType
		 * @param to
		 * @param name_version
		 * @param thumrl
		 * @param time
		 */
		void sendVideo(int chatType, String to, String name_version, String thumrl, int time);

		/**
		 * 发送地理位置信息
		 *
		 * @param chatType
		 * @param to
		 * @param latitude
		 * @param longitude
		 * @param address
		 */
		void sendLocation(int chatType, String to, float latitude, float longitude, String address);

		/**
		 * 发送文件
		 *
		 * @param chatType
		 * @param to
		 * @param fileId
		 */
		void sendFile(int chatType, String to, String fileId);


		/**
		 * 转账
		 *
		 * @param chatType
		 * @param to
		 * @param trackId
		 * @param amount
		 * @param remark
		 */
		void sendTransfer(int chatType, String to, String trackId, String amount, String remark);

		/**
		 * 转账领取
		 *
		 * @param chatType
		 * @param to
		 * @param trackId
		 * @param amount
		 * @param remark
		 */
		void sendTransferCollect(int chatType, String to, String trackId, String amount, String remark);



		/**
		 * 转账拒绝
		 *
		 * @param chatType
		 * @param to
		 * @param trackId
		 * @param amount
		 * @param remark
		 */
		void sendTransferReject(int chatType, String to, String trackId, String amount, String remark);


		/**
		 * 红包
		 *
		 * @param chatType
		 * @param to
		 * @param envelopId
		 * @param remark
		 */
		void sendReadPacket(int chatType, String to, String envelopId, String remark);

		/**
		 * 领取红包
		 *
		 * @param chatType
		 * @param to
		 * @param envelopRId
		 * @param remark
		 */
		void sendReadPacketReceive(int chatType, String to, String envelopRId, String remark);

		/**
		 * 群红包领取
		 *
		 * @param chatType
		 * @param to
		 * @param envelopRId
		 * @param remark
		 * @param evelopSid
		 */
		void sendGroupReadPacketReceive(int chatType, String to, String envelopRId, String remark, String evelopSid);


		/**
		 * 分享
		 *
		 * @param chatType
		 * @param to
		 * @param share
		 */
		void sendShare(int chatType, String to, Share2Con share);


		/**
		 * 关注
		 *
		 * @param chatType
		 * @param to
		 * @param userId
		 */
		void sendFocus(int chatType, String to, String userId);


		/**
		 * 撤回消息
		 *
		 * @param chatType
		 * @param to
		 * @param msgId
		 */
		void sendRevokeMessage(int chatType, String to, String msgId, Consumer<EMMessage> consumer);


		/**
		 * 创建群
		 *
		 * @param chatType
		 * @param to
		 * @param userId
		 */
		void sendCreateGroup(int chatType, String to, String userId);


		/**
		 * 增加群成员
		 *
		 * @param chatType
		 * @param to
		 * @param userId
		 */
		void sendInvateMember(int chatType, String to, String userId);


		/**
		 * 增加群成员
		 *
		 * @param gid
		 * @param invitateId
		 * @param userId
		 * @param icoCode
		 */
		void sendInvitateGroupConfim(String gid, String invitateId, String userId, String icoCode);


		/**
		 * 删除群成员
		 *
		 * @param chatType
		 * @param to
		 * @param userId
		 */
		void sendDelMember(int chatType, String to, String userId);


		/**
		 * 修改群名称
		 *
		 * @param chatType
		 * @param to
		 * @param userId
		 */
		void sendGroupNameChange(int chatType, String to, String userId);

		/**
		 * send Local Notice
		 *
		 * @param chatType
		 * @param to
		 * @param userId
		 */
		void sendLocalNotice(int chatType, String to, String userId);

	}


	/**
	 * Group operations. Most results come back through a DisposableObserver. groupInvitateOwner,
	 * saveGroupMember, groupfreeInvitate, groupMemberInvitate and getGroupIds take a
	 * NextSubscriber instead. addGroupMembers and delGroupMembers take all user ids in one String
	 * and report an ImGroup. doDisturb and doUnDisturb take the ImGroup itself, while doShiled and
	 * doUnShiled, both deprecated, take only the id.
	 */
	interface ImChatGroup {

		/**
		 * 创建群
		 *
		 * @param title
		 * @param sb
		 * @param subscriber
		 */
		void createGroup(String title, String sb, DisposableObserver<ImGroup> subscriber);


		/**
		 * 拿到群设置好友信息
		 *
		 * @param gid
		 * @param userId
		 * @param subscriber
		 */
		void getGroupFriend(String gid, String userId, DisposableObserver<GroupMember> subscriber);


		/**
		 * 相对群设置好消息提醒
		 *
		 * @param group
		 * @param disposableObserver
		 */
		void doDisturb(ImGroup group, DisposableObserver<Boolean> disposableObserver);


		/**
		 * 解除群设置消息提醒
		 *
		 * @param group
		 * @param disposableObserver
		 */
		void doUnDisturb(ImGroup group, DisposableObserver<Boolean> disposableObserver);


		/**
		 * 设置群屏蔽
		 *
		 * @param groupId
		 * @param disposableObserver
		 */
		@Deprecated
		void doShiled(String groupId, DisposableObserver<Boolean> disposableObserver);


		/**
		 * 取消屏蔽群
		 *
		 * @param groupId
		 * @param disposableObserver
		 */
		@Deprecated
		void doUnShiled(String groupId, DisposableObserver<Boolean> disposableObserver);


		/**
		 * 更新群名字
		 *
		 * @param group
		 * @param groupName
		 * @param disposableObserver
		 */
		void updateGroupName(ImGroup group, String groupName, DisposableObserver<Boolean> disposableObserver);


		/**
		 * 拿到群头像
		 *
		 * @param gId
		 * @param disposableObserver
		 */
		void getGroupAvatar(String gId, DisposableObserver<String> disposableObserver);


		/**
		 * 解散群
		 *
		 * @param groupId
		 * @param disposableObserver
		 */
		void destoryGroup(String groupId, DisposableObserver<Boolean> disposableObserver);


		/**
		 * 主动离开群
		 *
		 * @param groupId
		 * @param disposableObserver
		 */
		void leaveGroup(String groupId, DisposableObserver<Boolean> disposableObserver);


		/**
		 * 添加群成员
		 *
		 * @param groupId
		 * @param userIds
		 * @param disposableObserver
		 */
		void addGroupMembers(String groupId, String userIds, DisposableObserver<ImGroup> disposableObserver);


		/**
		 * 删除群成员
		 *
		 * @param groupId
		 * @param userIds
		 * @param disposableObserver
		 */
		void delGroupMembers(String groupId, String userIds, DisposableObserver<ImGroup> disposableObserver);


		/**
		 * 拿到生成的群二维码信息
		 *
		 * @param res
		 * @param disposableObserver
		 */
		void groupQrInfo(String res, DisposableObserver<ImGroup> disposableObserver);


		/**
		 * 改变群图标
		 *
		 * @param chatGroup
		 * @param disposableObserver
		 */
		void changeGroupIco(ImGroup chatGroup, DisposableObserver<Boolean> disposableObserver);


		/**
		 * 询问群主是否同意进群
		 *
		 * @param gid
		 * @param subscriber
		 */
		void groupInvitateOwner(String gid, NextSubscriber<Boolean> subscriber);


		/**
		 * 群主是否开启验证模式
		 *
		 * @param gid
		 * @param subscriber
		 */
		void groupAudit(String gid, DisposableObserver<ImGroup> subscriber);

		/**
		 * 拿到所有群成员信息
		 *
		 * @param gid
		 * @param subscriber
		 */
		void getAllGroupMembers(String gid, DisposableObserver<List<GroupMember>> subscriber);


		/**
		 * 保存群成员
		 *
		 * @param memberList
		 * @param userId
		 * @param observer
		 */
		void saveGroupMember(GroupMember memberList, String userId, NextSubscriber<Boolean> observer);


		/**
		 * 群主是否开启邀请模式
		 *
		 * @param gid
		 * @param subscriber
		 */
		void groupfreeInvitate(String gid, NextSubscriber<Boolean> subscriber);


		/**
		 * 若是群成员是否开启邀请模式，直接询问群主
		 *
		 * @param gid
		 * @param subscriber
		 */
		void groupMemberInvitate(String gid, NextSubscriber<Boolean> subscriber);


		/**
		 * 搜索群
		 *
		 * @param keyword
		 * @param subscriber
		 */
		void searchImGroup(String keyword, DisposableObserver<List<ImGroup>> subscriber);


		/**
		 * 拿到群信息
		 *
		 * @param gId
		 * @param disposableObserver
		 */
		void getDetialGroupInfo(String gId, DisposableObserver<ImGroup> disposableObserver);


		/**
		 * 拿到群信息
		 *
		 * @param gId
		 * @param disposableObserver
		 */
		void getSingleGroupInfo(String gId, DisposableObserver<ImGroup> disposableObserver);


		/**
		 * 拿到邀请群信息
		 *
		 * @param invitateId
		 * @param disposableObserver
		 */
		void invitateInfo(String invitateId, DisposableObserver<GroupInvitateInfo> disposableObserver);

		/**
		 * 拿到群列表
		 *
		 * @param userId
		 * @param disposableObserver
		 */
		void getGroups(String userId, DisposableObserver<List<ImGroup>> disposableObserver);


		/**
		 * 拿到群Id
		 *
		 * @param userId
		 * @param nextSubscriber
		 */
		void getGroupIds(String userId, NextSubscriber<List<String>> nextSubscriber);


		/**
		 * 和自己有关的群
		 *
		 * @param disposableObserver
		 */
		void getJionedGroup(DisposableObserver<List<ImGroup>> disposableObserver);
	}

	/**
	 * Takes a whole list of SearchEntity in one call and answers keyword queries with a list. Both
	 * report through the observer.
	 */
	interface ISearchEntity{

		void saveSearchEntity(List<SearchEntity> searchEntity, DisposableObserver<Boolean> disposableObserver);

		void searchEntity(String keyword, DisposableObserver<List<SearchEntity>> disposableObserver);
	}

	/**
	 * Member search is scoped to the single group named by gid.
	 */
	interface IGroupMember {

		/**
		 * 搜索群成员
		 *
		 * @param gid
		 * @param keyword
		 * @param disposableObserver
		 */
		void searchGroupmember(String gid, String keyword, DisposableObserver<List<GroupMember>> disposableObserver);
	}

	/**
	 * Picture records are addressed by name version for deletion and by owner for listing. savePic
	 * reports only a Boolean, while savePicBackPack passes an ImPic back to its observer. delPics
	 * takes a single nameVersion string.
	 */
	interface IPic {

		/**
		 * 保存图片内容
		 *
		 * @param pic
		 * @param disposableObserver
		 */
		void savePic(ImPic pic, DisposableObserver<Boolean> disposableObserver);


		/**
		 * 保存图片内容
		 *
		 * @param data
		 * @param disposableObserver
		 */
		void savePicBackPack(ImPic data, DisposableObserver<ImPic> disposableObserver);


		/**
		 * 删除指定的name_versions
		 *
		 * @param nameVersion
		 * @param disposableObserver
		 */
		void delPics(String nameVersion, DisposableObserver<Boolean> disposableObserver);


		/**
		 * 拿到指定owner的图片
		 *
		 * @param owner
		 * @param disposableObserver
		 */
		void getPics(String owner, DisposableObserver<List<ImPic>> disposableObserver);

	}

	/**
	 * Friend, fan and contact operations. focusSomeOne and unFocusSomeOne each have two overloads.
	 * The Friends form also takes a chat type; the String form takes only an id. getFriends
	 * filters by keyword, while getChatFriends takes none.
	 */
	interface ImChatFriends {

		/**
		 * 保存关注通信录人
		 *
		 * @param data
		 */
		void localFocus(LocalContact data, DisposableObserver<Boolean> disposableObserver);


		/**
		 * 搜索关注的好友
		 *
		 * @param nickOrPhone
		 * @param disposableObserver
		 */
		void searchFocus(String nickOrPhone, DisposableObserver<List<Friends>> disposableObserver);

		/**
		 * 拿到所有好友
		 */
		void getFriends(String keyword,DisposableObserver<List<Friends>> disposableObserver);


		/**
		 * 拿到所有好友
		 *
		 * @param disposableObserver
		 */
		void getChatFriends(DisposableObserver<List<Friends>> disposableObserver);


		/**
		 * 拿到所有粉丝
		 *
		 * @param disposableObserver
		 */
		void getChatFllowers(DisposableObserver<List<Friends>> disposableObserver);


		/**
		 * 拿到所有关注
		 *
		 * @param disposableObserver
		 */
		void getChatFans(DisposableObserver<List<Friends>> disposableObserver);


		/**
		 * 搜索粉丝
		 *
		 * @param nickOrPhone
		 * @param disposableObserver
		 */
		void searchFans(String nickOrPhone, DisposableObserver<List<Friends>> disposableObserver);


		/**
		 * 搜索好友
		 *
		 * @param nickOrPhone
		 * @param disposableObserver
		 */
		void searchFriends(String nickOrPhone, DisposableObserver<List<Friends>> disposableObserver);


		/**
		 * 搜索本地好友
		 *
		 * @param nickOrPhone
		 * @param disposableObserver
		 */
		void searchLocalFriends(String nickOrPhone, DisposableObserver<List<Friends>> disposableObserver);


		/**
		 * 搜索好友
		 *
		 * @param disposableObserver
		 */
		void search(String nickOrPhone, DisposableObserver<List<Friends>> disposableObserver);

		/**
		 * 同步通信录
		 *
		 * @param contactSubscriber
		 */
		void synLocalContact(PSContactList psContactList, DisposableObserver<PRContactList> contactSubscriber);


		/**
		 * 根据Id 拿到个人信息
		 *
		 * @param id
		 * @param disposableObserver
		 */
		void getOnlineUserInfo(String id, DisposableObserver<Friends> disposableObserver);


		/**
		 * 关注朋友
		 *
		 * @param contact
		 * @param disposableObserver
		 */
		void focusSomeOne(Friends contact, int chatType, DisposableObserver<Boolean> disposableObserver);


		/**
		 * 关注朋友
		 *
		 * @param id
		 * @param disposableObserver
		 */
		void focusSomeOne(String id, DisposableObserver<Boolean> disposableObserver);


		/**
		 * 取关朋友
		 *
		 * @param contact
		 * @param disposableObserver
		 */
		void unFocusSomeOne(Friends contact, int chatType, DisposableObserver<Boolean> disposableObserver);


		/**
		 * 取关朋友
		 *
		 * @param id
		 * @param disposableObserver
		 */
		void unFocusSomeOne(String id, DisposableObserver<Boolean> disposableObserver);


		/**
		 * 拿到好友信息
		 *
		 * @param pid
		 * @param disposableObserver
		 */
		void getUserInfo(String pid, DisposableObserver<Friends> disposableObserver);


		/**
		 * 屏蔽好友
		 *
		 * @param friend
		 * @param disposableObserver
		 */
		void doSingleShiled(Friends friend, DisposableObserver<Boolean> disposableObserver);


		/**
		 * 设置好友消息提醒
		 *
		 * @param friend
		 * @param disposableObserver
		 */
		void doSingleDisturb(Friends friend, DisposableObserver<Boolean> disposableObserver);


		/**
		 * 取消设置好友消息提醒
		 *
		 * @param friend
		 * @param disposableObserver
		 */
		void doSingleUnDisturb(Friends friend, DisposableObserver<Boolean> disposableObserver);


		/**
		 * 取消屏蔽好友
		 *
		 * @param friend
		 * @param disposableObserver
		 */
		void doSingleUnShiled(Friends friend, DisposableObserver<Boolean> disposableObserver);


		/**
		 * 好友备注名称
		 *
		 * @param remarks
		 * @param disposableObserver
		 */
		void reMarkUserName(Friends friend, String remarks, DisposableObserver<Boolean> disposableObserver);

	}

	/**
	 * IM settings. Each setter receives the whole ImSetting and reports a Boolean. getImSeeting
	 * returns all settings as one object.
	 */
	interface ISetting {

		/**
		 * 回执消息的音频播放
		 *
		 * @param data
		 * @param disposableObserver
		 */
		void setRNotice(ImSetting data, DisposableObserver<Boolean> disposableObserver);


		/**
		 * 发送消息的音频播放
		 *
		 * @param data
		 * @param disposableObserver
		 */
		void setSNotice(ImSetting data, DisposableObserver<Boolean> disposableObserver);


		/**
		 * 设置静音模式/震动模式
		 *
		 * @param data
		 * @param disposableObserver
		 */
		void setDisturbPattern(ImSetting data, DisposableObserver<Boolean> disposableObserver);


		/**
		 * 震动模式
		 *
		 * @param data
		 * @param disposableObserver
		 */
		void setVibrateAvailable(ImSetting data, DisposableObserver<Boolean> disposableObserver);


		/**
		 * 静音模式
		 *
		 * @param data
		 * @param disposableObserver
		 */
		void setVoiceAvailable(ImSetting data, DisposableObserver<Boolean> disposableObserver);


		/**
		 * 设置听筒播放语音
		 *
		 * @param data
		 * @param disposableObserver
		 */
		void setReceiver2Voice(ImSetting data, DisposableObserver<Boolean> disposableObserver);


		/**
		 * 聊天窗口键盘设置
		 *
		 * @param data
		 * @param disposableObserver
		 */
		void setEnter4SendMsg(ImSetting data, DisposableObserver<Boolean> disposableObserver);


		/**
		 * 查询黑名单用户
		 *
		 * @param name
		 * @param disposableObserver
		 */
		void searchBlackUser(String name, DisposableObserver<List<BlackUser>> disposableObserver);


		/**
		 * 拿到设置列表
		 *
		 * @param disposableObserver
		 */
		void getImSeeting(DisposableObserver<ImSetting> disposableObserver);


		/**
		 * 拿到黑名单用户
		 *
		 * @param disposableObserver
		 */
		void getBlackUser(DisposableObserver<List<BlackUser>> disposableObserver);
	}

	/**
	 * Local address book store. saveContact is overloaded for a single LocalContact and for a
	 * list. getContact looks up one entry by phone.
	 */
	interface LContactD {

		/**
		 * 拿到所有注册用户列表
		 */
		void getRegisterContact(DisposableObserver<List<LocalContact>> disposableObserver);

		/**
		 * 保存注册用户到数据库
		 *
		 * @param data
		 * @param disposableObserver
		 */
		void saveContact(LocalContact data, DisposableObserver<Boolean> disposableObserver);

		/**
		 * 保存注册用户到数据库
		 *
		 * @param data
		 * @param disposableObserver
		 */
		void saveContact(List<LocalContact> data, DisposableObserver<Boolean> disposableObserver);

		/**
		 * 拿到所有保存的通信录数据
		 *
		 * @param disposableObserver
		 */
		void getAllContacts(DisposableObserver<List<LocalContact>> disposableObserver);


		/**
		 * 拿到指定phone 的通信录信息
		 *
		 * @param phone
		 * @param disposableObserver
		 */
		void getContact(String phone, DisposableObserver<LocalContact> disposableObserver);

	}

	/**
	 * Calls that are not tied to a chat, group or contact.
	 */
	interface ImCommon {

		/**
		 * The SMS share content arrives as one ShareData through the observer.
		 */
		void getSmsShare(DisposableObserver<ShareData> disposableObserver);
	}

}
