/*
 * Wraps a list of Collection1Bean_data items in a single data field, read and replaced through a
 * plain getter and setter.
 */
package com.quanovio.app.my.beans;

import java.util.List;

public class Collection1Bean {
	private List<Collection1Bean_data> data;

	public List<Collection1Bean_data> getData() {
		return data;
	}

	public void setData(List<Collection1Bean_data> data) {
		this.data = data;
	}

}
