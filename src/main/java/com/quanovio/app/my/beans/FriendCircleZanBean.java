package com.quanovio.app.my.beans;

/**
 * A user who liked a post, known by nickname.
 */
public class FriendCircleZanBean {
	private String nikename;

	public String getNikename() {
		return nikename;
	}

	public void setNikename(String nikename) {
		this.nikename = nikename;
	}
}
