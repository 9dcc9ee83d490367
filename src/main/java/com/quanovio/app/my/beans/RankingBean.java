package com.quanovio.app.my.beans;

/**
 * One row of the ranking list: the user and the amount.
 */
public class RankingBean {
	private String username;
	private String nickname;
	private String money;

	public String getUsername() {
		return username;
	}

	public String getNickname() {
		return nickname;
	}

	public String getMoney() {
		return money;
	}
}
