package com.quanovio.app.my.beans;

/**
 * The customer service contact (basic/config/GetService): the WeChat QR image, the WeChat account
 * and the service hours.
 */
public class CoustomerServiceBean {
	private String logo_wechat;
	private String wechat_service;
	private String wechat_service_time;

	public String getLogo_wechat() {
		return logo_wechat;
	}

	public String getWechat_service() {
		return wechat_service;
	}

	public String getWechat_service_time() {
		return wechat_service_time;
	}
}
