/*
 * Holds one product line with ids, spec list and spec text, stock, unit prices, pv, coupon, score,
 * seller and sup_name, image, is_cod and logistics_type. It also holds total_* fields for the line
 * and a local childIsChecked flag. Only sell_type and childIsChecked are not Strings, so counts
 * and money must be parsed before use. Gson's SerializedName binds the stock value to the JSON key
 * "stock", while Java code reaches it as stock_virtual.
 */
package com.quanovio.app.my.beans;

import com.google.gson.annotations.SerializedName;
import com.quanovio.app.mall.bean.ProductSpecBean;

import java.util.List;

public class  ShoppingCartBean_prdouct_list {
	/**
	 * A list of ProductSpecBean entries that is null until setSpec runs. spec_name and spec_value
	 * are separate Strings and are not built from this list here.
	 */
	private List<ProductSpecBean> spec;
	private String product_ext_id;
	private String product_id;
	private String product_no;
	private String product_weight;
	private String spec_name;
	private String spec_value;
	/**
	 * Gson reads and writes this field under the key "stock". Renaming the Java field keeps that
	 * mapping, but changing the annotation value breaks it. With Gson's default naming and no
	 * annotation, the key would be "stock_virtual".
	 */
	@SerializedName("stock")
	private String stock_virtual;
	private String sell_price;
	private String market_price;
	private String supply_price;
	private String pv;
	private String coupon;
	private String score;
	private String user_id;
	private String username;
	/**
	 * An int, unlike the other data fields, so an unset value reads as 0 rather than null.
	 */
	private int sell_type;
	private String sup_name;
	private String product_name;
	private String image;
	private String is_cod;
	private String logistics_type;
	
	/**
	 * Line totals sit beside the unit values but are not computed from them here. With sell_price
	 * "2.50" and total_num "3", total_sell_price keeps whatever was set, not "7.50", until a
	 * caller sets it.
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
	 * Local selection flag. A new instance starts unchecked, and only setChildIsChecked changes
	 * it.
	 */
	private boolean childIsChecked = false;

	public boolean isChildIsChecked() {
		return childIsChecked;
	}

	public void setChildIsChecked(boolean childIsChecked) {
		this.childIsChecked = childIsChecked;
	}

	public List<ProductSpecBean> getSpec() {
		return spec;
	}

	public void setSpec(List<ProductSpecBean> spec) {
		this.spec = spec;
	}
	public String getProduct_ext_id() {
		return product_ext_id;
	}
	public void setProduct_ext_id(String product_ext_id) {
		this.product_ext_id = product_ext_id;
	}
	public String getProduct_id() {
		return product_id;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	public String getProduct_no() {
		return product_no;
	}
	public void setProduct_no(String product_no) {
		this.product_no = product_no;
	}
	public String getProduct_weight() {
		return product_weight;
	}
	public void setProduct_weight(String product_weight) {
		this.product_weight = product_weight;
	}
	public String getSpec_name() {
		return spec_name;
	}
	public void setSpec_name(String spec_name) {
		this.spec_name = spec_name;
	}
	public String getSpec_value() {
		return spec_value;
	}
	public void setSpec_value(String spec_value) {
		this.spec_value = spec_value;
	}
	/**
	 * Returns the value held under the JSON key "stock". The getter and setter names follow the
	 * Java field, not the key.
	 */
	public String getStock_virtual() {
		return stock_virtual;
	}
	public void setStock_virtual(String stock_virtual) {
		this.stock_virtual = stock_virtual;
	}
	public String getSell_price() {
		return sell_price;
	}
	public void setSell_price(String sell_price) {
		this.sell_price = sell_price;
	}
	public String getMarket_price() {
		return market_price;
	}
	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}
	public String getSupply_price() {
		return supply_price;
	}
	public void setSupply_price(String supply_price) {
		this.supply_price = supply_price;
	}
	public String getPv() {
		return pv;
	}
	public void setPv(String pv) {
		this.pv = pv;
	}
	public String getCoupon() {
		return coupon;
	}
	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public int getSell_type() {
		return sell_type;
	}
	public void setSell_type(int sell_type) {
		this.sell_type = sell_type;
	}
	public String getSup_name() {
		return sup_name;
	}
	public void setSup_name(String sup_name) {
		this.sup_name = sup_name;
	}
	public String getProduct_name() {
		return product_name;
	}
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getIs_cod() {
		return is_cod;
	}
	public void setIs_cod(String is_cod) {
		this.is_cod = is_cod;
	}
	public String getLogistics_type() {
		return logistics_type;
	}
	public void setLogistics_type(String logistics_type) {
		this.logistics_type = logistics_type;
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

}
