/*
 * Plain holder for the order ID, order number, payment ID, and the user's pay account ID and
 * status carried in a result object. fromJson fills it from JSON, or returns null for null input.
 */
package com.mivorix.core.model;

import org.json.JSONObject;

import com.mivorix.core.utils.FormatUtils;

/**
 * It does not implement Serializable, so it cannot be put into an Intent or Bundle as a
 * Serializable extra.
 */
public class PayOrderInfo {

	private String orderId;
	private String orderNo;
	private String payId;
	private String userPayAccountId;
	private String userPayAccountStatus;

	public static PayOrderInfo fromJson(JSONObject jsonObj) {

		PayOrderInfo info;

		if (jsonObj == null) {
			info = null;
		} else {

			info = new PayOrderInfo();

			// Keys are identical to the field names, and the status is kept as text rather than
			// mapped to a number.
			info.setOrderId(FormatUtils.optStringOrEmpty(jsonObj, "orderId"));

			info.setOrderNo(FormatUtils.optStringOrEmpty(jsonObj, "orderNo"));

			info.setPayId(FormatUtils.optStringOrEmpty(jsonObj, "payId"));

			info.setUserPayAccountId(FormatUtils.optStringOrEmpty(jsonObj, "userPayAccountId"));

			info.setUserPayAccountStatus(FormatUtils.optStringOrEmpty(jsonObj, "userPayAccountStatus"));
		}

		return info;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getPayId() {
		return payId;
	}

	public void setPayId(String payId) {
		this.payId = payId;
	}

	public String getUserPayAccountId() {
		return userPayAccountId;
	}

	public void setUserPayAccountId(String userPayAccountId) {
		this.userPayAccountId = userPayAccountId;
	}

	public String getUserPayAccountStatus() {
		return userPayAccountStatus;
	}

	public void setUserPayAccountStatus(String userPayAccountStatus) {
		this.userPayAccountStatus = userPayAccountStatus;
	}

}
