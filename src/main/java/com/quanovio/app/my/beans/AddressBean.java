package com.quanovio.app.my.beans;

/**
 * One delivery address as user/address/Info and user/address/DefaultAddress return it: the region
 * parts are names.
 */
public class AddressBean {
	private String id;
	private String name;
	private String mobile;
	private String province;
	private String city;
	private String county;
	private String town;
	private String detail;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getCounty() {
		return county;
	}

	public String getTown() {
		return town;
	}

	public String getDetail() {
		return detail;
	}
}
