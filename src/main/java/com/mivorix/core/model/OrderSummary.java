/*
 * Holds one order as plain strings that fromJson reads from a JSON object, with a getter and a
 * setter for each field. Every value passes through FormatUtils.optStringOrEmpty, so a missing key
 * leaves whatever that helper returns for it. An object made with the implicit no-argument
 * constructor has every field null until it is set.
 */
package com.mivorix.core.model;

import java.io.Serializable;

import com.mivorix.core.utils.FormatUtils;

import org.json.JSONObject;

/**
 * Base order record. Fields are protected so OrderDetail reads and writes them directly. Its
 * serialVersionUID covers only this class's fields; OrderDetail has its own.
 */
public class OrderSummary implements Serializable{
	private static final long serialVersionUID = 4473022249170453235L;

	/**
	 * Each field holds the string found under the JSON key of the same name, unconverted.
	 */
	protected String orderId;

	protected String orderNo;
	
	protected String orderTime;

	protected String orderStatus;

	protected String orderStatusName;

	/**
	 * The amount is kept as the text the server sent, so no floating-point rounding can change it;
	 * any arithmetic needs a parse at the point of use.
	 */
	protected String investmentAmount;
	
	protected String productId;

	protected String productName;
	
	protected String payTime;
	
	protected String revenue;

	protected String expectDueDate;
	
	protected String minIncrement;
	
	protected String  cashDescUrl;

	/**
	 * Null in gives null out. All values stay strings; amounts and dates are not parsed or
	 * validated.
	 */
	public static OrderSummary fromJson(JSONObject json) {
		// The result stays null only when json is null; every non-null object yields an instance,
		// even if it has none of the keys.
		OrderSummary orderInfo = null;
		if (json != null) {
			// Fields are filled through the public setters, so a subclass that overrides a setter
			// sees every parsed value.
			orderInfo = new OrderSummary();
			orderInfo.setOrderId(FormatUtils.optStringOrEmpty(json, "orderId"));
			orderInfo.setOrderNo(FormatUtils.optStringOrEmpty(json, "orderNo"));
			orderInfo.setOrderTime(FormatUtils.optStringOrEmpty(json, "orderTime"));
			orderInfo.setOrderStatus(FormatUtils.optStringOrEmpty(json, "orderStatus"));
			orderInfo.setOrderStatusName(FormatUtils.optStringOrEmpty(json, "orderStatusName"));
			orderInfo.setInvestmentAmount(FormatUtils.optStringOrEmpty(json, "investmentAmount"));
			orderInfo.setProductId(FormatUtils.optStringOrEmpty(json, "productId"));
			orderInfo.setProductName(FormatUtils.optStringOrEmpty(json, "productName"));
			orderInfo.setPayTime(FormatUtils.optStringOrEmpty(json, "payTime"));
			orderInfo.setRevenue(FormatUtils.optStringOrEmpty(json, "revenue"));
			orderInfo.setExpectDueDate(FormatUtils.optStringOrEmpty(json, "expectDueDate"));
			// minIncrement and cashDescUrl are read only by this parser. OrderDetail.fromDetailJson
			// leaves them null.
			orderInfo.setMinIncrement(FormatUtils.optStringOrEmpty(json,"minIncrement"));
			orderInfo.setCashDescUrl(FormatUtils.optStringOrEmpty(json,"cashDescUrl"));
		}
		return orderInfo;
	}

	/**
	 * The getters return the stored strings as they are and do no formatting or null replacement.
	 */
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

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderStatusName() {
		return orderStatusName;
	}

	public void setOrderStatusName(String orderStatusName) {
		this.orderStatusName = orderStatusName;
	}

	public String getInvestmentAmount() {
		return investmentAmount;
	}

	public void setInvestmentAmount(String investmentAmount) {
		this.investmentAmount = investmentAmount;
	}

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

	public String getRevenue() {
		return revenue;
	}

	public void setRevenue(String revenue) {
		this.revenue = revenue;
	}

	public String getExpectDueDate() {
		return expectDueDate;
	}

	public void setExpectDueDate(String expectDueDate) {
		this.expectDueDate = expectDueDate;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getMinIncrement() {
		return minIncrement;
	}

	public void setMinIncrement(String minIncrement) {
		this.minIncrement = minIncrement;
	}

	public String getCashDescUrl() {
		return cashDescUrl;
	}

	public void setCashDescUrl(String cashDescUrl) {
		this.cashDescUrl = cashDescUrl;
	}
}
