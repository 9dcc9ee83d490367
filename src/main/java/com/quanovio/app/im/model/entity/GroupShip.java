package com.quanovio.app.im.model.entity;

/**
 * Row of the GROUP_SHIP table: owner belongs to the group groupId.
 */
public class GroupShip {

	public Long id;

	public String owner;

	public String groupId;

	public GroupShip() {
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

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
