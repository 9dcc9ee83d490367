package com.quanovio.app.my.beans;

/**
 * A bound Alipay account (user/socialbank/Add): the holder's name and the account.
 */
public class ZfuBindBean {
	private String truename;
	private String recognize_card;

	public String getTruename() {
		return truename;
	}

	public String getRecognize_card() {
		return recognize_card;
	}
}
