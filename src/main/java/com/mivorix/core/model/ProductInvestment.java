/*
 * Holds one product investment record parsed from JSON: fromJson copies six string fields from
 * keys of the same names through FormatUtils.optStringOrEmpty and returns null for a null object.
 * Unlike several neighbouring models it does not implement Serializable, so Java serialization of
 * an instance throws NotSerializableException.
 */
package com.mivorix.core.model;

import com.mivorix.core.utils.FormatUtils;

import org.json.JSONObject;

public class ProductInvestment {

    private String productId;

    private String investmentAmount;

    /**
     * Stored as raw text; no date parsing happens in this class.
     */
    private String payTime;

    /**
     * 最大不稳定收
     */
    private String maxUnsteadyRevenue;

    /**
     * 最小不稳定收
     */
    private String minUnsteadyRevenue;

    /**
     * 收益
     */
    private String revenue;

    /**
     * The two unsteady revenue bounds and revenue are kept as the text read, so ordering or range
     * checks between them are left to callers.
     */
    public static ProductInvestment fromJson(JSONObject json) {
        ProductInvestment product = null;
        if (json != null) {
            product = new ProductInvestment();
            product.setProductId(FormatUtils.optStringOrEmpty(json, "productId"));
            product.setInvestmentAmount(FormatUtils.optStringOrEmpty(json, "investmentAmount"));
            product.setPayTime(FormatUtils.optStringOrEmpty(json, "payTime"));
            product.setMaxUnsteadyRevenue(FormatUtils.optStringOrEmpty(json, "maxUnsteadyRevenue"));
            product.setMinUnsteadyRevenue(FormatUtils.optStringOrEmpty(json, "minUnsteadyRevenue"));
            product.setRevenue(FormatUtils.optStringOrEmpty(json, "revenue"));
        }
        return product;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getInvestmentAmount() {
        return investmentAmount;
    }

    public void setInvestmentAmount(String investmentAmount) {
        this.investmentAmount = investmentAmount;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getMaxUnsteadyRevenue() {
        return maxUnsteadyRevenue;
    }

    public void setMaxUnsteadyRevenue(String maxUnsteadyRevenue) {
        this.maxUnsteadyRevenue = maxUnsteadyRevenue;
    }

    public String getMinUnsteadyRevenue() {
        return minUnsteadyRevenue;
    }

    public void setMinUnsteadyRevenue(String minUnsteadyRevenue) {
        this.minUnsteadyRevenue = minUnsteadyRevenue;
    }

    public String getRevenue() {
        return revenue;
    }

    public void setRevenue(String revenue) {
        this.revenue = revenue;
    }

}
