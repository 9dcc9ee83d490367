/*
 * Records one image seen in a chat, keyed by its URL and chat ID. It also keeps the chat SDK
 * message it came from and a flag for whether handling it succeeded. Equality and hashing look
 * only at url and chatId, so two instances with different ids or owners still match in sets and
 * maps. The parcel methods carry all seven fields, the nested EMMessage among them, in one shared
 * order.
 */
package com.quanovio.app.im.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.chat.EMMessage;

public class ImPic implements Parcelable {
	public Long id;
	public String url;
	public String owner;
	public long rDate;
	public String chatId;
	public boolean mDealSuccess = false;
	public EMMessage mEMMessage;

	public ImPic() {
	}

	/**
	 * Two pictures are equal when url and chatId are both equal, and a null field matches only
	 * null; id, owner, rDate, mEMMessage and mDealSuccess play no part.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ImPic imPic = (ImPic) o;

		if (url != null ? !url.equals(imPic.url) : imPic.url != null) return false;
		return chatId != null ? chatId.equals(imPic.chatId) : imPic.chatId == null;

	}

	/**
	 * Combines the same two fields that equals uses, so equal objects get equal hashes; with url
	 * and chatId both null the result is 0.
	 */
	@Override
	public int hashCode() {
		int result = url != null ? url.hashCode() : 0;
		result = 31 * result + (chatId != null ? chatId.hashCode() : 0);
		return result;
	}

	@Override
	public int describeContents() {
		return 0;
	}


	/**
	 * mEMMessage is written as a nested Parcelable, and the Parcel constructor reads it back with
	 * EMMessage's class loader. The write order here must match that constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(this.id);
		dest.writeString(this.url);
		dest.writeString(this.owner);
		dest.writeLong(this.rDate);
		dest.writeString(this.chatId);
		dest.writeParcelable(this.mEMMessage, flags);
		dest.writeByte(this.mDealSuccess ? (byte) 1 : (byte) 0);
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public long getRDate() {
		return rDate;
	}

	public void setRDate(long rDate) {
		this.rDate = rDate;
	}

	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	/**
	 * Reads in writeToParcel's order; mDealSuccess comes last and any nonzero byte makes it true.
	 */
	protected ImPic(Parcel in) {
		this.id = (Long) in.readValue(Long.class.getClassLoader());
		this.url = in.readString();
		this.owner = in.readString();
		this.rDate = in.readLong();
		this.chatId = in.readString();
		this.mEMMessage = in.readParcelable(EMMessage.class.getClassLoader());
		this.mDealSuccess = in.readByte() != 0;
	}

	@Override
	public String toString() {
		return "ImPic{" +
				"id=" + id +
				", url='" + url + '\'' +
				", owner='" + owner + '\'' +
				", rDate=" + rDate +
				", chatId='" + chatId + '\'' +
				", mEMMessage=" + mEMMessage +
				", mDealSuccess=" + mDealSuccess +
				'}';
	}

	/**
	 * Android looks up this static field by name to rebuild ImPic instances and arrays from a
	 * Parcel.
	 */
	public static final Creator<ImPic> CREATOR = new Creator<ImPic>() {
		@Override
		public ImPic createFromParcel(Parcel source) {
			return new ImPic(source);
		}

		@Override
		public ImPic[] newArray(int size) {
			return new ImPic[size];
		}
	};
}
