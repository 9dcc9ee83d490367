package com.quanovio.app.im.model.entity;

public class SearchEntity {
	public Long id;
	public String account;
	public String ico;
	public int type;
	public String name;
	public String pinyin;
	public String pinyinFirst;
	public String rowOwner;
}
