package com.mivorix.core.model;

import org.json.JSONObject;

/**
 * Base of the response types; the other response classes call this constructor first.
 */
public class BaseResponse {

	/**
	 * transient, so Java serialization skips it.
	 */
	private transient ResponseTrans responseTrans;

	public BaseResponse() {
	}

	public BaseResponse(JSONObject jsonObj) {
		// With null input, responseTrans stays null. When the "responseTrans" key is missing, a
		// ResponseTrans is still built and passed null.
		if (jsonObj != null) {
			JSONObject responseTransJsonObj = jsonObj.optJSONObject("responseTrans");
			setResponseTrans(new ResponseTrans(responseTransJsonObj));
		}
	}

	public static BaseResponse fromJson(JSONObject jsonObj) {

		BaseResponse response;

		if (jsonObj == null) {
			response = null;
		} else {
			response = new BaseResponse(jsonObj);
		}

		return response;
	}

	public ResponseTrans getResponseTrans() {
		return responseTrans;
	}

	private void setResponseTrans(ResponseTrans responseTrans) {
		this.responseTrans = responseTrans;
	}

}
