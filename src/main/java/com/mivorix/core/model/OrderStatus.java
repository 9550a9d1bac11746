/*
 * Holds an order's number, id and status value as strings, built by fromJson from keys of the same
 * names via FormatUtils.optStringOrEmpty; a null object gives a null result.
 */
package com.mivorix.core.model;

import com.mivorix.core.utils.FormatUtils;

import org.json.JSONObject;

/**
 * 订单状态
 */
public class OrderStatus {

    private String orderNo;

    private String orderId;

    /**
     * 状态值
     */
    private String status;

    /**
     * status stays text, so callers compare it as a string or parse it before any numeric use.
     */
    public static OrderStatus fromJson(JSONObject json) {
        OrderStatus status = null;
        if (json != null) {
            status = new OrderStatus();
            status.setOrderNo(FormatUtils.optStringOrEmpty(json, "orderNo"));
            status.setOrderId(FormatUtils.optStringOrEmpty(json, "orderId"));
            status.setStatus(FormatUtils.optStringOrEmpty(json, "status"));
        }
        return status;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
