/*
 * Request paths for the blacklist and the per-user chat settings; ImSettingImpl reads from both
 * and writes to one.
 */
package com.quanovio.app.im.model.net.im_setting;

public interface ISettingConstant {

    /**
     * 获取黑名单列表
     */
    String S_GET_BLACK_LIST = "user/fans/ShieldLists";

    /**
     * 获取设置
     */
    String S_GET_SETTING = "user/groupchat/ChatUser";

    /**
     * 设置信息
     */
    String S_SET_SETTING = "user/groupchat/ChatUserSet";
}
