/*
 * Parses an order list response: the "orderList" array becomes OrderSummary objects and
 * "totalCount" becomes an int, with the responseTrans part read by BaseResponse. create and parse
 * give null for null input.
 */
package com.mivorix.core.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderListResponse extends BaseResponse {

	/**
	 * Typed as BaseResponse to match the parse methods of the other response classes.
	 */
	public static BaseResponse parse(JSONObject jsonObj) {
		return OrderListResponse.create(jsonObj);
	}

	private List<OrderSummary> orderList;
	/**
	 * Read separately from the array, so it may differ from orderList.size().
	 */
	private int totalCount;

	public OrderListResponse() {
		super();
	}

	/**
	 * Requires a non-null jsonObj; create performs that check.
	 */
	public OrderListResponse(JSONObject jsonObj) {
		super(jsonObj);

		JSONArray orderJsonArray = jsonObj.optJSONArray("orderList");

		// optInt gives 0 when the key is missing or not numeric, and it converts a numeric string,
		// so "12" becomes 12.
		setTotalCount(jsonObj.optInt("totalCount"));

		List<OrderSummary> orderList = OrderListResponse.parseOrders(orderJsonArray);
		setOrderList(orderList);
	}

	public static OrderListResponse create(JSONObject jsonObj) {

		OrderListResponse response;

		if (jsonObj == null) {
			response = null;
		} else {
			response = new OrderListResponse(jsonObj);
		}

		return response;
	}

	/**
	 * A missing array gives null, not an empty list. Items for which OrderSummary.fromJson returns
	 * null are dropped, so the list can be shorter than the array.
	 */
	public static List<OrderSummary> parseOrders(JSONArray orderJsonArray) {

		List<OrderSummary> orders;

		if (orderJsonArray == null) {
			orders = null;
		} else {

			int len = orderJsonArray.length();

			orders = new ArrayList<OrderSummary>(len);

			for (int i = 0; i < len; i++) {

				JSONObject orderJsonObj = orderJsonArray.optJSONObject(i);

				OrderSummary order = OrderSummary.fromJson(orderJsonObj);

				if (order != null) {
					orders.add(order);
				}
			}
		}

		return orders;
	}

	public List<OrderSummary> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<OrderSummary> orderList) {
		this.orderList = orderList;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

}
