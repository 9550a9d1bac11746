package com.mivorix.core.model;

import org.json.JSONObject;

public class OrderVoResponse extends BaseResponse {

	public static BaseResponse parse(JSONObject j) {
		return OrderVoResponse.fromJson(j);
	}
	
	private OrderDetail orderVo;
	
	public OrderVoResponse() {
		super();
	}

	public OrderVoResponse(JSONObject j) {
		super(j);
		JSONObject orderVo = j.optJSONObject("orderVo");
		if (orderVo != null) {
			// This payload is read with OrderDetail.fromDetailJson, not fromJson. A missing or
			// non-object "orderVo" leaves orderVo null.
			setOrderVo(OrderDetail.fromDetailJson(orderVo));
		}
	}
	
	public static OrderVoResponse fromJson(JSONObject j) {
		if (j == null) {
			return null;
		}	
		return new OrderVoResponse(j);
	}

	public OrderDetail getOrderVo() {
		return orderVo;
	}

	public void setOrderVo(OrderDetail orderVo) {
		this.orderVo = orderVo;
	}
}
