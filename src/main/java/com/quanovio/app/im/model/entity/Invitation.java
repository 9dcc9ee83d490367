package com.quanovio.app.im.model.entity;

public class Invitation {
	public Long id;
	public String owner;
	public String invitatorAccount;
	public String invitatorName;
	public String invitatorIco;
	public String content;
	public int agree;
}
