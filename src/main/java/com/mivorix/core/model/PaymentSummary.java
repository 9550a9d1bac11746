/*
 * Carries payment totals read from a JSON object: fromJson fills four string fields from
 * same-named keys through FormatUtils.optStringOrEmpty and returns null for a null object. The
 * class is Serializable and also exposes its serialVersionUID through a static getter.
 */
package com.mivorix.core.model;

import java.io.Serializable;

import com.mivorix.core.utils.FormatUtils;

import org.json.JSONObject;

/**
 * 支付统计
 */
public class PaymentSummary implements Serializable {

	private static final long serialVersionUID = 8051173668156538563L;
	/**
	 * 支付金额
	 */
	private String payMoney;

	/**
	 * 支付时间
	 */
	private String payTime;

	/**
	 * 状态
	 */
	private String status;

	/**
	 * 总笔数
	 */
	private String totalCount;

	public static PaymentSummary fromJson(JSONObject json) {
		PaymentSummary summary = null;
		if (json != null) {
			summary = new PaymentSummary();
			summary.setPayMoney(FormatUtils.optStringOrEmpty(json, "payMoney"));
			summary.setPayTime(FormatUtils.optStringOrEmpty(json, "payTime"));
			summary.setStatus(FormatUtils.optStringOrEmpty(json, "status"));
			// totalCount is kept as text, so a caller that sums or compares counts must parse it
			// first.
			summary.setTotalCount(FormatUtils.optStringOrEmpty(json, "totalCount"));
		}
		return summary;
	}

	public String getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	/**
	 * Static, so it returns the class constant without an instance and reads no field of any
	 * object.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
