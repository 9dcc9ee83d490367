/*
 * Represents one contact for a contact list. It is built either from a device contact entry or
 * from a server contact record, and it sorts by the pinyin spelling of its name. The first path
 * derives pinyin and its first-letter form from the name through PinyinUtil and sets isRegister to
 * 0. The second path copies account, phone, both names and a follow flag, and sets isRegister to
 * 1. Instances pass between components as Parcelables, and writeToParcel and the Parcel
 * constructor share one field order.
 */
package com.quanovio.app.im.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovio.app.im.model.protocol.im_contact.PRContact;
import com.quanovio.app.im.utils.ContactData;
import com.quanovio.app.utils.PinyinUtil;

import java.util.ArrayList;
import java.util.List;

public class LocalContact implements Parcelable, Comparable<LocalContact> {
	public static final int FOCUS = 1;
	public static final int UNFOCUS = 2;

	public Long id;

	public String account;

	public String name;

	/**
	 * 我的好友显示的备注信息
	 */
	public String nickName;

	public int isRegister;

	// 拼音
	public String pinyin;
	/**
	 * Derived from pinyin through PinyinUtil.firstPinYin in the device-contact constructor.
	 */
	public String firstPinyin;

	//手机号码
	public String phone;

	//是否关注
	public int isFocus;

	//是否是粉丝
	public int isFans;

	/**
	 * Sorts by pinyin with case ignored, since both sides are upper-cased first; "li" sorts before
	 * "Wang" because "LI" is less than "WANG". Both objects need a non-null pinyin.
	 */
	@Override
	public int compareTo(LocalContact another) {
		return this.pinyin.toUpperCase().compareTo(another.pinyin.toUpperCase());
	}

	/**
	 * Copies name and phone, turns the name into pinyin, then takes firstPinyin from that pinyin;
	 * the two derivation steps have to stay in this order.
	 */
	public LocalContact(ContactData.Contact contact) {
		this.name = contact.name;
		this.pinyin = PinyinUtil.formatAbbrToPinYin(this.name);
		this.firstPinyin = PinyinUtil.firstPinYin(this.pinyin);
		this.isRegister = 0;
		this.phone = contact.phone;
	}

	/**
	 * Converts each device contact in list order; an empty list gives an empty result, and the
	 * list must not be null.
	 */
	public static List<LocalContact> contact2LocalContact(List<ContactData.Contact> contactData) {
		List<LocalContact> contacts = new ArrayList<>();
		for (int i = 0; i < contactData.size(); i++) {
			contacts.add(new LocalContact(contactData.get(i)));
		}
		return contacts;
	}

	/**
	 * Builds one entry per server record in list order, with isRegister 1, and sets isFocus to 1
	 * when isFirends is true and to 0 otherwise. nickName comes from the record's nickNmae field.
	 * pinyin, firstPinyin and isFans are left unset.
	 */
	public static List<LocalContact> rContact2LocalContact(List<PRContact> datas, boolean isFirends) {
		List<LocalContact> contacts = new ArrayList<>();
		for (int i = 0; i < datas.size(); i++) {
			PRContact data = datas.get(i);
			LocalContact contact = new LocalContact();
			contact.account = data.account;
			contact.phone = data.phone;
			contact.isRegister = 1;
			contact.nickName = data.nickNmae;
			contact.name = data.name;
			contact.isFocus = isFirends ? 1 : 0;

			contacts.add(contact);
		}
		return contacts;
	}

	public LocalContact() {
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getIsRegister() {
		return isRegister;
	}

	public void setIsRegister(int isRegister) {
		this.isRegister = isRegister;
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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getIsFocus() {
		return isFocus;
	}

	public void setIsFocus(int isFocus) {
		this.isFocus = isFocus;
	}

	public int getIsFans() {
		return isFans;
	}

	public void setIsFans(int isFans) {
		this.isFans = isFans;
	}

	@Override
	public String toString() {
		return "LocalContact{" +
				"id=" + id +
				", account='" + account + '\'' +
				", name='" + name + '\'' +
				", nickName='" + nickName + '\'' +
				", isRegister=" + isRegister +
				", pinyin='" + pinyin + '\'' +
				", firstPinyin='" + firstPinyin + '\'' +
				", phone='" + phone + '\'' +
				", isFocus=" + isFocus +
				", isFans=" + isFans +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Order must match the Parcel constructor field for field; id goes through writeValue so a
	 * null id survives.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(this.id);
		dest.writeString(this.account);
		dest.writeString(this.name);
		dest.writeString(this.nickName);
		dest.writeInt(this.isRegister);
		dest.writeString(this.pinyin);
		dest.writeString(this.firstPinyin);
		dest.writeString(this.phone);
		dest.writeInt(this.isFocus);
		dest.writeInt(this.isFans);
	}

	/**
	 * Reads in writeToParcel's order; the cast is needed because readValue returns Object.
	 */
	protected LocalContact(Parcel in) {
		this.id = (Long) in.readValue(Long.class.getClassLoader());
		this.account = in.readString();
		this.name = in.readString();
		this.nickName = in.readString();
		this.isRegister = in.readInt();
		this.pinyin = in.readString();
		this.firstPinyin = in.readString();
		this.phone = in.readString();
		this.isFocus = in.readInt();
		this.isFans = in.readInt();
	}

	/**
	 * Android looks up this static field by name to rebuild LocalContact instances and arrays from
	 * a Parcel.
	 */
	public static final Creator<LocalContact> CREATOR = new Creator<LocalContact>() {
		@Override
		public LocalContact createFromParcel(Parcel source) {
			return new LocalContact(source);
		}

		@Override
		public LocalContact[] newArray(int size) {
			return new LocalContact[size];
		}
	};
}
