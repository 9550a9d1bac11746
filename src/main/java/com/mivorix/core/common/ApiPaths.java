/*
 * Collects the app's string constants: server API paths, action names built from the package name,
 * web page URLs built on one home URL, and a store link prefix. The API paths carry no host, and
 * most end in .json.
 */
package com.mivorix.core.common;

public class ApiPaths {
    /**
     * Each path starts with a slash and has no scheme or host, so a base address has to be put in
     * front of it before a request is made.
     */
    public static final String userActivityListPath = "/api/userActivity/getList.json";
    public static final String orderListPath = "/api/order/getList.json";
    public static final String orderDetailPath = "/api/order/getDetail.json";
    public static final String orderPaySmsPath = "/api/order/paySms.json";
    public static final String orderPayPath = "/api/order/pay.json";
    public static final String orderPayListPath = "/api/order/payList.json";
    public static final String versionGetPath = "/api/version/get.json";
    public static final String packageName = "com.mivorix.core";
    /**
     * Action names are the package name plus a suffix, so exitAction is "com.mivorix.core.exit".
     */
    public static final String exitAction = packageName + ".exit";
    public static final String shortcutAction = packageName + ".shortcut";
    public static final String versionAction = packageName + ".version";
    public static final String welcomeShownAction = packageName + ".welcome_shown";
    /**
     * questionUrl and aboutUrl are built from this value, so changing it moves both pages with it.
     */
    public static final String homeUrl = "https://www.finance.example";
    public static final String questionUrl = homeUrl + "/w/pages/questionApp.html";
    public static final String aboutUrl = homeUrl + "/w/pages/about.html";
    public static final String marketDetailPrefix = "market://details?id=";
    /**
     * Unlike the other paths this one ends in ".do?", so query parameters go straight after it
     * with no further separator.
     */
    public static final String protocolPath = "/api/order/protocol.do?";
    public static final String adPath = "/api/ad/get.json";
    public static final String referListPath = "/api/product/getReferList.json";
    public static final String productGetPath = "/api/product/get.json";
    public static final String restAmountPath = "/api/product/restAmount.json";
    public static final String exitsPath = "/api/user/exits.json";
    public static final String sendSmsPath = "/api/sms/sendMsg.json";
    public static final String registPath = "/api/user/regist.json";
    public static final String loginPath = "/api/user/login.json";
    public static final String passwordPath = "/api/user/password.json";
    public static final String passwordAuthPath = "/api/user/passwordAuth.json";
    public static final String bankTypePath = "/api/bank/getBankType.json";
    public static final String payAccountAddPath = "/api/userPayAccount/add.json";
    public static final String payAccountGetPath = "/api/userPayAccount/get.json";
    public static final String calProductPath = "/api/calProduct/get.json";
    public static final String orderAddPath = "/api/order/add.json";
    public static final String userAccountGetPath = "/api/userAccount/get.json";
}
