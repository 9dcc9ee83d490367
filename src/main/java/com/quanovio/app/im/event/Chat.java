/*
 * Chat is a Parcelable value object describing one conversation: its kind, target id, title, icon
 * and flag, plus optional group-notice details such as tip text, tip kind, invitation id, owner
 * and group id. Every constructor passes the id through setId, so stored ids are normalized the
 * same way. The Parcel constructor and writeToParcel must stay in step, field by field, for
 * instances to cross process or Intent boundaries intact.
 */
package com.quanovio.app.im.event;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Chat implements Parcelable {

	private int type;  //聊天类型 单聊 v 群聊 0 1
	private String id; //单聊 userId 群聊 gid
	private String title; //聊天标题
	private String ico; //聊天头像
	private boolean bussines;

	//系统通知
	private String group_tips_content;
	private String invitateId;
	/**
	 * -1 means no group tip kind was given, since it lies outside the 0 to 3 GroupTipsType
	 * constants; only the two group-tip constructors and the Parcel constructor change it.
	 */
	private int gTipsType = -1;
	private String mGroupOwner;
	private String mGid;

	public void setType(int type) {
		this.type = type;
	}

	public Chat(int type, String id, String title) {
		this.type = type;
		setId(id);
		this.title = title;
	}

	public Chat(int type, String id, String title, String ico) {
		this.type = type;
		setId(id);
		this.title = title;
		this.ico = ico;
	}

	public Chat(int type, String id, String title, boolean bussines) {
		this.type = type;
		setId(id);
		this.title = title;
		this.bussines = bussines;
	}


	/**
	 * Reads fields in exactly the order writeToParcel writes them; a field added to one side but
	 * not the other at the same position shifts every later value.
	 */
	protected Chat(Parcel in) {
		type = in.readInt();
		id = in.readString();
		title = in.readString();
		ico = in.readString();
		bussines = in.readByte() != 0;
		group_tips_content = in.readString();
		invitateId = in.readString();
		gTipsType = in.readInt();
		mGroupOwner = in.readString();
		mGid = in.readString();
	}

	/**
	 * Sets only type, id and mGid; title, ico and the tip fields stay null, and gTipsType stays
	 * -1.
	 */
	public Chat(String gid, int type, String id) {
		this.type = type;
		setId(id);
		mGid = gid;
	}

	/**
	 * Type is fixed to 1, the group value per the type field's note, so callers cannot build a
	 * single-chat notice with this constructor.
	 */
	public Chat(String id, String title, String group_tips_content, @GroupTipsType int gTipsType) {
		this.type = 1;
		setId(id);
		this.title = title;
		this.group_tips_content = group_tips_content;
		this.gTipsType = gTipsType;
	}

	public Chat(String id, String title, String group_tips_content, @GroupTipsType int gTipsType, String invitateId, String groupOwner) {
		this.type = 1;
		setId(id);
		this.title = title;
		this.group_tips_content = group_tips_content;
		this.gTipsType = gTipsType;
		this.invitateId = invitateId;
		mGroupOwner = groupOwner;
	}

	public String getInvitateId() {
		return invitateId;
	}

	public void setInvitateId(String invitateId) {
		this.invitateId = invitateId;
	}

	public String getGroupOwner() {
		return mGroupOwner;
	}

	public void setGroupOwner(String groupOwner) {
		mGroupOwner = groupOwner;
	}

	@Override
	public String toString() {
		return "Chat{" +
				"type=" + type +
				", id='" + id + '\'' +
				", title='" + title + '\'' +
				", ico='" + ico + '\'' +
				", bussines=" + bussines +
				", group_tips_content='" + group_tips_content + '\'' +
				", invitateId='" + invitateId + '\'' +
				", gTipsType=" + gTipsType +
				", mGroupOwner='" + mGroupOwner + '\'' +
				", mGid='" + mGid + '\'' +
				'}';
	}

	public void setId(String id) {
		// String.valueOf turns a null id into the text "null", so the field is never null. A
		// number rendered as a float, such as "10086.0", is cut at its first dot to "10086".
		String back = String.valueOf(id);
		if (back.endsWith(".0")) {
			back = back.substring(0, back.indexOf("."));
		}
		this.id = back;
	}

	public int getType() {
		return type;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getIco() {
		return ico;
	}

	public boolean isBussines() {
		return bussines;
	}

	public String getGroup_tips_content() {
		return group_tips_content;
	}

	public int getgTipsType() {
		return gTipsType;
	}

	public String getGid() {
		return mGid;
	}

	public static final int CREATE_GROUP = 0;
	public static final int ADD_GROUP_MEMBER = 1;
	public static final int DEL_GROUP_MEMBER = 2;
	public static final int ADD_GROUP_MEMBER_QR = 3;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(ico);
		// The flag travels as byte 1 or 0, and the Parcel constructor maps any nonzero byte back
		// to true.
		dest.writeByte((byte) (bussines ? 1 : 0));
		dest.writeString(group_tips_content);
		dest.writeString(invitateId);
		dest.writeInt(gTipsType);
		dest.writeString(mGroupOwner);
		dest.writeString(mGid);
	}

	public static final Parcelable.Creator<Chat> CREATOR = new Creator<Chat>() {
		@Override
		public Chat createFromParcel(Parcel source) {
			return new Chat(source);
		}

		@Override
		public Chat[] newArray(int size) {
			return new Chat[size];
		}
	};

	/**
	 * With source retention, the annotation only lets lint check gTipsType arguments against the
	 * four constants and is dropped after compiling.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@IntDef({
			CREATE_GROUP,
			ADD_GROUP_MEMBER,
			DEL_GROUP_MEMBER,
			ADD_GROUP_MEMBER_QR
	})
	public @interface GroupTipsType {
	}
}
