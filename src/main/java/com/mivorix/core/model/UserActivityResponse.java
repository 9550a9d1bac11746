/*
 * Parses a reply carrying a "userActivityList" array, turning each element into a ProductDetail
 * through parseActivityList after the superclass constructor receives the same object. fromJson
 * and parse both guard against null input.
 */
package com.mivorix.core.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserActivityResponse extends BaseResponse {

	public static BaseResponse parse(JSONObject j) {
		return UserActivityResponse.fromJson(j);
	}
	
	private List<ProductDetail> userActivityList;
	
	public UserActivityResponse() {
		super();
	}

	public UserActivityResponse(JSONObject j) {
		super(j);
		JSONArray userActivityListA = j.optJSONArray("userActivityList");
		setUserActivityList(parseActivityList(userActivityListA));
	}
	
	public static UserActivityResponse fromJson(JSONObject j) {
		if (j == null) {
			return null;
		}	
		return new UserActivityResponse(j);
	}
	
	/**
	 * A missing array yields null, while an empty array yields an empty list. Elements whose
	 * ProductDetail.fromJson result is null are skipped, so two elements with one null result
	 * leave one item.
	 */
	public static List<ProductDetail> parseActivityList(JSONArray ja) {
		if (ja == null) {
			return null;
		}

		List<ProductDetail> ret = null;
		int len = ja.length();

		ret = new ArrayList<ProductDetail>(len);
		for (int i = 0; i < len; i++) {
			ProductDetail product = ProductDetail.fromJson(ja.optJSONObject(i));
			if (product != null) {
				ret.add(product);
			}
		}

		return ret;
	}

	public List<ProductDetail> getUserActivityList() {
		return userActivityList;
	}

	public void setUserActivityList(List<ProductDetail> userActivityList) {
		this.userActivityList = userActivityList;
	}
}
