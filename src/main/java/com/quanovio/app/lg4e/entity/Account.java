/*
 * Holds account data in public fields, with plain getters and setters over them. As a Parcelable
 * it is written by writeToParcel and rebuilt by the Parcel constructor through CREATOR. Those two
 * must walk the fields in exactly the same order, since a Parcel stores values without names.
 * toString shows only identity and login fields; the token, names, avatar, location and robot are
 * left out of it.
 */
package com.quanovio.app.lg4e.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A signed-in (or saved) user account: the login reply and third-party user info that Gson reads
 * by these field names, and the ACCOUNT row that AccountDao stores. Passed between fragments as a
 * Parcelable.
 */
public class Account implements Parcelable {

	/**
	 * Boxed, so it may be null; writeValue and readValue carry that null through a Parcel.
	 */
	public Long id;

	/**
	 * Token that requests carry; AccountImpl makes an account current only when it has one.
	 */
	public String accessToken;

	/**
	 * Kept apart from innerAccount, userName and loginUser; each is read and written on its own.
	 */
	public String account;

	/**
	 * Set by a successful login; LoginDataRepository checks it.
	 */
	public String innerAccount;

	public String userName;

	public String nickName;

	public String name;

	// 头像
	public String ico;

	public String gender;

	/**
	 * Third-party (weixin / qq) user ids and login type.
	 */
	public String openid;

	public String unionid;

	public String type;

	/**
	 * The name the user typed to log in.
	 */
	public String loginUser;

	/**
	 * Third-party info: 0 leads to binding an account, 1 logs in.
	 */
	public int status;

	/**
	 * 1 for the current account, 0 for the others.
	 */
	public int current;

	/**
	 * Boxed like id and passed with writeValue for the same reason.
	 */
	public Long createTime;

	public String address;

	public String birthday;

	/**
	 * Each place name is paired with the code that follows it, from province down to town.
	 */
	public String province;
	public String province_code;
	public String city;
	public String city_code;
	public String county;
	public String county_code;
	public String town;
	public String town_code;

	// robot name, see SettingImpl.setRobotName
	public String robot;

	/**
	 * A public no-argument constructor lets reflection-based readers such as Gson create the
	 * object before filling fields.
	 */
	public Account() {
	}

	/**
	 * The accessors only read or write the public fields, so direct field access and these stay
	 * equivalent.
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getInnerAccount() {
		return innerAccount;
	}

	public void setInnerAccount(String innerAccount) {
		this.innerAccount = innerAccount;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIco() {
		return ico;
	}

	public void setIco(String ico) {
		this.ico = ico;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getUnionid() {
		return unionid;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLoginUser() {
		return loginUser;
	}

	public void setLoginUser(String loginUser) {
		this.loginUser = loginUser;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getCurrent() {
		return current;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getProvince_code() {
		return province_code;
	}

	public void setProvince_code(String province_code) {
		this.province_code = province_code;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getCounty_code() {
		return county_code;
	}

	public void setCounty_code(String county_code) {
		this.county_code = county_code;
	}

	public String getTown() {
		return town;
	}

	public void setTown(String town) {
		this.town = town;
	}

	public String getTown_code() {
		return town_code;
	}

	public void setTown_code(String town_code) {
		this.town_code = town_code;
	}

	public String getRobot() {
		return robot;
	}

	public void setRobot(String robot) {
		this.robot = robot;
	}

	/**
	 * Includes id, account names, login user, type, status, current and createTime; every other
	 * field is omitted.
	 */
	@Override
	public String toString() {
		return "Account{" +
				"id=" + id +
				", account='" + account + '\'' +
				", innerAccount='" + innerAccount + '\'' +
				", userName='" + userName + '\'' +
				", nickName='" + nickName + '\'' +
				", loginUser='" + loginUser + '\'' +
				", type='" + type + '\'' +
				", status=" + status +
				", current=" + current +
				", createTime=" + createTime +
				'}';
	}

	/**
	 * 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order here is the wire format. A new field must be added at the same position in the
	 * Parcel constructor, or every later field is read into the wrong slot.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue stores a type tag before the value, which is what lets a null Long come back
		// as null.
		dest.writeValue(this.id);
		dest.writeString(this.accessToken);
		dest.writeString(this.account);
		dest.writeString(this.innerAccount);
		dest.writeString(this.userName);
		dest.writeString(this.nickName);
		dest.writeString(this.name);
		dest.writeString(this.ico);
		dest.writeString(this.gender);
		dest.writeString(this.openid);
		dest.writeString(this.unionid);
		dest.writeString(this.type);
		dest.writeString(this.loginUser);
		// Primitive ints, so an unset status or current travels as 0.
		dest.writeInt(this.status);
		dest.writeInt(this.current);
		dest.writeValue(this.createTime);
		dest.writeString(this.address);
		dest.writeString(this.birthday);
		dest.writeString(this.province);
		dest.writeString(this.province_code);
		dest.writeString(this.city);
		dest.writeString(this.city_code);
		dest.writeString(this.county);
		dest.writeString(this.county_code);
		dest.writeString(this.town);
		dest.writeString(this.town_code);
		dest.writeString(this.robot);
	}

	/**
	 * Reads back in the order writeToParcel wrote. Status and current are read with readInt to
	 * match writeInt.
	 */
	protected Account(Parcel in) {
		// readValue returns Object, and the cast to Long matches the writeValue call for id.
		this.id = (Long) in.readValue(Long.class.getClassLoader());
		this.accessToken = in.readString();
		this.account = in.readString();
		this.innerAccount = in.readString();
		this.userName = in.readString();
		this.nickName = in.readString();
		this.name = in.readString();
		this.ico = in.readString();
		this.gender = in.readString();
		this.openid = in.readString();
		this.unionid = in.readString();
		this.type = in.readString();
		this.loginUser = in.readString();
		this.status = in.readInt();
		this.current = in.readInt();
		this.createTime = (Long) in.readValue(Long.class.getClassLoader());
		this.address = in.readString();
		this.birthday = in.readString();
		this.province = in.readString();
		this.province_code = in.readString();
		this.city = in.readString();
		this.city_code = in.readString();
		this.county = in.readString();
		this.county_code = in.readString();
		this.town = in.readString();
		this.town_code = in.readString();
		this.robot = in.readString();
	}

	/**
	 * Android looks up this static CREATOR to rebuild Account objects from a Parcel and to size
	 * arrays of them.
	 */
	public static final Creator<Account> CREATOR = new Creator<Account>() {
		@Override
		public Account createFromParcel(Parcel source) {
			return new Account(source);
		}

		@Override
		public Account[] newArray(int size) {
			return new Account[size];
		}
	};
}
