/*
 * Serializable record of interest data (cycle, rate, income amount, principal and activity ID)
 * built from a JSON object by fromJson, which yields null when given null.
 */
package com.mivorix.core.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.mivorix.core.utils.FormatUtils;

public class InterestInfo implements Serializable {

	/**
	 * Fixed serialization ID; altering it breaks deserialization of previously stored instances.
	 */
	private static final long serialVersionUID = 3531545032772174733L;
	private String interestCycle;
	/**
	 * The rate and the amounts are strings, so any arithmetic on them needs a parse step by the
	 * caller.
	 */
	private String interestRate;
	private String incomeAmount;
	private String principal;
	private String activityId;

	public static InterestInfo fromJson(JSONObject jsonObj) {

		InterestInfo info;

		if (jsonObj == null) {
			info = null;
		} else {

			info = new InterestInfo();

			// Keys match the field names exactly, and each value is stored as text without numeric
			// parsing.
			info.setInterestCycle(FormatUtils.optStringOrEmpty(jsonObj, "interestCycle"));
			info.setInterestRate(FormatUtils.optStringOrEmpty(jsonObj, "interestRate"));
			info.setIncomeAmount(FormatUtils.optStringOrEmpty(jsonObj, "incomeAmount"));
			info.setPrincipal(FormatUtils.optStringOrEmpty(jsonObj, "principal"));
			info.setActivityId(FormatUtils.optStringOrEmpty(jsonObj, "activityId"));
		}

		return info;
	}

	public String getInterestCycle() {
		return interestCycle;
	}

	public void setInterestCycle(String interestCycle) {
		this.interestCycle = interestCycle;
	}

	public String getInterestRate() {
		return interestRate;
	}

	public void setInterestRate(String interestRate) {
		this.interestRate = interestRate;
	}

	public String getIncomeAmount() {
		return incomeAmount;
	}

	public void setIncomeAmount(String incomeAmount) {
		this.incomeAmount = incomeAmount;
	}

	public String getPrincipal() {
		return principal;
	}

	public void setPrincipal(String principal) {
		this.principal = principal;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

}
