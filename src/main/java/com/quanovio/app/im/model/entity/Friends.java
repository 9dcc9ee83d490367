/*
 * Holds one related user's profile and per-user settings in public fields with matching getters
 * and setters. compareTo sorts users by firstPinyin. As a Parcelable, the object can be passed
 * between Android components. writeToParcel and the Parcel constructor must handle the same
 * fourteen fields in the same order, because a parcel carries no field names and a mismatch shifts
 * every later value.
 */
package com.quanovio.app.im.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user related to the data owner (friend, followed user or fan), as the server sends it and as
 * the FRIENDS table stores it per owner. Natural order is by firstPinyin, ignoring case.
 */
public class Friends implements Parcelable, Comparable<Friends> {

	/**
	 * Boxed Long, so null can mean the object has no database row yet.
	 */
	public Long id;

	public String account;

	// 头像
	public String avatar;

	public String nickName;

	// 备注名
	public String remarkName;

	// 拼音
	public String pinyin;
	public String firstPinyin;

	/**
	 * 关系: ImFriendsImpl lists 1 as 好友, 2 as 关注, 3 as 粉丝
	 */
	public int relation;

	//手机号码
	public String mobile;

	/**
	 * 数据拥有者
	 */
	public String owner;

	public String userName;

	// 是否屏蔽
	public int isShield;

	// 是否免打扰
	public int isBother;

	// 1: texts sent to this user go out marked hidden
	public int hidden;

	/**
	 * No-argument constructor for code that creates an empty object and fills the public fields or
	 * setters afterwards.
	 */
	public Friends() {
	}

	/**
	 * Both objects need a non-null firstPinyin, or this throws NullPointerException.
	 */
	@Override
	public int compareTo(Friends another) {
		return this.firstPinyin.toUpperCase().compareTo(another.firstPinyin.toUpperCase());
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getRemarkName() {
		return remarkName;
	}

	public void setRemarkName(String remarkName) {
		this.remarkName = remarkName;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getFirstPinyin() {
		return firstPinyin;
	}

	public void setFirstPinyin(String firstPinyin) {
		this.firstPinyin = firstPinyin;
	}

	public int getRelation() {
		return relation;
	}

	public void setRelation(int relation) {
		this.relation = relation;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getIsShield() {
		return isShield;
	}

	public void setIsShield(int isShield) {
		this.isShield = isShield;
	}

	public int getIsBother() {
		return isBother;
	}

	public void setIsBother(int isBother) {
		this.isBother = isBother;
	}

	public int getHidden() {
		return hidden;
	}

	public void setHidden(int hidden) {
		this.hidden = hidden;
	}

	@Override
	public String toString() {
		// Prints only id, account, nickName, remarkName, relation and owner; avatar, pinyin,
		// mobile, userName and the int settings are left out.
		return "Friends{" +
				"id=" + id +
				", account='" + account + '\'' +
				", nickName='" + nickName + '\'' +
				", remarkName='" + remarkName + '\'' +
				", relation=" + relation +
				", owner='" + owner + '\'' +
				'}';
	}

	@Override
	public int describeContents() {
		// Returns 0 because none of the fields is a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue is used for id so a null id survives the round trip, which writeLong could
		// not carry.
		dest.writeValue(this.id);
		dest.writeString(this.account);
		dest.writeString(this.avatar);
		dest.writeString(this.nickName);
		dest.writeString(this.remarkName);
		dest.writeString(this.pinyin);
		dest.writeString(this.firstPinyin);
		// relation is written with writeInt between firstPinyin and mobile; the constructor reads
		// it at the same position.
		dest.writeInt(this.relation);
		dest.writeString(this.mobile);
		dest.writeString(this.owner);
		dest.writeString(this.userName);
		dest.writeInt(this.isShield);
		dest.writeInt(this.isBother);
		// The three int settings go last, in the order isShield, isBother, hidden, and must be
		// read back in that order.
		dest.writeInt(this.hidden);
	}

	protected Friends(Parcel in) {
		// Reads fields in exactly the order writeToParcel wrote them. The Long class loader lets
		// readValue rebuild a boxed Long or null.
		this.id = (Long) in.readValue(Long.class.getClassLoader());
		this.account = in.readString();
		this.avatar = in.readString();
		this.nickName = in.readString();
		this.remarkName = in.readString();
		this.pinyin = in.readString();
		this.firstPinyin = in.readString();
		this.relation = in.readInt();
		this.mobile = in.readString();
		this.owner = in.readString();
		this.userName = in.readString();
		this.isShield = in.readInt();
		this.isBother = in.readInt();
		this.hidden = in.readInt();
	}

	/**
	 * Android uses this factory to rebuild Friends objects and arrays of them from a Parcel.
	 */
	public static final Creator<Friends> CREATOR = new Creator<Friends>() {
		@Override
		public Friends createFromParcel(Parcel source) {
			return new Friends(source);
		}

		@Override
		public Friends[] newArray(int size) {
			return new Friends[size];
		}
	};
}
