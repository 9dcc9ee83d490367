/*
 * Holds a whole cart: totals for num, yunfei, prices, pv, score, coupon and weight, plus a list of
 * ShoppingCartBean_products groups that each carry their own matching totals. Every total is a
 * String, so it must be parsed before arithmetic. Nothing here recomputes the totals when products
 * changes.
 */
package com.quanovio.app.my.beans;

import java.util.List;

public class ShoppingCartBean {
	/**
	 * Kept as text exactly as set. An empty or non-numeric value will fail a numeric parse, so
	 * check it before converting.
	 */
	private String num_total;
	private String yunfei_total;
	private String supply_price_total;
	private String market_price_total;
	private String sell_price_total;
	private String pv_total;
	private String score_total;
	private String coupon_total;
	private String product_weight_total;
	/**
	 * Stays null until setProducts is called. The setter keeps the given list itself, so later
	 * edits to that list show through getProducts.
	 */
	private List<ShoppingCartBean_products> products;
	 
	public String getNum_total() {
		return num_total;
	}
	public void setNum_total(String num_total) {
		this.num_total = num_total;
	}
	public String getYunfei_total() {
		return yunfei_total;
	}
	public void setYunfei_total(String yunfei_total) {
		this.yunfei_total = yunfei_total;
	}
	public String getSupply_price_total() {
		return supply_price_total;
	}
	public void setSupply_price_total(String supply_price_total) {
		this.supply_price_total = supply_price_total;
	}
	public String getMarket_price_total() {
		return market_price_total;
	}
	public void setMarket_price_total(String market_price_total) {
		this.market_price_total = market_price_total;
	}
	public String getSell_price_total() {
		return sell_price_total;
	}
	public void setSell_price_total(String sell_price_total) {
		this.sell_price_total = sell_price_total;
	}
	public String getPv_total() {
		return pv_total;
	}
	public void setPv_total(String pv_total) {
		this.pv_total = pv_total;
	}
	public String getScore_total() {
		return score_total;
	}
	public void setScore_total(String score_total) {
		this.score_total = score_total;
	}
	public String getCoupon_total() {
		return coupon_total;
	}
	public void setCoupon_total(String coupon_total) {
		this.coupon_total = coupon_total;
	}
	public String getProduct_weight_total() {
		return product_weight_total;
	}
	public void setProduct_weight_total(String product_weight_total) {
		this.product_weight_total = product_weight_total;
	}
	public List<ShoppingCartBean_products> getProducts() {
		return products;
	}
	public void setProducts(List<ShoppingCartBean_products> products) {
		this.products = products;
	}
	
	
}
