/*
 * Parses a response whose "result" object becomes a PayOrderInfo, after BaseResponse reads
 * responseTrans; create returns null for null input.
 */
package com.mivorix.core.model;

import org.json.JSONObject;

public class ResultResponse extends BaseResponse {

	public static BaseResponse parse(JSONObject jsonObj) {
		return ResultResponse.create(jsonObj);
	}

	private PayOrderInfo result;

	public ResultResponse() {
		super();
	}

	public ResultResponse(JSONObject jsonObj) {
		super(jsonObj);

		JSONObject resultJsonObj = jsonObj.optJSONObject("result");

		// A missing or non-object "result" leaves the field null. Since PayOrderInfo.fromJson gets
		// only non-null objects here, a present object always yields a PayOrderInfo.
		if (resultJsonObj != null) {
			PayOrderInfo result = PayOrderInfo.fromJson(resultJsonObj);
			setResult(result);
		}
	}

	public static ResultResponse create(JSONObject jsonObj) {

		ResultResponse response;

		if (jsonObj == null) {
			response = null;
		} else {
			response = new ResultResponse(jsonObj);
		}

		return response;
	}

	public PayOrderInfo getResult() {
		return result;
	}

	public void setResult(PayOrderInfo result) {
		this.result = result;
	}

}
