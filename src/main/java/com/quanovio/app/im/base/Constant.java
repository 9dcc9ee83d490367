/*
 * Shared keys for the IM code: intent extra names, content URIs whose change notifications tell
 * observers to refresh conversations, messages, groups, contacts and friends, codes for single,
 * group and chat-room chats, and message attribute names. CallFragment appends a user name to
 * MESG_BASE_NOTICE and tags call records with the voice or video call attribute.
 */
package com.quanovio.app.im.base;

public interface Constant {

    /**
     * extra user Id
     */
    String EXTRA_USER_ID = "userId";
    /**
     * extra chat type
     */
    String EXTRA_CHAT_TYPE = "chatType";

    /**
     * 会话的基础URL
     */
    String CONVERSION_BASE_NOTICE = "content://conversion";

    /**
     * 聊天记录的基础url
     */
    String MESG_BASE_NOTICE = "content://msg/id";

    /**
     * 聊天记录中图标刷新的基础url
     */
    String MESG_BASE_ICO_REFERSH = "content://msg/ico/id";

    /**
     * 群组基础url
     */

    String GROUP_BASE_NOTICE = "content://imgroup";

    /**
     * 群组更新
     */
    String GROUP_UPDATE_NOTICE = "content://imgroup/update";

    /**
     * 群组删除
     */
    String GROUP_DEL_NOTICE = "content://imgroup/del";


    /**
     * 本地联系人基础URL
     */
    String LOCALCONTACT_BASE_NOTICE = "content://localcontact";

    /**
     * 好友基础URL
     */
    String FRIENDS_BASE_NOTICE = "content://friends";

    /**
     * 好友数据更新
     */
    String FRIENDS_UPDATE_NOTICE = "content://friends/update";
    /**
     * 聊天类型 单聊s
     *
     */
    int CHATTYPE_SINGLE = 1;

    /**
     * 群聊
     */
    int CHATTYPE_GROUP = 2;

    /**
     * 聊天室
     */
    int CHATTYPE_CHATROOM = 3;

    /**
     * 撤回消息扩展类型
     */
    String MESSAGE_TYPE_RECALL = "message_recall";

    //AT消息
    public static final String MESSAGE_ATTR_AT_MSG = "em_at_list";
    /**
     * Special value for the em_at_list attribute that stands for all.
     */
    public static final String MESSAGE_ATTR_VALUE_AT_MSG_ALL = "ALL";

    // 表情消息
    public static final String MESSAGE_ATTR_EXPRESSION_ID = "em_expression_id";
    public static final String MESSAGE_ATTR_IS_BIG_EXPRESSION = "em_is_big_expression";

    /**
     * 语音通话的扩展类型
     */
    String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    /**
     * 视频通话的扩展类型
     */
    String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
}
