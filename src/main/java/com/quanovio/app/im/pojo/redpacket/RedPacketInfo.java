/*
 * Describes one red packet for display and for passing between Android components: Gson fills it
 * from JSON, toString dumps it for logs, and the Parcelable methods copy all fifteen fields
 * through a Parcel in a fixed order. The nested DrawUser holds one listed user's avatar, nickname
 * and amount, and is itself Parcelable so the list can be written as a typed list.
 */
package com.quanovio.app.im.pojo.redpacket;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 红包的信息
 */

public class RedPacketInfo implements Parcelable {
    /**
     * Each field accepts its camel-case name or the snake_case alternate, so the same class reads
     * server JSON and JSON that Gson wrote from it.
     */
    @SerializedName(value = "mPacketStaus", alternate = {"status"})
    public int mPacketStaus;

    @SerializedName(value = "mUid", alternate = {"uid"})
    public String mUid;

    @SerializedName(value = "mIco", alternate = {"avatar"})
    public String mIco;

    @SerializedName(value = "mNickname", alternate = {"nickname"})
    public String mNickname;

    @SerializedName(value = "mReceived", alternate = {"is_received"})
    public int mReceived;

    @SerializedName(value = "mBlessing", alternate = {"remark"})
    public String mBlessing;

    @SerializedName(value = "mPacketType", alternate = {"type"})
    public int mPacketType;

    @SerializedName(value = "mCountRec", alternate = {"count_rec"})
    public int mCountRec;

    /**
     * Mind the mapping: the int mAmount comes from the JSON key count, not from money, which feeds
     * mAmountBalancce.
     */
    @SerializedName(value = "mAmount", alternate = {"count"})
    public int mAmount;

    /**
     * The money, money_rec and money_me values are floats, so they pass through 32-bit precision
     * when parsed and parcelled.
     */
    @SerializedName(value = "mAmountBalancce", alternate = {"money"})
    public float mAmountBalancce;

    @SerializedName(value = "mBalanceRec", alternate = {"money_rec"})
    public float mBalanceRec;


    @SerializedName(value = "mIsRec", alternate = {"is_can_rec"})
    public int mIsRec;

    @SerializedName(value = "mIsGroup", alternate = {"target"})
    public int mIsGroup;

    @SerializedName(value = "mGain", alternate = {"money_me"})
    public float mGain;

    /**
     * Null when the JSON has no list key; writeTypedList and createTypedArrayList carry that null
     * through a Parcel unchanged.
     */
    @SerializedName(value = "mDrawUsers", alternate = {"list"})
    public List<DrawUser> mDrawUsers;

    @Override
    public String toString() {
        return "RedPacketInfo{" +
                "mPacketStaus=" + mPacketStaus +
                ", mUid='" + mUid + '\'' +
                ", mIco='" + mIco + '\'' +
                ", mNickname='" + mNickname + '\'' +
                ", mReceived=" + mReceived +
                ", mBlessing='" + mBlessing + '\'' +
                ", mPacketType=" + mPacketType +
                ", mCountRec=" + mCountRec +
                ", mAmount=" + mAmount +
                ", mAmountBalancce=" + mAmountBalancce +
                ", mBalanceRec=" + mBalanceRec +
                ", mIsRec=" + mIsRec +
                ", mIsGroup=" + mIsGroup +
                ", mGain=" + mGain +
                ", mDrawUsers=" + mDrawUsers +
                '}';
    }

    /**
     * Element type of mDrawUsers; its write order and read order, string, string, float, must stay
     * aligned.
     */
    public static class DrawUser implements Parcelable {

        @SerializedName(value = "mIco", alternate = {"avatar"})
        public String mIco;

        @SerializedName(value = "mNickname", alternate = {"nickname"})
        public String mNickname;

        @SerializedName(value = "mBalance", alternate = {"money"})
        public float mBalance;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mIco);
            dest.writeString(this.mNickname);
            dest.writeFloat(this.mBalance);
        }

        /**
         * Needed because declaring the Parcel constructor removes the default no-arg one.
         */
        public DrawUser() {
        }

        protected DrawUser(Parcel in) {
            this.mIco = in.readString();
            this.mNickname = in.readString();
            this.mBalance = in.readFloat();
        }

        public static final Creator<DrawUser> CREATOR = new Creator<DrawUser>() {
            @Override
            public DrawUser createFromParcel(Parcel source) {
                return new DrawUser(source);
            }

            @Override
            public DrawUser[] newArray(int size) {
                return new DrawUser[size];
            }
        };
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fifteen values in the order the Parcel constructor reads them; a new field must go at
     * the same position in both, or every later value shifts and is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mPacketStaus);
        dest.writeString(this.mUid);
        dest.writeString(this.mIco);
        dest.writeString(this.mNickname);
        dest.writeInt(this.mReceived);
        dest.writeString(this.mBlessing);
        dest.writeInt(this.mPacketType);
        dest.writeInt(this.mCountRec);
        dest.writeInt(this.mAmount);
        dest.writeFloat(this.mAmountBalancce);
        dest.writeFloat(this.mBalanceRec);
        dest.writeInt(this.mIsRec);
        dest.writeInt(this.mIsGroup);
        dest.writeFloat(this.mGain);
        // Written last; the list goes out as a count, or -1 for null, followed by each element
        // through DrawUser.writeToParcel.
        dest.writeTypedList(this.mDrawUsers);
    }

    /**
     * Keeps an empty constructor alongside the Parcel one, since declaring any constructor removes
     * Java's default.
     */
    public RedPacketInfo() {
    }

    protected RedPacketInfo(Parcel in) {
        this.mPacketStaus = in.readInt();
        this.mUid = in.readString();
        this.mIco = in.readString();
        this.mNickname = in.readString();
        this.mReceived = in.readInt();
        this.mBlessing = in.readString();
        this.mPacketType = in.readInt();
        this.mCountRec = in.readInt();
        this.mAmount = in.readInt();
        this.mAmountBalancce = in.readFloat();
        this.mBalanceRec = in.readFloat();
        this.mIsRec = in.readInt();
        this.mIsGroup = in.readInt();
        this.mGain = in.readFloat();
        // Rebuilds the list with DrawUser.CREATOR, giving an ArrayList or null to match what was
        // written.
        this.mDrawUsers = in.createTypedArrayList(DrawUser.CREATOR);
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public static final and
     * be named CREATOR.
     */
    public static final Creator<RedPacketInfo> CREATOR = new Creator<RedPacketInfo>() {
        @Override
        public RedPacketInfo createFromParcel(Parcel source) {
            return new RedPacketInfo(source);
        }

        @Override
        public RedPacketInfo[] newArray(int size) {
            return new RedPacketInfo[size];
        }
    };
}
