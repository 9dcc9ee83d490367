/*
 * Holds one invitation record as plain public fields with getters and setters and no logic, so
 * every field stays null, or 0 for agree, until it is set.
 */
package com.quanovio.app.im.model.entity;

/**
 * An invitation kept for owner in the INVITATION table: who invited (account, name, icon), the
 * message, and the agree flag.
 */
public class Invitation {

	/**
	 * Null until a value is assigned.
	 */
	public Long id;

	public String owner;

	public String invitatorAccount;

	public String invitatorName;

	public String invitatorIco;

	public String content;

	/**
	 * Starts at 0 on a new object; the class puts no limit on its values.
	 */
	public int agree;

	public Invitation() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getInvitatorAccount() {
		return invitatorAccount;
	}

	public void setInvitatorAccount(String invitatorAccount) {
		this.invitatorAccount = invitatorAccount;
	}

	public String getInvitatorName() {
		return invitatorName;
	}

	public void setInvitatorName(String invitatorName) {
		this.invitatorName = invitatorName;
	}

	public String getInvitatorIco() {
		return invitatorIco;
	}

	public void setInvitatorIco(String invitatorIco) {
		this.invitatorIco = invitatorIco;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getAgree() {
		return agree;
	}

	public void setAgree(int agree) {
		this.agree = agree;
	}
}
