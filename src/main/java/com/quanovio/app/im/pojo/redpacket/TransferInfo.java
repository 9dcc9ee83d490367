/*
 * Gson model of a transfer with status, nickname, receiver and sender ids, an amount and two long
 * time values, plus a toString for logs.
 */
package com.quanovio.app.im.pojo.redpacket;

import com.google.gson.annotations.SerializedName;

public class TransferInfo {
    @SerializedName(value = "mPacketStaus" , alternate = "status")
    public int mPacketStaus;

    @SerializedName(value = "mNickname" , alternate = "nickname")
    public String mNickname;

    @SerializedName(value = "mReceiveID" , alternate = "target_id")
    public String mReceiveID;

    /**
     * The JSON names of this amount are mBlessing or money, not mBalance, so JSON that Gson writes
     * from it uses the key mBlessing.
     */
    @SerializedName(value = "mBlessing" , alternate = "money")
    public float mBalance;

    @SerializedName(value = "mSendID" , alternate = "send_uid")
    public String mSendID;

    /**
     * Times are read as plain longs in whatever unit the w_time and u_time values use.
     */
    @SerializedName(value = "mBeginTime" , alternate = "w_time")
    public long mBeginTime;

    @SerializedName(value = "mEndTime" , alternate = "u_time")
    public long mEndTime;


    @Override
    public String toString() {
        return "TransferInfo{" +
                "mPacketStaus=" + mPacketStaus +
                ", mNickname='" + mNickname + '\'' +
                ", mReceiveID='" + mReceiveID + '\'' +
                ", mBalance=" + mBalance +
                ", mSendID='" + mSendID + '\'' +
                ", mBeginTime=" + mBeginTime +
                ", mEndTime=" + mEndTime +
                '}';
    }
}
