package com.quanovio.app.my.beans;

/**
 * One favourite shop (user/favorite/lists, favType 1): user_id is the shop owner's id, which is
 * also the favourite's favId.
 */
public class Collection2Bean_data {
	private String user_id;
	private String name;
	private String logo;

	public String getUser_id() {
		return user_id;
	}

	public String getName() {
		return name;
	}

	public String getLogo() {
		return logo;
	}
}
