/*
 * Holds one searchable entry. The four-argument constructor fills account, icon, type and name
 * only; id, pinyin, pinyinFirst and rowOwner stay null until their setters run, so code that
 * stores the entry or matches on pinyin must set them separately.
 */
package com.quanovio.app.im.model.entity;

/**
 * A searchable name (type 0 a user, 1 a group) kept in the SEARCH_ENTITY table per rowOwner, with
 * its pinyin for matching.
 */
public class SearchEntity {

	public Long id;

	public String account;

	public String ico;

	public int type;

	public String name;

	// 拼音
	public String pinyin;
	public String pinyinFirst;

	/**
	 * 数据拥有者
	 */
	public String rowOwner;

	public SearchEntity() {
	}

	/**
	 * type is stored as given, with no check that it is 0 or 1.
	 */
	public SearchEntity(String account, String ico, int type, String name) {
		this.account = account;
		this.ico = ico;
		this.type = type;
		this.name = name;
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

	public String getIco() {
		return ico;
	}

	public void setIco(String ico) {
		this.ico = ico;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getPinyinFirst() {
		return pinyinFirst;
	}

	public void setPinyinFirst(String pinyinFirst) {
		this.pinyinFirst = pinyinFirst;
	}

	public String getRowOwner() {
		return rowOwner;
	}

	public void setRowOwner(String rowOwner) {
		this.rowOwner = rowOwner;
	}
}
