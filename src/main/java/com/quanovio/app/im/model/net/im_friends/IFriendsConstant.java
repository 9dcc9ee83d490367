/*
 * Relative server paths for the friend, fan, follow, remark, shield, contact-upload and search
 * requests made by ImChatFriendsImpl. Each is a plain constant, joined with its parameters only
 * when a request is built. The remark path sits under groupchat even though it is grouped with the
 * friend paths.
 */
package com.quanovio.app.im.model.net.im_friends;

public interface IFriendsConstant {

    String F_USER_INFO = "user/fans/Fetch";// 用户信息

    String F_FRIENDS = "user/fans/FriendListsMy";// 朋友

    String F_FANS_FRIENDS = "user/fans/FansListsMy"; // 粉丝

    String F_FLLOW_FRIENDS = "user/fans/FollowListsMy";// 关注

    String F_FOCUS_SOMEONE = "user/fans/Follow";// 关注

    String F_REMARKET_NAME="user/groupchat/MemberRemark";// 备注名

    String F_SHIELD_OR_DISTURB = "user/fans/Shield";// 屏蔽或者 免打扰

    String F_UPLOAD_LOCAL_CONTACT = "user/fans/Find"; // 上传本地通讯录信息

    String F_SEARCH="user/fans/Search"; // 搜索

    String F_ALL="user/fans/RelationListsMy"; // 所有联系人

}
