/*
 * Holds a third-party account's profile and tokens, which Gson fills using the JSON names in the
 * @SerializedName annotations, and can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor move all thirteen fields in one fixed order, and
 * CREATOR rebuilds instances through that constructor.
 */
package com.quanovio.app.lg4e.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ThirdPartyInfo implements Parcelable {

    //第三方id类型
    public String type;
    //用户token
    public String token;
    //第三方头像
    @SerializedName("logo")
    public String ico;

    public String id;
    //用户昵称 第三方返回
    @SerializedName("nickname")
    public String nickName;
    //第三方自设之  某些系统是用email 或手机登录 第三方内部账号和这个不一样
    @SerializedName("username")
    public String innerAccount;
    //登录手机号 或邮箱号
    @SerializedName("mobile")
    public String account;
    //真实姓名
    @SerializedName("truename")
    public String name;
    //性别
    @SerializedName("sex")
    public String gender;
    @SerializedName("robot_name")
    public String robot;
    //登录令牌
    @SerializedName("guid")
    public String accessToken;
    /**
     * An int, so it stays 0 when the JSON has no status key.
     */
    public int status;

    public String openid;


    @Override
    public String toString() {
        // Prints ten of the fields; id, status and openid do not appear in the output.
        return "ThirdPartyInfo{" +
                "type='" + type + '\'' +
                ", token='" + token + '\'' +
                ", ico='" + ico + '\'' +
                ", nickName='" + nickName + '\'' +
                ", innerAccount='" + innerAccount + '\'' +
                ", account='" + account + '\'' +
                ", name='" + name + '\'' +
                ", gender='" + gender + '\'' +
                ", robot='" + robot + '\'' +
                ", accessToken='" + accessToken + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // The parcel holds only strings and an int and no file descriptors, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel is read back by position, so these writes must stay in the same order as the
        // reads in ThirdPartyInfo(Parcel).
        dest.writeString(this.token);
        dest.writeString(this.ico);
        dest.writeString(this.nickName);
        dest.writeString(this.innerAccount);
        dest.writeString(this.account);
        dest.writeString(this.name);
        dest.writeString(this.gender);
        dest.writeString(this.robot);
        dest.writeString(this.accessToken);
        dest.writeString(this.type);
        dest.writeString(this.id);
        // status is the only int. It must stay writeInt here and readInt at the matching position
        // in the constructor.
        dest.writeInt(this.status);
        dest.writeString(this.openid);
    }

    public ThirdPartyInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. If they drifted apart, each
     * later value would land in the wrong field; swapping the first two writes, for example, would
     * put the token into ico.
     */
    protected ThirdPartyInfo(Parcel in) {
        this.token = in.readString();
        this.ico = in.readString();
        this.nickName = in.readString();
        this.innerAccount = in.readString();
        this.account = in.readString();
        this.name = in.readString();
        this.gender = in.readString();
        this.robot = in.readString();
        this.accessToken = in.readString();
        this.type = in.readString();
        this.id = in.readString();
        this.status = in.readInt();
        this.openid = in.readString();
    }

    /**
     * The static CREATOR field is what Android uses to rebuild a ThirdPartyInfo from a Parcel.
     */
    public static final Parcelable.Creator<ThirdPartyInfo> CREATOR = new Parcelable.Creator<ThirdPartyInfo>() {
        @Override
        public ThirdPartyInfo createFromParcel(Parcel source) {
            return new ThirdPartyInfo(source);
        }

        @Override
        public ThirdPartyInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new ThirdPartyInfo[size];
        }
    };
}
