/*
 * Parses a bank-list reply. The superclass constructor receives the same object, then the
 * "banklist" array is turned into BankInfo objects by parseBankList. fromJson and parse are the
 * null-guarded entries, and parse only retypes the result as BaseResponse.
 */
package com.mivorix.core.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BankListResponse extends BaseResponse {

	public static BaseResponse parse(JSONObject j) {
		return BankListResponse.fromJson(j);
	}
	
	private List<BankInfo> bankList;
	
	public BankListResponse() {
		super();
	}

	/**
	 * j must be non-null here; the key lookup is case-sensitive, so a "bankList" key would not be
	 * read.
	 */
	public BankListResponse(JSONObject j) {
		super(j);
		JSONArray bankListA = j.optJSONArray("banklist");
		setBankList(parseBankList(bankListA));
	}
	
	public static BankListResponse fromJson(JSONObject j) {
		if (j == null) {
			return null;
		}	
		return new BankListResponse(j);
	}
	
	/**
	 * A missing array gives null rather than an empty list. Entries whose BankInfo.fromJson result
	 * is null are dropped, so three elements with one null result give a two-item list.
	 */
	public static List<BankInfo> parseBankList(JSONArray ja) {
		if (ja == null) {
			return null;
		}

		List<BankInfo> ret = null;
		int len = ja.length();

		ret = new ArrayList<BankInfo>(len);
		for (int i = 0; i < len; i++) {
			BankInfo bankInfo = BankInfo.fromJson(ja.optJSONObject(i));
			if (bankInfo != null) {
				ret.add(bankInfo);
			}
		}

		return ret;
	}

	public List<BankInfo> getBankList() {
		return bankList;
	}

	public void setBankList(List<BankInfo> bankList) {
		this.bankList = bankList;
	}
}
