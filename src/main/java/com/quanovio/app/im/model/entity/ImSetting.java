/*
 * Holds one user's chat notification and messaging preferences: int flags plus a do-not-disturb
 * time window. Gson reads it from JSON, and it passes between components as a Parcelable. Each
 * field accepts either a camelCase key or a snake_case alternate, such as rNotice or is_rec_msg.
 * The field initializers set defaults when the no-argument constructor builds the object, and the
 * Parcel constructor then overwrites every one of them from parcel data. writeToParcel and that
 * constructor share a single field order.
 */
package com.quanovio.app.im.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ImSetting implements Parcelable {

	/**
	 * Boxed so a null id survives writeValue and readValue.
	 */
	public Long id;

	/**
	 * rNotice through autoTransfer are int flags, and each starts at the 1 or 0 given here until
	 * it is set.
	 */
	@SerializedName(value = "rNotice", alternate = "is_rec_msg")// "接受并提醒"
	public int rNotice = 1;


	@SerializedName(value = "sNotice", alternate = "is_show_msg")// "接受不提醒"
	public int sNotice = 1;

	@SerializedName(value = "voiceAvailable", alternate = "is_voice")// "声音提示"
	public int voiceAvailable = 1;

	@SerializedName(value = "vibrateAvailable", alternate = "is_vibrate")// "是否震动"
	public int vibrateAvailable = 1;

	@SerializedName(value = "disturbPattern", alternate = "is_not_disturb")// "免打扰设置"
	public int disturbPattern = 0;

	/**
	 * beginTime and endTime both start at 0, together with disturbPattern 0.
	 */
	@SerializedName(value = "beginTime", alternate = "not_disturb_begin")// 免打扰设置的开始时间
	public long beginTime = 0L;

	@SerializedName(value = "endTime", alternate = "not_disturb_end")// 免打扰设置的结束时间
	public long endTime = 0L;

	@SerializedName(value = "receiver2Voice", alternate = "is_receiver_voice")// "聊天设置,扬声器"
	public int receiver2Voice = 0;

	@SerializedName(value = "enter4SendMsg", alternate = "is_enter_msg")// "回车键发送"
	public int enter4SendMsg = 0;

	@SerializedName(value = "canTalkStrange", alternate = "is_can_talk")// "允许陌生人聊天开关"
	public int canTalkStrange = 1;

	@SerializedName(value = "autoTransfer", alternate = "is_transfer_rec")// "聊天自动转入回收箱"
	public int autoTransfer = 1;

	/**
	 * No annotation, so Gson maps owner by its field name.
	 */
	public String owner;

	/**
	 * Gson builds instances through a no-argument constructor when one exists, so JSON that omits
	 * a key leaves that field at its initial value; canTalkStrange, for example, stays 1 and
	 * enter4SendMsg stays 0.
	 */
	public ImSetting() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public int getRNotice() {
		return rNotice;
	}

	public void setRNotice(int rNotice) {
		this.rNotice = rNotice;
	}

	public int getSNotice() {
		return sNotice;
	}

	public void setSNotice(int sNotice) {
		this.sNotice = sNotice;
	}

	public int getVoiceAvailable() {
		return voiceAvailable;
	}

	public void setVoiceAvailable(int voiceAvailable) {
		this.voiceAvailable = voiceAvailable;
	}

	public int getVibrateAvailable() {
		return vibrateAvailable;
	}

	public void setVibrateAvailable(int vibrateAvailable) {
		this.vibrateAvailable = vibrateAvailable;
	}

	public int getDisturbPattern() {
		return disturbPattern;
	}

	public void setDisturbPattern(int disturbPattern) {
		this.disturbPattern = disturbPattern;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public int getReceiver2Voice() {
		return receiver2Voice;
	}

	public void setReceiver2Voice(int receiver2Voice) {
		this.receiver2Voice = receiver2Voice;
	}

	public int getEnter4SendMsg() {
		return enter4SendMsg;
	}

	public void setEnter4SendMsg(int enter4SendMsg) {
		this.enter4SendMsg = enter4SendMsg;
	}

	public int getCanTalkStrange() {
		return canTalkStrange;
	}

	public void setCanTalkStrange(int canTalkStrange) {
		this.canTalkStrange = canTalkStrange;
	}

	public int getAutoTransfer() {
		return autoTransfer;
	}

	public void setAutoTransfer(int autoTransfer) {
		this.autoTransfer = autoTransfer;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	@Override
	public String toString() {
		return "ImSetting{" +
				"id=" + id +
				", rNotice=" + rNotice +
				", sNotice=" + sNotice +
				", voiceAvailable=" + voiceAvailable +
				", vibrateAvailable=" + vibrateAvailable +
				", disturbPattern=" + disturbPattern +
				", beginTime=" + beginTime +
				", endTime=" + endTime +
				", receiver2Voice=" + receiver2Voice +
				", enter4SendMsg=" + enter4SendMsg +
				", canTalkStrange=" + canTalkStrange +
				", autoTransfer=" + autoTransfer +
				", owner='" + owner + '\'' +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes nine ints and two longs between the boxed id and the owner string; the order must
	 * match the Parcel constructor field for field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(this.id);
		dest.writeInt(this.rNotice);
		dest.writeInt(this.sNotice);
		dest.writeInt(this.voiceAvailable);
		dest.writeInt(this.vibrateAvailable);
		dest.writeInt(this.disturbPattern);
		dest.writeLong(this.beginTime);
		dest.writeLong(this.endTime);
		dest.writeInt(this.receiver2Voice);
		dest.writeInt(this.enter4SendMsg);
		dest.writeInt(this.canTalkStrange);
		dest.writeInt(this.autoTransfer);
		dest.writeString(this.owner);
	}

	/**
	 * The field initializers run before this body, and the parcel values then replace them; fields
	 * are read in writeToParcel's order.
	 */
	protected ImSetting(Parcel in) {
		this.id = (Long) in.readValue(Long.class.getClassLoader());
		this.rNotice = in.readInt();
		this.sNotice = in.readInt();
		this.voiceAvailable = in.readInt();
		this.vibrateAvailable = in.readInt();
		this.disturbPattern = in.readInt();
		this.beginTime = in.readLong();
		this.endTime = in.readLong();
		this.receiver2Voice = in.readInt();
		this.enter4SendMsg = in.readInt();
		this.canTalkStrange = in.readInt();
		this.autoTransfer = in.readInt();
		this.owner = in.readString();
	}

	/**
	 * Android looks up this static field by name to rebuild ImSetting instances and arrays from a
	 * Parcel.
	 */
	public static final Creator<ImSetting> CREATOR = new Creator<ImSetting>() {
		@Override
		public ImSetting createFromParcel(Parcel source) {
			return new ImSetting(source);
		}

		@Override
		public ImSetting[] newArray(int size) {
			return new ImSetting[size];
		}
	};
}
