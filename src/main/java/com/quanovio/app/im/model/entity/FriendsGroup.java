/*
 * Holds one group chat entry as Gson reads it from JSON, and passes it between Android components
 * as a Parcelable. Gson fills the annotated fields from snake_case keys such as group_id. The
 * fields id, content and unreadCount have no annotation, so Gson maps them by their own field
 * names. writeToParcel and the Parcel constructor move the same nine fields in one fixed order,
 * and that shared order is what lets CREATOR rebuild an equal copy.
 */
package com.quanovio.app.im.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FriendsGroup  implements Parcelable{

	@Override
	public String toString() {
		return "FriendsGroup{" +
				"id=" + id +
				", gID='" + gID + '\'' +
				", gname='" + gname + '\'' +
				", ico='" + ico + '\'' +
				", content='" + content + '\'' +
				", unreadCount=" + unreadCount +
				", groupDesc=" + groupDesc +
				", groupOwner=" + groupOwner +
				", createTime=" + createTime +
				'}';
	}

	public FriendsGroup() {

	}

	/**
	 * Boxed Long, so a missing id stays null; writeValue and readValue carry that null across the
	 * parcel, which writeLong could not do.
	 */
	private Long id;
	/**
	 * 群ID
	 */
	@SerializedName("group_id")
	private String gID;

	@SerializedName("group_name")
	private String gname;

	@SerializedName("group_avatar")
	private String ico;

	private String content;

	// 未读消息数量
	private int unreadCount;

	/**
	 * 群简介
	 */
	@SerializedName(value = "group_desc")
	private String groupDesc;

	@SerializedName("group_owner")
	private String groupOwner;

	/**
	 * Filled from the JSON key w_time; boxed for the same null handling as id.
	 */
	@SerializedName("w_time")
	private Long createTime;



	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Field order here must match the Parcel constructor exactly; a new field has to go in at the
	 * same position in both, or every later field reads the wrong data.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(this.id);
		dest.writeString(this.gID);
		dest.writeString(this.gname);
		dest.writeString(this.ico);
		dest.writeString(this.content);
		dest.writeInt(this.unreadCount);
		dest.writeString(this.groupDesc);
		dest.writeString(this.groupOwner);
		dest.writeValue(this.createTime);
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getGID() {
		return gID;
	}

	public void setGID(String gID) {
		this.gID = gID;
	}

	public String getGname() {
		return gname;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}

	public String getIco() {
		return ico;
	}

	public void setIco(String ico) {
		this.ico = ico;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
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

	/**
	 * Reads in the order writeToParcel wrote; the casts are needed because readValue returns
	 * Object.
	 */
	protected FriendsGroup(Parcel in) {
		this.id = (Long) in.readValue(Long.class.getClassLoader());
		this.gID = in.readString();
		this.gname = in.readString();
		this.ico = in.readString();
		this.content = in.readString();
		this.unreadCount = in.readInt();
		this.groupDesc = in.readString();
		this.groupOwner = in.readString();
		this.createTime = (Long) in.readValue(Long.class.getClassLoader());
	}

	/**
	 * Android looks up this static field by name to rebuild FriendsGroup instances and arrays from
	 * a Parcel.
	 */
	public static final Creator<FriendsGroup> CREATOR = new Creator<FriendsGroup>() {
		@Override
		public FriendsGroup createFromParcel(Parcel source) {
			return new FriendsGroup(source);
		}

		@Override
		public FriendsGroup[] newArray(int size) {
			return new FriendsGroup[size];
		}
	};
}
