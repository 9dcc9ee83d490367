/*
 * Holds a user's account summary: money and profit figures, wx_bind and zfb_bind, intro_num and
 * intro_code, change_code, rank_name and rank. The money and profit figures are Strings kept as
 * text, while wx_bind, zfb_bind and change_code are ints.
 */
package com.quanovio.app.my.beans;

public class UserInfos {
	private String money;
	private String today_profit;
	private String acc_profit;
	/**
	 * The three int fields are 0 when never set, so an unset value cannot be told apart from an
	 * explicit 0.
	 */
	private int wx_bind;
	private int zfb_bind;
	private String intro_num;
	private int change_code;
	private String intro_code;
	/**
	 * rank_name and rank are stored independently. Nothing here keeps one in step with the other.
	 */
	private String rank_name;
	private String rank;

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getToday_profit() {
		return today_profit;
	}

	public void setToday_profit(String today_profit) {
		this.today_profit = today_profit;
	}

	public String getAcc_profit() {
		return acc_profit;
	}

	public void setAcc_profit(String acc_profit) {
		this.acc_profit = acc_profit;
	}

	public int getWx_bind() {
		return wx_bind;
	}

	public void setWx_bind(int wx_bind) {
		this.wx_bind = wx_bind;
	}

	public int getZfb_bind() {
		return zfb_bind;
	}

	public void setZfb_bind(int zfb_bind) {
		this.zfb_bind = zfb_bind;
	}

	public String getIntro_num() {
		return intro_num;
	}

	public void setIntro_num(String intro_num) {
		this.intro_num = intro_num;
	}

	public int getChange_code() {
		return change_code;
	}

	public void setChange_code(int change_code) {
		this.change_code = change_code;
	}

	public String getIntro_code() {
		return intro_code;
	}

	public void setIntro_code(String intro_code) {
		this.intro_code = intro_code;
	}

	public String getRank_name() {
		return rank_name;
	}

	public void setRank_name(String rank_name) {
		this.rank_name = rank_name;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}
}
