/*
 * Parses a reply whose "order" object becomes an OrderInfo, after the superclass constructor
 * receives the same object.
 */
package com.mivorix.core.model;

import org.json.JSONObject;

public class OrderResponse extends BaseResponse {

	public static BaseResponse parse(JSONObject j) {
		return OrderResponse.fromJson(j);
	}
	
	private OrderInfo order;
	
	public OrderResponse() {
		super();
	}

	public OrderResponse(JSONObject j) {
		super(j);
		JSONObject orderVo = j.optJSONObject("order");
		// Without an "order" object, getOrder returns null.
		if (orderVo != null) {
			setOrder(OrderInfo.fromJson(orderVo));
		}
	}
	
	public static OrderResponse fromJson(JSONObject j) {
		if (j == null) {
			return null;
		}	
		return new OrderResponse(j);
	}

	public OrderInfo getOrder() {
		return order;
	}

	public void setOrder(OrderInfo order) {
		this.order = order;
	}
}
