/*
 * Serializable version record built by fromJson: string fields are copied under their JSON keys,
 * status is parsed to an int, and a null object yields null.
 */
package com.mivorix.core.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.mivorix.core.utils.FormatUtils;

public class VersionInfo implements Serializable {

	/**
	 * Fixed so earlier serialized versions still deserialize; changing it breaks that with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1901003259491286683L;

	private String versionId;
	private String versionName;
	private String versionValue;
	/**
	 * The only numeric field; it stays 0 when the JSON value cannot be parsed.
	 */
	private int status;
	private String transChannel;
	private String transChannelName;
	/**
	 * Held as a string exactly as received, rather than converted to a boolean.
	 */
	private String isValid;
	private String createDate;
	private String updatedDate;

	public static VersionInfo fromJson(JSONObject jsonObj) {

		VersionInfo version;

		if (jsonObj == null) {
			version = null;
		} else {

			version = new VersionInfo();

			version.setVersionId(FormatUtils.optStringOrEmpty(jsonObj, "versionId"));

			version.setVersionName(FormatUtils.optStringOrEmpty(jsonObj, "versionName"));

			version.setVersionValue(FormatUtils.optStringOrEmpty(jsonObj, "versionValue"));

			version.setTransChannel(FormatUtils.optStringOrEmpty(jsonObj, "transChannel"));

			version.setTransChannelName(FormatUtils.optStringOrEmpty(jsonObj, "transChannelName"));

			try {
				// Integer.parseInt accepts only plain integer text. "3" gives 3, while "", "3.0"
				// or "abc" throw and are caught, so status keeps its default of 0.
				version.setStatus(Integer.parseInt(FormatUtils.optStringOrEmpty(jsonObj, "status")));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The JSON key is lowercase "isvalid", unlike the field name, so a key spelled
			// "isValid" would not be read.
			version.setIsValid(FormatUtils.optStringOrEmpty(jsonObj, "isvalid"));

			version.setCreateDate(FormatUtils.optStringOrEmpty(jsonObj, "createDate"));
			// The key is "updatedDate", not "updateDate" as in OrderInfo.
			version.setUpdatedDate(FormatUtils.optStringOrEmpty(jsonObj, "updatedDate"));
		}

		return version;
	}

	public String getVersionId() {
		return versionId;
	}

	public void setVersionId(String versionId) {
		this.versionId = versionId;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getVersionValue() {
		return versionValue;
	}

	public void setVersionValue(String versionValue) {
		this.versionValue = versionValue;
	}

	public String getTransChannel() {
		return transChannel;
	}

	public void setTransChannel(String transChannel) {
		this.transChannel = transChannel;
	}

	public String getTransChannelName() {
		return transChannelName;
	}

	public void setTransChannelName(String transChannelName) {
		this.transChannelName = transChannelName;
	}

	public String getIsValid() {
		return isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(String updatedDate) {
		this.updatedDate = updatedDate;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Takes any int; no range check applies.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

}
