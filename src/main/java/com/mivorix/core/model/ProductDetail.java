/*
 * Describes a product and its activity items, built from one JSON object by fromJson. Most values
 * are copied as strings through FormatUtils.optStringOrEmpty, but status is parsed to an int with
 * -1 as the fallback, and the "activityItemList" array is turned into InterestInfo objects by
 * parseActivityItems. An instance created with new and never filled also reports status -1, so
 * that value alone does not tell an unparsed status from an unset one.
 */
package com.mivorix.core.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.mivorix.core.utils.FormatUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductDetail implements Serializable {

    private static final long serialVersionUID = 8574546039656763271L;

    /**
     * -1 stays when the JSON status text is not a whole number in int range; a parsed value
     * replaces it.
     */
    private int status = -1;

    private String productType;

    private String userActivityId;

    private String maxPrincipal;// 最大本金

    private String currentPrincipal;

    private String interestCycle;// 期限

    private String productName;

    private String activityId;

    private String endDate;

    private String beginDate;

    private String activityDate;

    private String maxInterestRate;// 收益率

    private String incomeAmount;

    private String productTypeName;

    private List<InterestInfo> activityItemList;

    public static ProductDetail fromJson(JSONObject json) {
        ProductDetail detail = null;
        if (json != null) {
            detail = new ProductDetail();
            // Integer.parseInt throws NumberFormatException for text such as "2.5", "abc" or
            // "3000000000" (beyond int range), and the catch below keeps the -1 default; "7" gives
            // 7 and "-2" gives -2.
            try {
                detail.setStatus(Integer.parseInt(FormatUtils.optStringOrEmpty(json, "status")));
            }catch (NumberFormatException e){
                // 非数字时 status 保持 -1
            }
            // The remaining values stay text; maxPrincipal, currentPrincipal, maxInterestRate and
            // incomeAmount are not parsed, so any formatting or arithmetic on them happens in the
            // caller.
            detail.setProductType(FormatUtils.optStringOrEmpty(json, "productType"));
            detail.setUserActivityId(FormatUtils.optStringOrEmpty(json, "userActivityId"));
            detail.setMaxPrincipal(FormatUtils.optStringOrEmpty(json, "maxPrincipal"));
            detail.setCurrentPrincipal(FormatUtils.optStringOrEmpty(json, "currentPrincipal"));
            detail.setInterestCycle(FormatUtils.optStringOrEmpty(json, "interestCycle"));

            detail.setProductName(FormatUtils.optStringOrEmpty(json, "productName"));
            detail.setActivityId(FormatUtils.optStringOrEmpty(json, "activityId"));
            detail.setEndDate(FormatUtils.optStringOrEmpty(json, "endDate"));
            detail.setBeginDate(FormatUtils.optStringOrEmpty(json, "beginDate"));
            detail.setActivityDate(FormatUtils.optStringOrEmpty(json, "activityDate"));
            detail.setMaxInterestRate(FormatUtils.optStringOrEmpty(json, "maxInterestRate"));
            detail.setIncomeAmount(FormatUtils.optStringOrEmpty(json, "incomeAmount"));
            detail.setProductTypeName(FormatUtils.optStringOrEmpty(json, "productTypeName"));

            // A missing or non-array "activityItemList" makes optJSONArray return null, and
            // parseActivityItems then leaves the list null, not empty.
            detail.setActivityItemList(parseActivityItems(json.optJSONArray("activityItemList")));
        }
        return detail;
    }

    /**
     * Walks the array in order and keeps only entries for which InterestInfo.fromJson returns
     * non-null; optJSONObject passes that method null for any entry that is not a JSON object. A
     * null array returns null, an empty one an empty list.
     */
    public static List<InterestInfo> parseActivityItems(JSONArray array) {
        List<InterestInfo> activities = null;
        if (array != null) {
            int len = array.length();
            // Sized to the array length as an upper bound; dropped entries leave the list shorter
            // than the array.
            activities = new ArrayList<InterestInfo>(len);
            InterestInfo item = null;
            for (int i = 0; i < len; i++) {
                item = InterestInfo.fromJson(array.optJSONObject(i));
                if (item != null) {
                    activities.add(item);
                }
            }
        }
        return activities;
    }


    /**
     * Returns -1 when fromJson could not parse the status or when the object was built without it.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getUserActivityId() {
        return userActivityId;
    }

    public void setUserActivityId(String userActivityId) {
        this.userActivityId = userActivityId;
    }

    public String getMaxPrincipal() {
        return maxPrincipal;
    }

    public void setMaxPrincipal(String maxPrincipal) {
        this.maxPrincipal = maxPrincipal;
    }

    public String getCurrentPrincipal() {
        return currentPrincipal;
    }

    public void setCurrentPrincipal(String currentPrincipal) {
        this.currentPrincipal = currentPrincipal;
    }

    public String getInterestCycle() {
        return interestCycle;
    }

    public void setInterestCycle(String interestCycle) {
        this.interestCycle = interestCycle;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getActivityDate() {
        return activityDate;
    }

    public void setActivityDate(String activityDate) {
        this.activityDate = activityDate;
    }

    public String getMaxInterestRate() {
        return maxInterestRate;
    }

    public void setMaxInterestRate(String maxInterestRate) {
        this.maxInterestRate = maxInterestRate;
    }

    public String getIncomeAmount() {
        return incomeAmount;
    }

    public void setIncomeAmount(String incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public List<InterestInfo> getActivityItemList() {
        return activityItemList;
    }

    public void setActivityItemList(List<InterestInfo> activityItemList) {
        this.activityItemList = activityItemList;
    }

}
