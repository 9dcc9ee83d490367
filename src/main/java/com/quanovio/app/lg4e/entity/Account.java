package com.quanovio.app.lg4e.entity;

public class Account {
	public Long id;
	public String accessToken;
	public String account;
	public String innerAccount;
	public String userName;
	public String nickName;
	public String name;
	public String ico;
	public String gender;
	public String openid;
	public String unionid;
	public String type;
	public String loginUser;
	public int status;
	public int current;
	public Long createTime;
	public String address;
	public String birthday;
	public String province;
	public String province_code;
	public String city;
	public String city_code;
	public String county;
	public String county_code;
	public String town;
	public String town_code;
	public String robot;
}
