/*
 * String key names, each a short lowercase word or phrase used to store and look up one value.
 * Most are snake_case, but a few are camelCase, so lookups should use these constants rather than
 * retyped strings.
 */
package com.mivorix.core.common;

public class ExtraKeys {
    public static final String fileNameKey = "file_name";
    public static final String titleKey = "title";
    public static final String urlKey = "url";
    public static final String textKey = "text";
    public static final String bankKey = "bank";
    public static final String bankCodeKey = "bank_code";
    public static final String phoneKey = "phone";
    public static final String modeKey = "mode";
    public static final String productKey = "product";
    public static final String productNameKey = "product_name";
    public static final String amountKey = "amount";
    /**
     * minYield, maxYield, payPwd and hasFloatRate are camelCase, unlike the snake_case keys around
     * them.
     */
    public static final String minYieldKey = "minYield";
    public static final String maxYieldKey = "maxYield";
    public static final String payPwdKey = "payPwd";
    /**
     * "order", "order_detail" and "order_id" are three distinct keys, and a value stored under one
     * is not found under another.
     */
    public static final String orderKey = "order";
    public static final String orderDetailKey = "order_detail";
    public static final String orderIdKey = "order_id";
    public static final String hasFloatRateKey = "hasFloatRate";
    public static final String showTabKey = "show_tab";
    public static final String isInitKey = "is_init";
    public static final String isLogoutKey = "is_logout";
    public static final String cancelableKey = "cancelable";
    public static final String exitKey = "exit";
}
