/*
 * Parses a response whose "adList" array becomes a list of AdInfo items, on top of the
 * responseTrans handled by BaseResponse; a null JSON object yields a null response.
 */
package com.mivorix.core.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdListResponse extends BaseResponse {

	public static BaseResponse parse(JSONObject jsonObj) {
		return AdListResponse.create(jsonObj);
	}

	private List<AdInfo> ads;

	public AdListResponse() {
		super();
	}

	/**
	 * Needs a non-null object; only create checks for null.
	 */
	public AdListResponse(JSONObject jsonObj) {
		super(jsonObj);

		JSONArray adJsonArray = jsonObj.optJSONArray("adList");

		List<AdInfo> ads = AdListResponse.parseAds(adJsonArray);
		setAds(ads);
	}

	public static AdListResponse create(JSONObject jsonObj) {

		AdListResponse response;

		if (jsonObj == null) {
			response = null;
		} else {
			response = new AdListResponse(jsonObj);
		}

		return response;
	}

	public static List<AdInfo> parseAds(JSONArray adJsonArray) {

		List<AdInfo> ads;

		// A missing "adList" yields null rather than an empty list. Items that AdInfo.fromJson
		// rejects with null are skipped, so the list may be shorter than the array.
		if (adJsonArray == null) {
			ads = null;
		} else {

			int len = adJsonArray.length();

			ads = new ArrayList<AdInfo>(len);

			for (int i = 0; i < len; i++) {

				JSONObject adJsonObj = adJsonArray.optJSONObject(i);

				AdInfo ad = AdInfo.fromJson(adJsonObj);

				if (ad != null) {
					ads.add(ad);
				}
			}
		}

		return ads;
	}

	public List<AdInfo> getAds() {
		return ads;
	}

	public void setAds(List<AdInfo> ads) {
		this.ads = ads;
	}

}
