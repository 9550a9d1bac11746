package com.mivorix.core.model;

import org.json.JSONObject;

public class ResultResponse2 extends BaseResponse {

	public static BaseResponse parse(JSONObject j) {
		return ResultResponse2.fromJson(j);
	}
	
	private OrderStatus result;
	
	public ResultResponse2() {
		super();
	}

	public ResultResponse2(JSONObject j) {
		super(j);
		// The nested "result" object becomes an OrderStatus. If it is absent or not an object,
		// result stays null.
		JSONObject resultVo = j.optJSONObject("result");
		if (resultVo != null) {
			setResult(OrderStatus.fromJson(resultVo));
		}
	}
	
	public static ResultResponse2 fromJson(JSONObject j) {
		if (j == null) {
			return null;
		}	
		return new ResultResponse2(j);
	}

	public OrderStatus getResult() {
		return result;
	}

	public void setResult(OrderStatus result) {
		this.result = result;
	}
}
