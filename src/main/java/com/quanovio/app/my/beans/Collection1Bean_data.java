package com.quanovio.app.my.beans;

/**
 * One favourite Taobao item (buyer/tbk/TaobaoFavList): id is the favourite's id, num_iid the
 * item's, and the price and coupon fields are those of the item when it was saved.
 */
public class Collection1Bean_data {
	private String id;
	private String num_iid;
	private String title;
	private String pict_url;
	private String zk_final_price;
	private String coupon;
	private String coupon_final_price;
	private String coupon_click_url;
	private String profit;

	public String getId() {
		return id;
	}

	public String getNum_iid() {
		return num_iid;
	}

	public String getTitle() {
		return title;
	}

	public String getPict_url() {
		return pict_url;
	}

	public String getZk_final_price() {
		return zk_final_price;
	}

	public String getCoupon() {
		return coupon;
	}

	public String getCoupon_final_price() {
		return coupon_final_price;
	}

	public String getCoupon_click_url() {
		return coupon_click_url;
	}

	public String getProfit() {
		return profit;
	}
}
