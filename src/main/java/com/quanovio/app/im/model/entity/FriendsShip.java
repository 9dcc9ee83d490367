package com.quanovio.app.im.model.entity;

public class FriendsShip {
	public Long id;
}
