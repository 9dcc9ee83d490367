/*
 * Wraps one Collection2Bean_list object in its list field, reached through a getter and setter.
 */
package com.quanovio.app.my.beans;

public class Collection2Bean {
	private Collection2Bean_list list;

	public Collection2Bean_list getList() {
		return list;
	}

	public void setList(Collection2Bean_list list) {
		this.list = list;
	}

}
