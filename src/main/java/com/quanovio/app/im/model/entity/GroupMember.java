package com.quanovio.app.im.model.entity;

public class GroupMember {
	public Long id;
	public String account;
	public String nickName;
	public String remarkName;
	public String avatar;
	public String pinyin;
	public String firstPinyin;
	public String gid;
	public String owner;
	public int relation;
}
