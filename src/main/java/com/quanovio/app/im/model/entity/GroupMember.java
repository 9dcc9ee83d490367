/*
 * Carries one group member between the server, the GROUP_MEMBER table and other Android
 * components: public fields with plain getters and setters, plus Parcelable support so a member
 * can be put in an Intent or Bundle. writeToParcel and the Parcel constructor must list the fields
 * in the same order and with matching types, because a Parcel stores no field names. toString
 * prints only id, account, nickName, gid and owner.
 */
package com.quanovio.app.im.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member of group gid, as the server sends it and as the GROUP_MEMBER table stores it per owner.
 */
public class GroupMember implements Parcelable {

	/**
	 * A Long, not a long, so a member with no stored row can have a null id.
	 */
	public Long id;

	public String account;

	public String nickName;

	public String remarkName;

	public String avatar;

	public String pinyin;
	public String firstPinyin;

	// 群ID
	public String gid;

	/**
	 * 数据拥有者
	 */
	public String owner;

	public int relation;

	public GroupMember() {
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

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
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

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public int getRelation() {
		return relation;
	}

	public void setRelation(int relation) {
		this.relation = relation;
	}

	@Override
	public String toString() {
		return "GroupMember{" +
				"id=" + id +
				", account='" + account + '\'' +
				", nickName='" + nickName + '\'' +
				", gid='" + gid + '\'' +
				", owner='" + owner + '\'' +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue writes a type tag before the value and can carry null, so a null id survives
		// the round trip.
		dest.writeValue(this.id);
		dest.writeString(this.account);
		dest.writeString(this.nickName);
		dest.writeString(this.remarkName);
		dest.writeString(this.avatar);
		dest.writeString(this.pinyin);
		dest.writeString(this.firstPinyin);
		dest.writeString(this.gid);
		dest.writeString(this.owner);
		// relation goes last as a raw int, and the constructor reads it last as one.
		dest.writeInt(this.relation);
	}

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them; adding or moving a field on
	 * only one side shifts every later read.
	 */
	protected GroupMember(Parcel in) {
		this.id = (Long) in.readValue(Long.class.getClassLoader());
		this.account = in.readString();
		this.nickName = in.readString();
		this.remarkName = in.readString();
		this.avatar = in.readString();
		this.pinyin = in.readString();
		this.firstPinyin = in.readString();
		this.gid = in.readString();
		this.owner = in.readString();
		this.relation = in.readInt();
	}

	/**
	 * Android finds this public static CREATOR field by name when it unparcels a GroupMember;
	 * newArray gives the typed array used for lists of members.
	 */
	public static final Creator<GroupMember> CREATOR = new Creator<GroupMember>() {
		@Override
		public GroupMember createFromParcel(Parcel source) {
			return new GroupMember(source);
		}

		@Override
		public GroupMember[] newArray(int size) {
			return new GroupMember[size];
		}
	};
}
