package com.quanovio.app.my.beans;

import java.util.List;

/**
 * One page of favourite shops; the rows sit under the key data.
 */
public class Collection2Bean_list {
	private List<Collection2Bean_data> data;

	public List<Collection2Bean_data> getData() {
		return data;
	}
}
