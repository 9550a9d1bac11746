/*
 * Serializable order record whose eleven string fields are copied from a JSON object by fromJson;
 * a null object yields null instead of an empty record.
 */
package com.mivorix.core.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.mivorix.core.utils.FormatUtils;

public class OrderInfo implements Serializable {

	/**
	 * Fixed so stored serialized orders keep deserializing; a new value makes them fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 3553012539740924579L;

	private String userId;
	private String orderId;
	private String orderNo;
	private String orderSource;
	/**
	 * orderTime, createDate and updateDate stay as the raw strings from the JSON; nothing here
	 * parses or validates them as dates.
	 */
	private String orderTime;
	private String opUser;
	private String receptCustomerId;
	/**
	 * Spelled with a lowercase c, matching the JSON key "lendcustomerId" read in fromJson; a key
	 * spelled lendCustomerId would not be picked up.
	 */
	private String lendcustomerId;
	private String createDate;
	private String updateDate;
	/**
	 * Kept as text, so comparisons are string comparisons: for example, "1" and "01" differ.
	 */
	private String status;

	public static OrderInfo fromJson(JSONObject jsonObj) {

		OrderInfo info;

		if (jsonObj == null) {
			info = null;
		} else {

			info = new OrderInfo();

			// Each setter receives the value stored under a key identical to the field name.
			info.setUserId(FormatUtils.optStringOrEmpty(jsonObj, "userId"));

			info.setOrderId(FormatUtils.optStringOrEmpty(jsonObj, "orderId"));

			info.setOrderNo(FormatUtils.optStringOrEmpty(jsonObj, "orderNo"));

			info.setOrderSource(FormatUtils.optStringOrEmpty(jsonObj, "orderSource"));

			info.setOrderTime(FormatUtils.optStringOrEmpty(jsonObj, "orderTime"));

			info.setOpUser(FormatUtils.optStringOrEmpty(jsonObj, "opUser"));

			info.setReceptCustomerId(FormatUtils.optStringOrEmpty(jsonObj, "receptCustomerId"));

			info.setLendcustomerId(FormatUtils.optStringOrEmpty(jsonObj, "lendcustomerId"));

			info.setCreateDate(FormatUtils.optStringOrEmpty(jsonObj, "createDate"));

			info.setUpdateDate(FormatUtils.optStringOrEmpty(jsonObj, "updateDate"));

			info.setStatus(FormatUtils.optStringOrEmpty(jsonObj, "status"));
		}

		return info;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Setters do no validation, so any string, including null, can be stored after parsing.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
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

	public String getOrderSource() {
		return orderSource;
	}

	public void setOrderSource(String orderSource) {
		this.orderSource = orderSource;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getOpUser() {
		return opUser;
	}

	public void setOpUser(String opUser) {
		this.opUser = opUser;
	}

	public String getReceptCustomerId() {
		return receptCustomerId;
	}

	public void setReceptCustomerId(String receptCustomerId) {
		this.receptCustomerId = receptCustomerId;
	}

	public String getLendcustomerId() {
		return lendcustomerId;
	}

	public void setLendcustomerId(String lendcustomerId) {
		this.lendcustomerId = lendcustomerId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
