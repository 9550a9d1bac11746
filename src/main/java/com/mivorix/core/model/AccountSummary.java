/*
 * Holds an account-level summary built from one JSON object: four string fields read by key
 * through FormatUtils.optStringOrEmpty, plus a list of OrderSummary entries. fromJson creates the
 * object and hands the "orderList" array to parseOrders, which turns the array's object entries
 * into OrderSummary instances through OrderSummary.fromJson. The class keeps no other state and
 * needs no particular call order, since setters just replace values.
 */
package com.mivorix.core.model;

import java.util.ArrayList;
import java.util.List;

import com.mivorix.core.utils.FormatUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountSummary {

    private String accumulatedWealth;

    private String yesDayEarn;

    /**
     * 预计收益
     */
    private String expectRevenue;

    /**
     * 实时收益
     */
    private String nowRevenue;

    /**
     * Null when the source JSON had no usable "orderList" array; otherwise it holds the parsed
     * orders in array order.
     */
    private List<OrderSummary> orderList;

    /**
     * Returns null when json is null rather than an empty summary, so callers must check the
     * result. A missing or non-array "orderList" makes optJSONArray return null, and parseOrders
     * then leaves orderList null instead of empty.
     */
    public static AccountSummary fromJson(JSONObject json) {
        AccountSummary summary = null;
        if (json != null) {
            summary = new AccountSummary();
            summary.setAccumulatedWealth(FormatUtils.optStringOrEmpty(json, "accumulatedWealth"));
            summary.setYesDayEarn(FormatUtils.optStringOrEmpty(json, "yesDayEarn"));
            summary.setExpectRevenue(FormatUtils.optStringOrEmpty(json, "expectRevenue"));
            summary.setNowRevenue(FormatUtils.optStringOrEmpty(json, "nowRevenue"));

            summary.setOrderList(parseOrders(json.optJSONArray("orderList")));
        }
        return summary;
    }

    /**
     * Null array gives null, and an empty array gives an empty list. OrderSummary.fromJson returns
     * null only for a null object, which optJSONObject yields for non-object entries, so those are
     * skipped and order is kept.
     */
    public static List<OrderSummary> parseOrders(JSONArray array) {
        List<OrderSummary> orders = null;
        if (array != null) {
            int len = array.length();
            orders = new ArrayList<OrderSummary>(len);
            OrderSummary order = null;
            for (int i = 0; i < len; i++) {
                order = OrderSummary.fromJson(array.optJSONObject(i));
                if (order != null) {
                    orders.add(order);
                }
            }
        }
        return orders;
    }

    public String getAccumulatedWealth() {
        return accumulatedWealth;
    }

    public void setAccumulatedWealth(String accumulatedWealth) {
        this.accumulatedWealth = accumulatedWealth;
    }

    public String getYesDayEarn() {
        return yesDayEarn;
    }

    public void setYesDayEarn(String yesDayEarn) {
        this.yesDayEarn = yesDayEarn;
    }

    public String getExpectRevenue() {
        return expectRevenue;
    }

    public void setExpectRevenue(String expectRevenue) {
        this.expectRevenue = expectRevenue;
    }

    public String getNowRevenue() {
        return nowRevenue;
    }

    public void setNowRevenue(String nowRevenue) {
        this.nowRevenue = nowRevenue;
    }


    public List<OrderSummary> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderSummary> orderList) {
        this.orderList = orderList;
    }
}
