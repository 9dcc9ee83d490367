/*
 * Holds one reply entry: who wrote it, who it is aimed at, its content, w_time, is_owner flag and
 * logo. The from and to names fall back the same way, each using its matching remark when that is
 * non-empty and the stored nickname otherwise.
 */
package com.quanovio.app.my.beans;

public class FriendCircleChatBean {
	private String reply_id;
	private String from_username;
	private String from_nickname;
	/**
	 * Both remark fields start as the empty string, which the nickname getters treat as unset. A
	 * null stored here is returned as the name itself.
	 */
	private String from_remark="";
	private String to_username;
	private String to_nickname;
	private String to_remark="";
	private String content;
	private String is_owner;
	private String w_time;
	private String logo;

	public String getTo_remark() {
		return to_remark;
	}

	public void setTo_remark(String to_remark) {
		this.to_remark = to_remark;
	}

	public String getFrom_remark() {
		return from_remark;
	}

	public void setFrom_remark(String from_remark) {
		this.from_remark = from_remark;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getW_time() {
		return w_time;
	}

	public void setW_time(String w_time) {
		this.w_time = w_time;
	}

	/**
	 * With from_remark "" and from_nickname "bob" this returns "bob". With from_remark "Ann" it
	 * returns "Ann", whatever from_nickname holds.
	 */
	public String getFrom_nickname() {
		return ("".equals(getFrom_remark())?from_nickname:getFrom_remark());
	}
	public void setFrom_nickname(String from_nickname) {
		this.from_nickname = from_nickname;
	}
	/**
	 * Same rule as getFrom_nickname, with to_remark taking priority over to_nickname.
	 */
	public String getTo_nickname() {
		return ("".equals(getTo_remark())?to_nickname:getTo_remark());
	}
	public void setTo_nickname(String to_nickname) {
		this.to_nickname = to_nickname;
	}
	public String getFrom_username() {
		return from_username;
	}
	public void setFrom_username(String from_username) {
		this.from_username = from_username;
	}
	public String getTo_username() {
		return to_username;
	}
	public void setTo_username(String to_username) {
		this.to_username = to_username;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getReply_id() {
		return reply_id;
	}
	public void setReply_id(String reply_id) {
		this.reply_id = reply_id;
	}
	public String getIs_owner() {
		return is_owner;
	}
	public void setIs_owner(String is_owner) {
		this.is_owner = is_owner;
	}
}
