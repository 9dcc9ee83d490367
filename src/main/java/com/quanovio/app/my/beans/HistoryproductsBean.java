/*
 * Holds a single HistoryproductsBean_list in its list field, read and replaced through a getter
 * and setter.
 */
package com.quanovio.app.my.beans;

public class HistoryproductsBean {
	private HistoryproductsBean_list list;

	public HistoryproductsBean_list getList() {
		return list;
	}

	public void setList(HistoryproductsBean_list list) {
		this.list = list;
	}
	
	
}
