/*
 * Holds one group of cart entries tied to a supply_id and sup_name, with the group's totals, its
 * yunfei_total and a list of ShoppingCartBean_delivery_list entries. Two booleans, groupIsChecked
 * and groupIsEdit, start false and change only through their setters. The totals are Strings and
 * are not derived from delivery_list here, so changing the list leaves them as they were.
 */
package com.quanovio.app.my.beans;

import com.quanovio.app.mall.bean.ShoppingCartBean_delivery_list;

import java.util.List;

public class ShoppingCartBean_products {
	private String supply_id;
	/**
	 * A count kept as text, like the totals below it. Parse it before comparing, since "10" sorts
	 * before "9" as a String.
	 */
	private String total_num;
	private String total_supply_price;
	private String total_market_price;
	private String total_sell_price;
	private String total_pv;
	private String total_score;
	private String total_coupon;
	private String total_product_weight;
	/**
	 * Null until setDelivery_list runs. The same list object is stored and returned, so callers
	 * share it.
	 */
	private List<ShoppingCartBean_delivery_list> delivery_list;
	private String sup_name;
	private String yunfei_total;
	/**
	 * Kept apart from the entries in delivery_list. Setting it does not touch any entry, so a
	 * change here is not passed down to them.
	 */
	private boolean groupIsChecked = false;
	/**
	 * Defaults to false, as groupIsChecked does, and is independent of it. Setting one never
	 * changes the other.
	 */
	private boolean groupIsEdit = false;

	public List<ShoppingCartBean_delivery_list> getDelivery_list() {
		return delivery_list;
	}

	public void setDelivery_list(List<ShoppingCartBean_delivery_list> delivery_list) {
		this.delivery_list = delivery_list;
	}

	public boolean isGroupIsChecked() {
		return groupIsChecked;
	}

	public void setGroupIsChecked(boolean groupIsChecked) {
		this.groupIsChecked = groupIsChecked;
	}

	public boolean isGroupIsEdit() {
		return groupIsEdit;
	}

	public void setGroupIsEdit(boolean groupIsEdit) {
		this.groupIsEdit = groupIsEdit;
	}

	public String getSupply_id() {
		return supply_id;
	}
	public void setSupply_id(String supply_id) {
		this.supply_id = supply_id;
	}
	public String getTotal_num() {
		return total_num;
	}
	public void setTotal_num(String total_num) {
		this.total_num = total_num;
	}
	public String getTotal_supply_price() {
		return total_supply_price;
	}
	public void setTotal_supply_price(String total_supply_price) {
		this.total_supply_price = total_supply_price;
	}
	public String getTotal_market_price() {
		return total_market_price;
	}
	public void setTotal_market_price(String total_market_price) {
		this.total_market_price = total_market_price;
	}
	public String getTotal_sell_price() {
		return total_sell_price;
	}
	public void setTotal_sell_price(String total_sell_price) {
		this.total_sell_price = total_sell_price;
	}
	public String getTotal_pv() {
		return total_pv;
	}
	public void setTotal_pv(String total_pv) {
		this.total_pv = total_pv;
	}
	public String getTotal_score() {
		return total_score;
	}
	public void setTotal_score(String total_score) {
		this.total_score = total_score;
	}
	public String getTotal_coupon() {
		return total_coupon;
	}
	public void setTotal_coupon(String total_coupon) {
		this.total_coupon = total_coupon;
	}
	public String getTotal_product_weight() {
		return total_product_weight;
	}
	public void setTotal_product_weight(String total_product_weight) {
		this.total_product_weight = total_product_weight;
	}
	public String getSup_name() {
		return sup_name;
	}
	public void setSup_name(String sup_name) {
		this.sup_name = sup_name;
	}
	public String getYunfei_total() {
		return yunfei_total;
	}
	public void setYunfei_total(String yunfei_total) {
		this.yunfei_total = yunfei_total;
	}

	

}
