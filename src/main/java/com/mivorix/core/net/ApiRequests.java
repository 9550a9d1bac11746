/*
 * Each build method hands a transaction type and its field pairs to build, which adds the
 * requestTrans header with a fresh id and the current time and returns the JSON text.
 * buildSignedParams then wraps that text with its MD5 as the two form fields, and bytesToJson
 * parses the server's bytes back into a JSONObject for the response classes. getBaseUrl reads from
 * the application's resources, so RFApplication must already exist when it is called.
 */
package com.mivorix.core.net;

import com.loopj.android.http.RequestParams;
import com.mivorix.core.R;
import com.mivorix.core.RFApplication;
import com.mivorix.core.common.PlatformTypes;
import com.mivorix.core.crypto.Md5Util;
import com.mivorix.core.model.TransactionRecord;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Request bodies of the server API. Each is a JSON object with the "requestTrans" header that
 * TransactionRecord builds plus the fields of the call; it is posted as the form fields "data"
 * (the JSON text) and "sign" (its MD5). A null argument leaves its key out.
 */
public class ApiRequests {

    /**
     * The server address comes from the string resource base_url.
     */
    public static String getBaseUrl() {
        return RFApplication.getInstance().getString(R.string.base_url);
    }

    /**
     * toString() gives the url-encoded query string, which the agreement page appends to its URL.
     */
    public static RequestParams buildSignedParams(String data) {
        // The anonymous subclass only replaces toString with getParamString, so concatenating or
        // printing params yields the data and sign pairs with both values url-encoded.
        RequestParams params = new RequestParams() {
            @Override
            public String toString() {
                return getParamString();
            }
        };
        params.put("data", data);
        // The sign is computed from the same string placed under data, so both fields always
        // describe one text; changing data afterwards would leave them out of step.
        params.put("sign", Md5Util.md5Utf8(data));
        return params;
    }

