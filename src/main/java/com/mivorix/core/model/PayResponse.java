/*
 * Parses the reply to a payment call: BaseResponse reads the envelope, then the nested result
 * object becomes an OrderStatus.
 */
package com.mivorix.core.model;

import org.json.JSONObject;

public class PayResponse extends BaseResponse {

	/**
	 * Returns the base type so it fits wherever a parser yielding BaseResponse is expected; a null
	 * object gives null.
	 */
	public static BaseResponse parse(JSONObject j) {
		return PayResponse.fromJson(j);
	}
	
	private OrderStatus result;
	
	public PayResponse() {
		super();
	}

	public PayResponse(JSONObject j) {
		super(j);
		// The nested "result" object becomes an OrderStatus. If it is absent or not an object,
		// result stays null.
		JSONObject resultVo = j.optJSONObject("result");
		if (resultVo != null) {
			setResult(OrderStatus.fromJson(resultVo));
		}
	}
	
	public static PayResponse fromJson(JSONObject j) {
		if (j == null) {
			return null;
		}	
		return new PayResponse(j);
	}

	public OrderStatus getResult() {
		return result;
	}

	public void setResult(OrderStatus result) {
		this.result = result;
	}
}
