/*
 * Extends the order summary with detail-only fields and a nested RepayItem type, all built from
 * one JSON object. fromDetailJson creates the OrderDetail, sets inherited OrderSummary fields
 * through the overriding setters in this class, sets its own fields, and passes the "repayObject"
 * array to parseRepayItems, which calls RepayItem.fromJson on the array's object entries.
 * fromJsonAsOrder wraps fromDetailJson for callers that expect the base type. The outer class and
 * RepayItem each implement Serializable with their own fixed serialVersionUID.
 */
package com.mivorix.core.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.mivorix.core.utils.FormatUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单详情
 */
public class OrderDetail extends OrderSummary implements Serializable {

    private static final long serialVersionUID = -2061196656805654983L;

    private String holdingDays;

    private String interestStartDate;

    private String interestEndDate;

    private String redeemDate;

    private String bankCode;

    private String remark;

    private String accountId;

    private String payAccountId;

    private String accountNo;

    private String accountName;

    private String accountType;

    private String accountStatus;

    private String expectRate;

    private String productCycleName;

    private String paymentMethod;

    /**
     * 放款时间
     */
    private String lenderDate;

    /**
     * 下一回收款日
     */
    private String expectNextRepay;

    /**
     * 下一回收款金额
     */
    private String expectRepayMoney;

    /**
     * 昨日收益
     */
    private String yesDayEarn;

    /**
     * 实时收益
     */
    private String currentEarns;

    /**
     * 还款方式list
     */
    private List<RepayItem> repayObjects;


    /**
     * Read from "restDays" as text; it is not converted to a number here, so date arithmetic on it
     * belongs to the caller.
     */
    private String restDays;

    /**
     * Same result as fromDetailJson, typed as the base class. The object returned is still an
     * OrderDetail, and it is null for a null object.
     */
    public static OrderSummary fromJsonAsOrder(JSONObject json) {
        return fromDetailJson(json);
    }

    /**
     * Fills the inherited fields itself instead of calling OrderSummary.fromJson. It does not read
     * payTime, minIncrement or cashDescUrl, so those remain null here.
     */
    public static OrderDetail fromDetailJson(JSONObject json) {
        // Starts null, so a null json skips the block and the method returns null instead of an
        // empty detail.
        OrderDetail detail = null;
        if (json != null) {
            detail = new OrderDetail();
            // These keys fill fields declared in OrderSummary; the calls reach the overrides in
            // this class, which write the same protected fields, so the result matches what the
            // base setters would store.
            detail.setOrderId(FormatUtils.optStringOrEmpty(json, "orderId"));
            detail.setOrderNo(FormatUtils.optStringOrEmpty(json, "orderNo"));
            detail.setOrderTime(FormatUtils.optStringOrEmpty(json, "orderTime"));
            detail.setOrderStatus(FormatUtils.optStringOrEmpty(json, "orderStatus"));
            detail.setOrderStatusName(FormatUtils.optStringOrEmpty(json, "orderStatusName"));
            detail.setInvestmentAmount(FormatUtils.optStringOrEmpty(json, "investmentAmount"));
            detail.setProductId(FormatUtils.optStringOrEmpty(json, "productId"));
            detail.setProductName(FormatUtils.optStringOrEmpty(json, "productName"));

            detail.setPayAccountId(FormatUtils.optStringOrEmpty(json, "payAccountId"));
            detail.setAccountNo(FormatUtils.optStringOrEmpty(json, "accountNo"));
            detail.setAccountName(FormatUtils.optStringOrEmpty(json, "accountName"));

            detail.setExpectRate(FormatUtils.optStringOrEmpty(json, "expectRate"));
            detail.setProductCycleName(FormatUtils.optStringOrEmpty(json, "productCycleName"));
            detail.setPaymentMethod(FormatUtils.optStringOrEmpty(json, "paymentMethod"));
            // revenue is another inherited field; setter order here has no effect on the result
            // because each call writes a separate field.
            detail.setRevenue(FormatUtils.optStringOrEmpty(json, "revenue"));

            detail.setLenderDate(FormatUtils.optStringOrEmpty(json, "lenderDate"));
            // expectDueDate is the inherited field in this group and goes through the override
            // below.
            detail.setExpectDueDate(FormatUtils.optStringOrEmpty(json, "expectDueDate"));
            detail.setExpectNextRepay(FormatUtils.optStringOrEmpty(json, "expectNextRepay"));
            detail.setExpectRepayMoney(FormatUtils.optStringOrEmpty(json, "expectRepayMoney"));

            detail.setYesDayEarn(FormatUtils.optStringOrEmpty(json, "yesDayEarn"));
            detail.setCurrentEarns(FormatUtils.optStringOrEmpty(json, "currentEarns"));
            // The JSON key is the singular "repayObject" while the field is repayObjects, so
            // renaming either side breaks the link. A missing or non-array value makes
            // optJSONArray return null and leaves the list null rather than empty.
            detail.setRepayObjects(parseRepayItems(json.optJSONArray("repayObject")));

            detail.setRestDays(FormatUtils.optStringOrEmpty(json, "restDays"));
        }
        return detail;
    }

