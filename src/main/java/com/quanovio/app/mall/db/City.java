package com.quanovio.app.mall.db;

import java.util.List;

/**
 * An area (province, city, district) from the server's area list, stored in the CITY table with
 * the code of its parent in pcode. child holds the sub-areas of a nested reply and is not stored.
 */
public class City {

	public Long id;

	// 地区编码
	public int code;

	public String name;

	// 上级地区编码
	public int pcode;

	// 首字母
	public String sortLetters;

	public String type;

	public List<City> child;

	public City() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPcode() {
		return pcode;
	}

	public void setPcode(int pcode) {
		this.pcode = pcode;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<City> getChild() {
		return child;
	}

	public void setChild(List<City> child) {
		this.child = child;
	}
}
