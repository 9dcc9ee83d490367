/*
 * Describes a chat group, with its setting flags, invitation details and an optional member list.
 * Gson builds it from server JSON, and it passes between components as a Parcelable. Each
 * annotated field accepts its primary key or any listed alternate, so the group ID can arrive as
 * groupId, group_id or gid. writeToParcel and the Parcel constructor move every field, members
 * included, in one shared order that CREATOR relies on. Some accessor pairs reach the same field
 * under two names, such as getgType and getGType, or getMemberCount and getMMemberCount.
 */
package com.quanovio.app.im.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImGroup implements Parcelable {

	/**
	 * 群ID
	 */
	@SerializedName(value = "groupId", alternate = {"group_id", "gid"})
	public String groupId;

	/**
	 * 群名称
	 */
	@SerializedName(value = "groupName", alternate = {"name", "group_name"})
	public String groupName;

	/**
	 * Read from gType or type; Gson writes it back out under gType, the primary name.
	 */
	@SerializedName(value = "gType", alternate = "type")
	public String gType;

	/**
	 * allowinvites and invite_need_confirm carry no annotation, so Gson maps them by their exact
	 * field names, underscore included.
	 */
	public int allowinvites;

	public int invite_need_confirm;

	/**
	 * 群头像
	 */
	@SerializedName(value = "groupLogo", alternate = "avatar")
	public String groupLogo;

	/**
	 * 群描述
	 */
	@SerializedName(value = "groupDesc", alternate = "desc")
	public String groupDesc;

	/**
	 * 群主
	 */
	@SerializedName(value = "groupOwner", alternate = "owner")
	public String groupOwner;

	/**
	 * 创建时间
	 */
	@SerializedName(value = "w_time")
	public Long createTime;

	/**
	 * 是否屏蔽
	 */
	@SerializedName(value = "isShield", alternate = "is_shield")
	public int isShield;

	/**
	 * 是否免打扰
	 */
	@SerializedName(value = "isBother", alternate = {"not_disturb", "is_not_disturb"})
	public int isBother;

	/**
	 * 成员的个数
	 */
	@SerializedName(value = "mMemberCount", alternate = "member_count")
	public int mMemberCount;

	/**
	 * rowOwner, mIsQr and mErrorInfo carry no annotation and map by field name; all three still
	 * travel through the parcel.
	 */
	public String rowOwner;


	public boolean mIsQr;
	public String mErrorInfo;
	/**
	 * 群成员是不是在组内
	 */
	@SerializedName(value = "in_group")
	public int mInGroup;

	/**
	 * 邀请人
	 */
	@SerializedName(value = "nick_str")
	public String invitePeople;

	/**
	 * 群邀请id
	 */
	@SerializedName(value = "mInviteId", alternate = "invite_id")
	public String mInviteId;

	/**
	 * Boxed so a null id survives writeValue and readValue.
	 */
	public Long id;

	/**
	 * Filled from the JSON key members and stays null when that key is absent; the parcel round
	 * trip keeps a null list null.
	 */
	@SerializedName(value = "members")
	public List<GroupMember> mUserList;

	/**
	 * Sets only the ID and name; every int field starts at 0 and every reference field at null.
	 */
	public ImGroup(String groupId, String groupName) {
		this.groupId = groupId;
		this.groupName = groupName;
	}

	public ImGroup() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getgType() {
		return gType;
	}

	public void setgType(String gType) {
		this.gType = gType;
	}

	public String getGroupLogo() {
		return groupLogo;
	}

	public void setGroupLogo(String groupLogo) {
		this.groupLogo = groupLogo;
	}

	public String getGroupDesc() {
		return groupDesc;
	}

	public void setGroupDesc(String groupDesc) {
		this.groupDesc = groupDesc;
	}

	public String getGroupOwner() {
		return groupOwner;
	}

	public void setGroupOwner(String groupOwner) {
		this.groupOwner = groupOwner;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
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

	public int getMemberCount() {
		return mMemberCount;
	}

	public void setMemberCount(int mMemberCount) {
		this.mMemberCount = mMemberCount;
	}

	public String getRowOwner() {
		return rowOwner;
	}

	public void setRowOwner(String rowOwner) {
		this.rowOwner = rowOwner;
	}

	public String getInvitePeople() {
		return invitePeople;
	}

	public void setInvitePeople(String invitePeople) {
		this.invitePeople = invitePeople;
	}

	public List<GroupMember> getUserList() {
		return mUserList;
	}

	public void setUserList(List<GroupMember> userList) {
		this.mUserList = userList;
	}

	/**
	 * Covers most fields for logging; mIsQr, mErrorInfo and mInGroup do not appear in the text.
	 */
	@Override
	public String toString() {
		return "ImGroup{" +
				"id=" + id +
				", groupId='" + groupId + '\'' +
				", groupName='" + groupName + '\'' +
				", gType='" + gType + '\'' +
				", allowinvites=" + allowinvites +
				", invite_need_confirm=" + invite_need_confirm +
				", groupLogo='" + groupLogo + '\'' +
				", groupDesc='" + groupDesc + '\'' +
				", groupOwner='" + groupOwner + '\'' +
				", createTime=" + createTime +
				", isShield=" + isShield +
				", isBother=" + isBother +
				", mMemberCount=" + mMemberCount +
				", rowOwner='" + rowOwner + '\'' +
				", invitePeople='" + invitePeople + '\'' +
				", mInviteId='" + mInviteId + '\'' +
				", mUserList=" + mUserList +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Order must match the Parcel constructor field for field. mIsQr goes out as one byte, 1 or 0,
	 * and the member list goes last as a typed list, so each GroupMember writes itself.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(this.id);
		dest.writeString(this.groupId);
		dest.writeString(this.groupName);
		dest.writeString(this.gType);
		dest.writeInt(this.allowinvites);
		dest.writeInt(this.invite_need_confirm);
		dest.writeString(this.groupLogo);
		dest.writeString(this.groupDesc);
		dest.writeString(this.groupOwner);
		dest.writeValue(this.createTime);
		dest.writeInt(this.isShield);
		dest.writeInt(this.isBother);
		dest.writeInt(this.mMemberCount);
		dest.writeString(this.rowOwner);
		dest.writeByte(this.mIsQr ? (byte) 1 : (byte) 0);
		dest.writeString(this.mErrorInfo);
		dest.writeInt(this.mInGroup);
		dest.writeString(this.invitePeople);
		dest.writeString(this.mInviteId);
		dest.writeTypedList(this.mUserList);
	}

	/**
	 * Reads and writes the same gType field as getgType and setgType.
	 */
	public String getGType() {
		return gType;
	}

	public void setGType(String gType) {
		this.gType = gType;
	}

	public int getAllowinvites() {
		return allowinvites;
	}

	public void setAllowinvites(int allowinvites) {
		this.allowinvites = allowinvites;
	}

	public int getInvite_need_confirm() {
		return invite_need_confirm;
	}

	public void setInvite_need_confirm(int invite_need_confirm) {
		this.invite_need_confirm = invite_need_confirm;
	}

	/**
	 * Reads and writes the same mMemberCount field as getMemberCount and setMemberCount.
	 */
	public int getMMemberCount() {
		return mMemberCount;
	}

	public void setMMemberCount(int mMemberCount) {
		this.mMemberCount = mMemberCount;
	}

	/**
	 * Reads in writeToParcel's order, and any nonzero byte gives mIsQr true. The member list is
	 * rebuilt through GroupMember.CREATOR, so GroupMember's own read order must match what it
	 * wrote.
	 */
	protected ImGroup(Parcel in) {
		this.id = (Long) in.readValue(Long.class.getClassLoader());
		this.groupId = in.readString();
		this.groupName = in.readString();
		this.gType = in.readString();
		this.allowinvites = in.readInt();
		this.invite_need_confirm = in.readInt();
		this.groupLogo = in.readString();
		this.groupDesc = in.readString();
		this.groupOwner = in.readString();
		this.createTime = (Long) in.readValue(Long.class.getClassLoader());
		this.isShield = in.readInt();
		this.isBother = in.readInt();
		this.mMemberCount = in.readInt();
		this.rowOwner = in.readString();
		this.mIsQr = in.readByte() != 0;
		this.mErrorInfo = in.readString();
		this.mInGroup = in.readInt();
		this.invitePeople = in.readString();
		this.mInviteId = in.readString();
		this.mUserList = in.createTypedArrayList(GroupMember.CREATOR);
	}

	/**
	 * Android looks up this static field by name to rebuild ImGroup instances and arrays from a
	 * Parcel.
	 */
	public static final Creator<ImGroup> CREATOR = new Creator<ImGroup>() {
		@Override
		public ImGroup createFromParcel(Parcel source) {
			return new ImGroup(source);
		}

		@Override
		public ImGroup[] newArray(int size) {
			return new ImGroup[size];
		}
	};
}
