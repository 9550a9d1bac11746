/*
 * Parses a response whose "versionList" array becomes VersionInfo objects, plus the responseTrans
 * read by BaseResponse; null input gives a null response.
 */
package com.mivorix.core.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VersionListResponse extends BaseResponse {

	/**
	 * Typed as BaseResponse so it matches the parse methods of the other response classes.
	 */
	public static BaseResponse parse(JSONObject jsonObj) {
		return VersionListResponse.create(jsonObj);
	}

	private List<VersionInfo> versions;

	public VersionListResponse() {
		super();
	}

	/**
	 * Needs a non-null jsonObj; create checks it.
	 */
	public VersionListResponse(JSONObject jsonObj) {
		super(jsonObj);

		JSONArray versionJsonArray = jsonObj.optJSONArray("versionList");

		List<VersionInfo> versions = VersionListResponse.parseVersions(versionJsonArray);
		setVersions(versions);
	}

	public static VersionListResponse create(JSONObject jsonObj) {

		VersionListResponse response;

		if (jsonObj == null) {
			response = null;
		} else {
			response = new VersionListResponse(jsonObj);
		}

		return response;
	}

	public static List<VersionInfo> parseVersions(JSONArray versionJsonArray) {

		List<VersionInfo> versions;

		// A missing array yields null rather than an empty list. A non-object entry gives null
		// from optJSONObject, VersionInfo.fromJson passes that null through, and the entry is
		// dropped, so [obj, "x", obj] yields two versions.
		if (versionJsonArray == null) {
			versions = null;
		} else {

			int len = versionJsonArray.length();

			versions = new ArrayList<VersionInfo>(len);

			for (int i = 0; i < len; i++) {

				JSONObject versionJsonObj = versionJsonArray.optJSONObject(i);

				VersionInfo version = VersionInfo.fromJson(versionJsonObj);

				if (version != null) {
					versions.add(version);
				}
			}
		}

		return versions;
	}

	public void setVersions(List<VersionInfo> versions) {
		this.versions = versions;
	}

	public List<VersionInfo> getVersions() {
		return versions;
	}

}
