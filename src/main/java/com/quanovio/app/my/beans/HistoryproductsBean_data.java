package com.quanovio.app.my.beans;

/**
 * One browsing-history row (user/history/getHistoryList). type "0" is a product (data_id is the
 * product), anything else a shop (supply_id). w_time is the day it was seen, which groups the
 * rows. check is the local selection in edit mode.
 */
public class HistoryproductsBean_data {
	private String id;
	private String type;
	private String data_id;
	private String w_time;
	private String product_name;
	private String product_image;
	private String product_price;
	private String product_supply_name;
	private String supply_id;
	private String supply_name;
	private String supply_logo;
	private boolean check;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getData_id() {
		return data_id;
	}

	public String getW_time() {
		return w_time;
	}

	public String getProduct_name() {
		return product_name;
	}

	public String getProduct_image() {
		return product_image;
	}

	public String getProduct_price() {
		return product_price;
	}

	public String getProduct_supply_name() {
		return product_supply_name;
	}

	public String getSupply_id() {
		return supply_id;
	}

	public String getSupply_name() {
		return supply_name;
	}

	public String getSupply_logo() {
		return supply_logo;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
