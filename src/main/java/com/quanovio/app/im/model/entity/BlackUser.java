package com.quanovio.app.im.model.entity;

/**
 * A user on the data owner's blacklist, as the server sends it and as the BLACK_USER table stores
 * it per owner. Natural order is by firstPinYin, ignoring case.
 */
public class BlackUser implements Comparable<BlackUser> {

	public Long id;

	public String account;

	public String nickName;

	public String avatar;

	// 拼音
	public String pinyin;
	public String firstPinYin;

	/**
	 * 数据拥有者
	 */
	public String owner;

	public BlackUser() {
	}

	/**
	 * Both objects need a non-null firstPinYin, or this throws NullPointerException.
	 */
	@Override
	public int compareTo(BlackUser another) {
		return this.firstPinYin.toUpperCase().compareTo(another.firstPinYin.toUpperCase());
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

	public String getFirstPinYin() {
		return firstPinYin;
	}

	public void setFirstPinYin(String firstPinYin) {
		this.firstPinYin = firstPinYin;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}
}
