/*
 * Gson model of a group invitation: a user's nick and avatar, an invite id and count, and a list
 * of target users as InvitateItemInfo entries.
 */
package com.quanovio.app.im.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupInvitateInfo {

    /**
     * Each field reads either its own field name or the snake_case alternate from JSON, while Gson
     * writes it out under the field name.
     */
    @SerializedName(value = "mUserNick", alternate = {"user_nick"})
    public String mUserNick;

    @SerializedName(value = "mUserAvatar", alternate = {"user_avatar"})
    public String mUserAvatar;

    @SerializedName(value = "mInviteId", alternate = {"invite_id"})
    public int mInviteId;

    @SerializedName(value = "mInviteNum", alternate = {"invite_num"})
    public String mInviteNum;

    @SerializedName(value = "mInvitateItemInfos", alternate = {"target_users"})
    public List<InvitateItemInfo> mInvitateItemInfos;


    public static class InvitateItemInfo {

        @SerializedName(value = "mUserNick", alternate = {"user_nick"})
        public String mUserNick;

        @SerializedName(value = "mUserAvatar", alternate = {"user_avatar"})
        public String mUserAvatar;
    }
}