    /**
     * Null array gives null, an empty array an empty list. optJSONObject returns null for entries
     * that are not objects, and RepayItem.fromJson returns null only for a null object, so those
     * entries are dropped while the rest keep array order; for an array of an object, the number 5
     * and another object, the result has two items.
     */
    public static List<RepayItem> parseRepayItems(JSONArray array) {
        List<RepayItem> items = null;
        if (array != null) {
            int len = array.length();
            // Presized to the array length, an upper bound, since skipped entries are never added.
            items = new ArrayList<RepayItem>(len);
            RepayItem item = null;
            for (int i = 0; i < len; i++) {
                item = RepayItem.fromJson(array.optJSONObject(i));
                if (item != null) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * These overrides read and write the same inherited protected fields as OrderSummary's own
     * accessors, so behavior matches the base class.
     */
    @Override
    public String getExpectDueDate() {
        return expectDueDate;
    }

    @Override
    public void setExpectDueDate(String expectDueDate) {
        this.expectDueDate = expectDueDate;
    }

    @Override
    public String getInvestmentAmount() {
        return investmentAmount;
    }

    @Override
    public void setInvestmentAmount(String investmentAmount) {
        this.investmentAmount = investmentAmount;
    }

    public String getLenderDate() {
        return lenderDate;
    }

    public void setLenderDate(String lenderDate) {
        this.lenderDate = lenderDate;
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String getOrderNo() {
        return orderNo;
    }

    @Override
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public String getOrderStatus() {
        return orderStatus;
    }

    @Override
    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    @Override
    public String getOrderStatusName() {
        return orderStatusName;
    }

    @Override
    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    @Override
    public String getOrderTime() {
        return orderTime;
    }

    @Override
    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    @Override
    public String getProductId() {
        return productId;
    }

    @Override
    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public String getProductName() {
        return productName;
    }

    @Override
    public void setProductName(String productName) {
        this.productName = productName;
    }

    @Override
    public String getRevenue() {
        return revenue;
    }

    @Override
    public void setRevenue(String revenue) {
        this.revenue = revenue;
    }

    public String getPayAccountId() {
        return payAccountId;
    }

    public void setPayAccountId(String payAccountId) {
        this.payAccountId = payAccountId;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getExpectRate() {
        return expectRate;
    }

    public void setExpectRate(String expectRate) {
        this.expectRate = expectRate;
    }

    public String getProductCycleName() {
        return productCycleName;
    }

    public void setProductCycleName(String productCycleName) {
        this.productCycleName = productCycleName;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }


    public String getExpectNextRepay() {
        return expectNextRepay;
    }

    public void setExpectNextRepay(String expectNextRepay) {
        this.expectNextRepay = expectNextRepay;
    }

    public String getExpectRepayMoney() {
        return expectRepayMoney;
    }

    public void setExpectRepayMoney(String expectRepayMoney) {
        this.expectRepayMoney = expectRepayMoney;
    }

    public String getYesDayEarn() {
        return yesDayEarn;
    }

    public void setYesDayEarn(String yesDayEarn) {
        this.yesDayEarn = yesDayEarn;
    }

    public String getCurrentEarns() {
        return currentEarns;
    }

    public void setCurrentEarns(String currentEarns) {
        this.currentEarns = currentEarns;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object; null
     * when no repay array was parsed.
     */
    public List<RepayItem> getRepayObjects() {
        return repayObjects;
    }

    public void setRepayObjects(List<RepayItem> repayObjects) {
        this.repayObjects = repayObjects;
    }

    public String getRestDays() {
        return restDays;
    }

    public void setRestDays(String restDays) {
        this.restDays = restDays;
    }

    /**
     * One entry of the repayment list. Its fromJson reads values with org.json optString and a
     * null default, so a missing key gives null here instead of going through
     * FormatUtils.optStringOrEmpty as the outer class does.
     */
    public static class RepayItem implements Serializable {
        private static final long serialVersionUID = 1635708457195903486L;

        /**
         * 还款名
         */
        private String repayName;

        /**
         * 还款类型
         */
        private String repayType;

        /**
         * 还款日期
         */
        private String repayDate;

        /**
         * 还款金额
         */
        private String repayMoney;

        public static RepayItem fromJson(JSONObject json) {
            RepayItem item = null;
            if (json != null) {
                item = new RepayItem();
                // repayType is not read from the JSON, so it stays null unless setRepayType is
                // called afterwards.
                item.setRepayName(json.optString("repayName", null));
                item.setRepayDate(json.optString("repayDate", null));
                item.setRepayMoney(json.optString("repayMoney", null));

            }
            return item;
        }

        public String getRepayName() {
            return repayName;
        }

        public void setRepayName(String repayName) {
            this.repayName = repayName;
        }

        public String getRepayType() {
            return repayType;
        }

        public void setRepayType(String repayType) {
            this.repayType = repayType;
        }


        public String getRepayDate() {
            return repayDate;
        }

        public void setRepayDate(String repayDate) {
            this.repayDate = repayDate;
        }

        public String getRepayMoney() {
            return repayMoney;
        }

        public void setRepayMoney(String repayMoney) {
            this.repayMoney = repayMoney;
        }
    }
}