    /**
     * Null when the reply is missing or is not a JSON object.
     */
    public static JSONObject bytesToJson(byte[] bytes) {
        // A missing body gives null instead of a NullPointerException from the String constructor.
        if (bytes == null) {
            return null;
        }
        try {
            // The body is decoded as UTF-8. Text that is a JSON array, a bare value or malformed
            // makes the constructor throw JSONException, which becomes null.
            return new JSONObject(new String(bytes, Charset.forName("UTF-8")));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * transNo and transId are the same fresh id; keysAndValues alternate field name and value.
     */
    private static String build(String transType, Object... keysAndValues) {
        JSONObject request = new JSONObject();
        try {
            // A random UUID without its dashes is 32 lowercase hex characters.
            String transNo = UUID.randomUUID().toString().replace("-", "");
            // Fourteen digits, from the year down to the second, in the device's default time
            // zone; Locale.US keeps the digits ASCII whatever the device language.
            String transTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
            request.put("requestTrans", new TransactionRecord(PlatformTypes.androidPlatform, transNo, transNo,
                    transType, transTime).toJson());
            // Arguments must come as name-value pairs with String names. An odd count throws
            // ArrayIndexOutOfBoundsException at the last name, and a non-String name throws
            // ClassCastException; neither is caught here.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                // org.json removes the key when the value is null, which is how a null argument
                // drops out of the body.
                request.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // put throws only for a null name or a non-finite number. Either way the object built
            // so far is still returned.
            e.printStackTrace();
        }
        return request.toString();
    }

    public static String buildTransChannelRequest(String transChannel) {
        // The first argument is the transaction type sent in the header; the remaining ones are
        // body fields, here a single field named like the type.
        return build("transChannel", "transChannel", transChannel);
    }

    public static String buildAdChannelRequest(String adChannel) {
        return build("adChannel", "adChannel", adChannel);
    }

    public static String buildUserRequest(String userId) {
        return build("user", "userId", userId);
    }

    public static String buildEmptyRequest() {
        // No body fields, so only the requestTrans header is sent.
        return build("empty");
    }

    public static String buildProductRequest(String productId) {
        return build("product", "productId", productId);
    }

    public static String buildProductDetailRequest(String productId) {
        return build("productDetail", "productId", productId);
    }

    public static String buildCalProductRequest(String productId, String purchaseAmount, String couponId) {
        // A null couponId leaves the key out, so the same call prices a purchase with or without a
        // coupon.
        return build("calProduct", "productId", productId, "purchaseAmount", purchaseAmount, "couponId", couponId);
    }

    public static String buildCouponOrderRequest(String userId, String productId, String couponId, String investmentAmount) {
        return build("couponOrder", "userId", userId, "productId", productId, "couponId", couponId,
                "investmentAmount", investmentAmount);
    }

    public static String buildPayAccountRequest(String userId) {
        return build("payAccount", "userId", userId);
    }

    public static String buildPaymentRequest(String orderId, String userId, String userPayAccountId, String accountNo,
                                             String bankCode, String accountName, String cardholderCertiCode,
                                             String bankMobilePhone, String bankName, String accountType) {
        // Ten String parameters in a row mean swapped arguments still compile; each value lands
        // under the key written beside it here.
        return build("payment", "orderId", orderId, "userId", userId, "userPayAccountId", userPayAccountId,
                "accountNo", accountNo, "bankCode", bankCode, "accountName", accountName,
                "cardholderCertiCode", cardholderCertiCode, "bankMobilePhone", bankMobilePhone,
                "bankName", bankName, "accountType", accountType);
    }

    public static String buildPayCheckRequest(String payToken, String smsCode) {
        return build("payCheck", "payToken", payToken, "smsCode", smsCode);
    }

    public static String buildOrderCancelRequest(String orderId, String userId) {
        return build("orderCancel", "orderId", orderId, "userId", userId);
    }

    public static String buildUserAccountRequest(String phone) {
        return build("userAccount", "phone", phone);
    }

    public static String buildSmsRequest(String type, String phone) {
        return build("sms", "type", type, "phone", phone);
    }

    public static String buildRegisterRequest(String phone, String accountType, String password, String captcha) {
        return build("register", "phone", phone, "accountType", accountType, "password", password, "captcha", captcha);
    }

    public static String buildLoginRequest(String phone, String password) {
        return build("login", "phone", phone, "password", password);
    }

    public static String buildMobileLoginRequest(String phone, String password, String captcha) {
        return build("mobileLogin", "phone", phone, "password", password, "captcha", captcha);
    }

    /**
     * Slots 4, 5, 6 and 9 are empty at every caller and are not sent.
     */
    public static String buildChangePasswordRequest(String userId, String newPassword, String oldPassword,
                                                    String unused4, String unused5, String unused6,
                                                    String newPayPassword, String oldPayPassword,
                                                    String unused9, String type) {
        // Null passwords are dropped, so a call can send only the pair it changes.
        return build("changePassword", "userId", userId, "newPassword", newPassword, "oldPassword", oldPassword,
                "newPayPassword", newPayPassword, "oldPayPassword", oldPayPassword, "type", type);
    }

    public static String buildPayPasswordRequest(String phone, String payPassword) {
        return build("payPassword", "phone", phone, "payPassword", payPassword);
    }

    public static String buildCertificationRequest(String phone, String captcha, String certiCode, String accountNo) {
        return build("certification", "phone", phone, "captcha", captcha, "certiCode", certiCode,
                "accountNo", accountNo);
    }

    public static String buildSimpleRequest() {
        return build("simple");
    }

    public static String buildBankAccountRequest(String userId, String cardholderName, String cardholderCertiCode,
                                                 String accountNo, String bankMobilePhone, String bankCode) {
        // Parameter order differs from the order of the keys, so a value is matched to its key by
        // name here, not by position.
        return build("bankAccount", "userId", userId, "cardholderName", cardholderName,
                "cardholderCertiCode", cardholderCertiCode, "accountNo", accountNo,
                "bankMobilePhone", bankMobilePhone, "bankCode", bankCode);
    }

    public static String buildUserInfoRequest(String userId) {
        return build("userInfo", "userId", userId);
    }

    public static String buildUserActivityRequest(String userId) {
        return build("userActivity", "userId", userId);
    }

    public static String buildOrderPageRequest(String userId, int pageNum, int pageSize) {
        // pageNum and pageSize are ints, so they are sent as JSON numbers, unlike the string
        // fields.
        return build("orderPage", "userId", userId, "pageNum", pageNum, "pageSize", pageSize);
    }

    public static String buildOrderDetailRequest(String userId, String orderId) {
        return build("orderDetail", "userId", userId, "orderId", orderId);
    }

    public static String buildPageRecordsRequest(String userId, String type, String startDate, String endDate,
                                                 int pageNum, int pageSize) {
        // startDate and endDate are sent as the caller's strings, unchanged; as in
        // buildOrderPageRequest, the two paging values go out as numbers.
        return build("pageRecords", "userId", userId, "type", type, "startDate", startDate, "endDate", endDate,
                "pageNum", pageNum, "pageSize", pageSize);
    }
}
