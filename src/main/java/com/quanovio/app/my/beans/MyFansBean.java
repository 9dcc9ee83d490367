package com.quanovio.app.my.beans;

/**
 * One of the user's friends (user/fans/FriendListsMy), with the local pick of FriendData.
 */
public class MyFansBean {
	private String uid;
	private String nickname;
	private String logo;
	private boolean select;

	public String getUid() {
		return uid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getLogo() {
		return logo;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
