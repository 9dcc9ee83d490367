package com.quanovio.app.im.model.entity;

public class GroupShip {
	public Long id;
}
