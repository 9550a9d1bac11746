/*
 * Turns one JSON object describing an ad into a plain holder of ten string fields, read and
 * written through getters and setters. The static fromJson is the only builder here. It copies
 * each JSON key of the same name into the matching field through FormatUtils.optStringOrEmpty, and
 * returns null for a null object. Every field stays a string, the dates and sort value included,
 * so any parsing or ordering is left to callers.
 */
package com.mivorix.core.model;

import org.json.JSONObject;

import com.mivorix.core.utils.FormatUtils;

public class AdInfo {

	private String adUrl;
	private String adType;
	private String productId;
	private String adDetailUrl;
	private String adName;
	private String adChannel;
	private String adId;
	/**
	 * Kept as the raw JSON text; no date format is checked here.
	 */
	private String beginDate;
	private String endDate;
	/**
	 * Stored as text, so ordering by it compares characters: "10" comes before "9" unless a caller
	 * converts it to a number first.
	 */
	private String adSort;
	
	/**
	 * Null in gives null out, so callers must check the result before using it.
	 */
	public static AdInfo fromJson(JSONObject j) {
		if (j == null) {
			return null;
		}
		
		AdInfo ad = new AdInfo();
		ad.setAdUrl(FormatUtils.optStringOrEmpty(j, "adUrl"));
		ad.setAdType(FormatUtils.optStringOrEmpty(j, "adType"));
		ad.setProductId(FormatUtils.optStringOrEmpty(j, "productId"));
		ad.setAdDetailUrl(FormatUtils.optStringOrEmpty(j, "adDetailUrl"));
		ad.setAdName(FormatUtils.optStringOrEmpty(j, "adName"));
		ad.setAdChannel(FormatUtils.optStringOrEmpty(j, "adChannel"));
		ad.setAdId(FormatUtils.optStringOrEmpty(j, "adId"));
		ad.setBeginDate(FormatUtils.optStringOrEmpty(j, "beginDate"));
		ad.setEndDate(FormatUtils.optStringOrEmpty(j, "endDate"));
		ad.setAdSort(FormatUtils.optStringOrEmpty(j, "adSort"));
		
		return ad;
	}
	
	public String getAdUrl() {
		return adUrl;
	}

	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}

	public String getAdType() {
		return adType;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getAdDetailUrl() {
		return adDetailUrl;
	}

	public void setAdDetailUrl(String adDetailUrl) {
		this.adDetailUrl = adDetailUrl;
	}

	public String getAdName() {
		return adName;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	public String getAdChannel() {
		return adChannel;
	}

	public void setAdChannel(String adChannel) {
		this.adChannel = adChannel;
	}

	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getAdSort() {
		return adSort;
	}

	public void setAdSort(String adSort) {
		this.adSort = adSort;
	}
}
