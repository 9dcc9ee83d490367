/*
 * Relative server paths for the group requests in ImChatGroupImpl. G_GROUP_UPDATE and
 * G_GROUP_INVITATE_SET hold the same path, so renaming, avatar changes and invite settings all
 * reach one endpoint and differ only in the parameters sent. destoryGroup uses G_LEAVE_GROUP,
 * while ImChatGroupImpl.leaveGroup uses G_REMOVE_GROUP_MEMBER.
 */
package com.quanovio.app.im.model.net.im_group;

public interface IGroupConstant {
    String G_GET_SINGLE_GROUP_INFO = "user/groupchat/GroupInfo";// 获取群简单信息
    String G_GET_GROUP_JOIN_GROP = "user/groupchat/GroupListsMy";// 获取加入群列表
    String G_GET_GROUP_ALL_MEMBERS = "user/groupchat/MemberLists"; // 获取全部群员
    String G_GET_GROUP_AVATAR = "user/groupchat/GroupAvatar"; // 获取群头像信息

    /**
     * getGroupIds parses the reply from this path as a list of strings.
     */
    String G_GROUP_IDS="user/groupchat/MemberListsFlag"; // 群成员标识列表

    String G_SHIELD_OR_DISTURB = "user/groupchat/GroupSet";// 设置为屏蔽 免打扰

    String G_GROUP_UPDATE = "user/groupchat/GroupUpdate";// 群信息更新 1.群名称 2.群头像

    String G_CREATE_GROUP = "user/groupchat/GroupAdd"; // 创建群

    String G_REMOVE_GROUP_MEMBER = "user/groupchat/MemberDelete"; // 删除群员

    String G_GROUP_ADD_MEMBER = "user/groupchat/MemberAdd";// 添加 群员

    String G_LEAVE_GROUP = " user/groupchat/GroupDelete";// 解散群

    ////////  邀请好友进群  ///////

    String G_GROUP_INVITATE_SET = "user/groupchat/GroupUpdate";// 设置群聊邀请模式

    String G_INVITATE_CONFIRM_AUDIT = "user/groupchat/MemberInviteAudit";// 群内邀请审核

    String G_INVITATE_CONFIRM_DETIAL = "user/groupchat/MemberInviteInfo";// 群内邀请审核详情

    String G_INVITATE_QR = "user/groupchat/ChkUserInGroup";// 群内邀请二维码
}
