package com.quanovio.app.my.beans;

import java.util.List;

/**
 * One page of browsing history; the rows sit under the key data.
 */
public class HistoryproductsBean_list {
	private List<HistoryproductsBean_data> data;

	public List<HistoryproductsBean_data> getData() {
		return data;
	}
}
