/*
 * Serializable holder for one bank's code, name, limits and note, filled from a JSON object by
 * fromJson, which returns null for null input.
 */
package com.mivorix.core.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.mivorix.core.utils.FormatUtils;

public class BankInfo implements Serializable {

	/**
	 * Fixed so serialized instances stay readable after recompiling; changing it makes earlier
	 * serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = -8958992731501390593L;

	private String bankCode;
	private String bankName;
	/**
	 * Both limits are kept as strings, so any comparison with an amount needs parsing first.
	 */
	private String dailyLimit;
	private String everyLimit;
	private String note;

	public static BankInfo fromJson(JSONObject jsonObj) {

		BankInfo info;

		if (jsonObj == null) {
			info = null;
		} else {

			info = new BankInfo();

			// Each field is read under a JSON key with the same name and kept as text.
			info.setBankCode(FormatUtils.optStringOrEmpty(jsonObj, "bankCode"));

			info.setBankName(FormatUtils.optStringOrEmpty(jsonObj, "bankName"));

			info.setDailyLimit(FormatUtils.optStringOrEmpty(jsonObj, "dailyLimit"));

			info.setEveryLimit(FormatUtils.optStringOrEmpty(jsonObj, "everyLimit"));

			info.setNote(FormatUtils.optStringOrEmpty(jsonObj, "note"));
		}

		return info;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getDailyLimit() {
		return dailyLimit;
	}

	public void setDailyLimit(String dailyLimit) {
		this.dailyLimit = dailyLimit;
	}

	public String getEveryLimit() {
		return everyLimit;
	}

	public void setEveryLimit(String everyLimit) {
		this.everyLimit = everyLimit;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

}
