package com.quanovio.app.im.model.entity;

public class Friends {
	public Long id;
	public String account;
	public String avatar;
	public String nickName;
	public String remarkName;
	public String pinyin;
	public String firstPinyin;
	public int relation;
	public String mobile;
	public String owner;
	public String userName;
	public int isShield;
	public int isBother;
	public int hidden;
}
