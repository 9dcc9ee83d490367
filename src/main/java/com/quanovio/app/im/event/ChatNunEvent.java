/*
 * Wraps one public, mutable integer count, set through its only constructor.
 */
package com.quanovio.app.im.event;

public class ChatNunEvent {

	public int num = 0;

	public ChatNunEvent(int num) {
		this.num = num;
	}
}
