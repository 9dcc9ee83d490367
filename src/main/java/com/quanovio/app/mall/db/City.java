package com.quanovio.app.mall.db;

public class City {
	public Long id;
	public String name;
	public String pcode;
	public String sortLetters;
	public String type;
}
