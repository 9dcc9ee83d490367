/*
 * Gson model of a red packet record with sender, amount, status, target and message-type fields;
 * each field accepts its own name or the one alternate key given.
 */
package com.quanovio.app.im.pojo.redpacket;

import com.google.gson.annotations.SerializedName;

/**
 * 红包呗删除
 */

public class PacketLost {

    /**
     * The alternate is a plain string rather than an array, which Java annotation syntax accepts
     * as a one-element array.
     */
    @SerializedName(value = "mSendId" , alternate = "user_id")
    public String mSendId;

    @SerializedName(value = "mSendUserNmae" , alternate = "nickname")
    public String mSendUserNmae;

    @SerializedName(value = "mSendIco" , alternate = "logo")
    public String mSendIco;

    /**
     * red_packet_id is read as an int, so a JSON number outside the int range makes Gson fail.
     */
    @SerializedName(value = "mPayId" , alternate = "red_packet_id")
    public int mPayId;


    @SerializedName(value = "mPacketType" , alternate = "type")
    public int mPacketType;

    @SerializedName(value = "mIsTransfer" , alternate = "is_transfer")
    public int mIsTransfer;


    /**
     * Stored as a 32-bit float, which holds about seven significant digits.
     */
    @SerializedName(value = "mBalance" , alternate = "money")
    public float mBalance;

    @SerializedName(value = "mStatus" , alternate = "status")
    public int mStatus;

    @SerializedName(value = "mGroupId" , alternate = "target_id")
    public String mGroupId;

    @SerializedName(value = "mRemarket" , alternate = "remark")
    public String mRemarket;

    @SerializedName(value = "mFromUid" , alternate = "from_uid")
    public String mFromUid;

    @SerializedName(value = "mFromNmae" , alternate = "from_nickname")
    public String mFromNmae;

    @SerializedName(value = "mChatType" , alternate = "target")
    public int mChatType;

    @SerializedName(value = "mMessgaeType" , alternate = "flag")
    public int mMessgaeType;


}
