package com.mivorix.core.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderListResponse extends BaseResponse {

	/**
	 * Typed as BaseResponse so it fits the same shape as the other response parsers; returns null
	 * for null input.
	 */
	public static BaseResponse parse(JSONObject jsonObj) {
		return OrderListResponse.create(jsonObj);
	}

	private List<OrderInfo2> orderList;
	private int totalCount;

	public OrderListResponse() {
		super();
	}

	/**
	 * jsonObj must be non-null; create() checks this before calling.
	 */
	public OrderListResponse(JSONObject jsonObj) {
		super(jsonObj);

		JSONArray orderJsonArray = jsonObj.optJSONArray("orderList");

		// optInt gives 0 when "totalCount" is missing or not a number. It is not checked against
		// the list size.
		setTotalCount(jsonObj.optInt("totalCount"));

		List<OrderInfo2> orderList = OrderListResponse.parseOrders(orderJsonArray);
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
	 * A missing array gives null, not an empty list. Items for which OrderInfo2.fromJson returns
	 * null are dropped, so the list can be shorter than the array.
	 */
	public static List<OrderInfo2> parseOrders(JSONArray orderJsonArray) {

		List<OrderInfo2> orders;

		if (orderJsonArray == null) {
			orders = null;
		} else {

			int len = orderJsonArray.length();

			orders = new ArrayList<OrderInfo2>(len);

			for (int i = 0; i < len; i++) {

				JSONObject orderJsonObj = orderJsonArray.optJSONObject(i);

				OrderInfo2 order = OrderInfo2.fromJson(orderJsonObj);

				if (order != null) {
					orders.add(order);
				}
			}
		}

		return orders;
	}

	public List<OrderInfo2> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<OrderInfo2> orderList) {
		this.orderList = orderList;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

}
