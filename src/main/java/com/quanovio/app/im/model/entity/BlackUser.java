package com.quanovio.app.im.model.entity;

public class BlackUser {
	public Long id;
	public String account;
	public String nickName;
	public String avatar;
	public String pinyin;
	public String firstPinYin;
	public String owner;
}
