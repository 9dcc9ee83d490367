package com.quanovio.app.im.model.entity;

/**
 * Row of the FRIENDS_SHIP table: owner is related to the user account.
 */
public class FriendsShip {

	public Long id;

	public String owner;

	public String account;

	public FriendsShip() {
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

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}
}
