/*
 * Parses a paged payment reply. The superclass constructor gets the object first, then totalCount
 * is read and the "payList" array is turned into PaymentSummary objects by parsePayList. A missing
 * array leaves payList null, and entries with a null PaymentSummary.fromJson result are skipped.
 */
package com.mivorix.core.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayListResponse extends BaseResponse {

	public static BaseResponse parse(JSONObject j) {
		return PayListResponse.fromJson(j);
	}
	
	private List<PaymentSummary> payList;
	private int totalCount;
	
	public PayListResponse() {
		super();
	}

	public PayListResponse(JSONObject j) {
		super(j);
		JSONArray payListA = j.optJSONArray("payList");
		// optInt gives 0 when the key is missing or not numeric, and it accepts numeric strings
		// such as "12". The count is kept as sent and is not checked against the list size.
		setTotalCount(j.optInt("totalCount"));
		setPayList(parsePayList(payListA));
	}
	
	public static PayListResponse fromJson(JSONObject j) {
		if (j == null) {
			return null;
		}	
		return new PayListResponse(j);
	}
	
	public static List<PaymentSummary> parsePayList(JSONArray ja) {
		if (ja == null) {
			return null;
		}

		List<PaymentSummary> ret = null;
		int len = ja.length();

		ret = new ArrayList<PaymentSummary>(len);
		for (int i = 0; i < len; i++) {
			PaymentSummary payment = PaymentSummary.fromJson(ja.optJSONObject(i));
			if (payment != null) {
				ret.add(payment);
			}
		}

		return ret;
	}

	public List<PaymentSummary> getPayList() {
		return payList;
	}

	public void setPayList(List<PaymentSummary> payList) {
		this.payList = payList;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
