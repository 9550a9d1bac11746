/*
 * Holds the full description of one product as flat fields, filled from a JSON object by the
 * static fromJson, which reads each key of the same name through FormatUtils.optStringOrEmpty.
 * Most values stay strings, and five are converted. novice and sale become booleans by exact
 * string match. status, priority and seriesPriority become ints by Integer.parseInt, each falling
 * back to 0 when parsing fails. The class is Serializable and its fields are only strings, ints
 * and booleans, so an instance can go through standard Java serialization.
 */
package com.mivorix.core.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.mivorix.core.utils.FormatUtils;

public class ProductInfo implements Serializable {

	/**
	 * Fixed so that serialized forms stay readable across builds of this class. Changing it makes
	 * previously serialized instances fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -6718369936935718248L;
	
	private String seriesId;
	private String seriesName;
	private String seriesCode;
	private String productId;
	private String productName;
	private String productRate;
	private String cycleUnit;
	private String productCycle;
	private String productType;
	private String productDesc;
	private boolean novice;
	private String productCode;
	/**
	 * Defaults to 0, which is also what a missing or non-numeric "status" leaves, so 0 cannot tell
	 * a sent zero from an unparsable value.
	 */
	private int status;
	private String minInvestment;
	private String maxInvestment;
	private String collectAmount;
	private String raiseAmount;
	private String restAmount;
	private String lenderDate;
	private String expectDueDate;
	private String agreementUrl;
	private String cashDescUrl;
	private String riskContUrl;
	private String securityUrl;
	private String activityRate;
	private String beginDate;
	private String minIncrement;
	private String paymentMethod;
	private String revenueUrl;
	private String securityFlag;
	private String minUnsteadyRate;
	private String maxUnsteadyRate;
	private String extraCycleUnit;
	private String extraCycle;
	private String productTypeName;
	/**
	 * Like status, 0 means either a sent zero or a value that failed to parse.
	 */
	private int priority;
	private String seriesDescUrl;
	/**
	 * sale and novice default to false, which is also the result for any value fromJson does not
	 * match.
	 */
	private boolean sale;
	private int seriesPriority;
	
	/**
	 * Returns null for null input. Otherwise it always returns an instance, because parse failures
	 * are swallowed rather than thrown.
	 */
	public static ProductInfo fromJson(JSONObject j) {
		if (j == null) {
			return null;
		}

		// Fields are set one after another on a new instance. A failed int parse skips only its
		// own setter, so later fields are still filled.
		ProductInfo productInfo = new ProductInfo();
		productInfo.setSeriesId(FormatUtils.optStringOrEmpty(j, "seriesId"));
		productInfo.setSeriesName(FormatUtils.optStringOrEmpty(j, "seriesName"));
		productInfo.setSeriesCode(FormatUtils.optStringOrEmpty(j, "seriesCode"));
		productInfo.setProductId(FormatUtils.optStringOrEmpty(j, "productId"));
		productInfo.setProductName(FormatUtils.optStringOrEmpty(j, "productName"));
		productInfo.setProductRate(FormatUtils.optStringOrEmpty(j, "productRate"));
		productInfo.setCycleUnit(FormatUtils.optStringOrEmpty(j, "cycleUnit"));
		productInfo.setProductCycle(FormatUtils.optStringOrEmpty(j, "productCycle"));
		productInfo.setProductType(FormatUtils.optStringOrEmpty(j, "productType"));
		productInfo.setProductDesc(FormatUtils.optStringOrEmpty(j, "productDesc"));
		// Exact match on "1": "1" gives true, while "true", "01" or " 1" give false.
		productInfo.setNovice("1".equals(FormatUtils.optStringOrEmpty(j, "novice")));
		productInfo.setProductCode(FormatUtils.optStringOrEmpty(j, "productCode"));
		// Integer.parseInt also throws NumberFormatException for null. So a missing key, "",
		// "3.5", " 3" or a value past int range such as "3000000000" all leave status at 0, while
		// "3" gives 3.
		try {
			productInfo.setStatus(Integer.parseInt(FormatUtils.optStringOrEmpty(j, "status")));
		} catch (NumberFormatException e) {}
		productInfo.setMinInvestment(FormatUtils.optStringOrEmpty(j, "minInvestment"));
		productInfo.setMaxInvestment(FormatUtils.optStringOrEmpty(j, "maxInvestment"));
		productInfo.setCollectAmount(FormatUtils.optStringOrEmpty(j, "collectAmount"));
		productInfo.setRaiseAmount(FormatUtils.optStringOrEmpty(j, "raiseAmount"));
		productInfo.setRestAmount(FormatUtils.optStringOrEmpty(j, "restAmount"));
		productInfo.setLenderDate(FormatUtils.optStringOrEmpty(j, "lenderDate"));
		productInfo.setExpectDueDate(FormatUtils.optStringOrEmpty(j, "expectDueDate"));
		productInfo.setAgreementUrl(FormatUtils.optStringOrEmpty(j, "agreementUrl"));
		productInfo.setCashDescUrl(FormatUtils.optStringOrEmpty(j, "cashDescUrl"));
		productInfo.setRiskContUrl(FormatUtils.optStringOrEmpty(j, "riskContUrl"));
		productInfo.setSecurityUrl(FormatUtils.optStringOrEmpty(j, "securityUrl"));
		productInfo.setActivityRate(FormatUtils.optStringOrEmpty(j, "activityRate"));
		productInfo.setBeginDate(FormatUtils.optStringOrEmpty(j, "beginDate"));
		productInfo.setMinIncrement(FormatUtils.optStringOrEmpty(j, "minIncrement"));
		productInfo.setPaymentMethod(FormatUtils.optStringOrEmpty(j, "paymentMethod"));
		productInfo.setRevenueUrl(FormatUtils.optStringOrEmpty(j, "revenueUrl"));
		productInfo.setSecurityFlag(FormatUtils.optStringOrEmpty(j, "securityFlag"));
		productInfo.setMinUnsteadyRate(FormatUtils.optStringOrEmpty(j, "minUnsteadyRate"));
		productInfo.setMaxUnsteadyRate(FormatUtils.optStringOrEmpty(j, "maxUnsteadyRate"));
		productInfo.setExtraCycleUnit(FormatUtils.optStringOrEmpty(j, "extraCycleUnit"));
		productInfo.setExtraCycle(FormatUtils.optStringOrEmpty(j, "extraCycle"));
		productInfo.setProductTypeName(FormatUtils.optStringOrEmpty(j, "productTypeName"));
		// Each int is parsed on its own; one that fails to parse stays 0 without losing the other.
		try {
			// Same rule as status: "-2" parses to -2, while "2.0" leaves priority at 0.
			productInfo.setPriority(Integer.parseInt(FormatUtils.optStringOrEmpty(j, "priority")));
		} catch (NumberFormatException e) {}
		try {
			productInfo.setSeriesPriority(Integer.parseInt(FormatUtils.optStringOrEmpty(j, "seriesPriority")));
		} catch (NumberFormatException e) {}
		productInfo.setSeriesDescUrl(FormatUtils.optStringOrEmpty(j, "seriesDescUrl"));
		// Unlike novice, this needs the lowercase word: "true" gives true, while "1" or "True"
		// give false, because String.equals is case-sensitive.
		productInfo.setSale("true".equals(FormatUtils.optStringOrEmpty(j, "sale")));
		
		return productInfo;
	}


	/**
	 * Nothing links productTypeName to productType; each is copied from its own key.
	 */
	public String getProductTypeName() {
		return productTypeName;
	}

	public void setProductTypeName(String productTypeName) {
		this.productTypeName = productTypeName;
	}

	public String getSeriesId() {
		return seriesId;
	}

	public void setSeriesId(String seriesId) {
		this.seriesId = seriesId;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	public String getSeriesCode() {
		return seriesCode;
	}

	public void setSeriesCode(String seriesCode) {
		this.seriesCode = seriesCode;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductRate() {
		return productRate;
	}

	public void setProductRate(String productRate) {
		this.productRate = productRate;
	}

	public String getCycleUnit() {
		return cycleUnit;
	}

	public void setCycleUnit(String cycleUnit) {
		this.cycleUnit = cycleUnit;
	}

	public String getProductCycle() {
		return productCycle;
	}

	public void setProductCycle(String productCycle) {
		this.productCycle = productCycle;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	/**
	 * Returns the boolean decided in fromJson; the raw JSON text is not kept.
	 */
	public boolean isNovice() {
		return novice;
	}

	public void setNovice(boolean novice) {
		this.novice = novice;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	/**
	 * Returns 0 when the JSON had no parsable status.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * The investment bounds stay text and min is never compared with max, so a reply with min
	 * above max is kept as it is.
	 */
	public String getMinInvestment() {
		return minInvestment;
	}

	public void setMinInvestment(String minInvestment) {
		this.minInvestment = minInvestment;
	}

	public String getMaxInvestment() {
		return maxInvestment;
	}

	public void setMaxInvestment(String maxInvestment) {
		this.maxInvestment = maxInvestment;
	}

	/**
	 * These keys are also read by ProductAmount, but this copy is filled on its own and nothing
	 * keeps the two in step.
	 */
	public String getCollectAmount() {
		return collectAmount;
	}

	public void setCollectAmount(String collectAmount) {
		this.collectAmount = collectAmount;
	}

	public String getRaiseAmount() {
		return raiseAmount;
	}

	public void setRaiseAmount(String raiseAmount) {
		this.raiseAmount = raiseAmount;
	}

	public String getRestAmount() {
		return restAmount;
	}

	public void setRestAmount(String restAmount) {
		this.restAmount = restAmount;
	}

	/**
	 * Dates stay raw strings; lenderDate, beginDate and expectDueDate are not parsed or checked
	 * for order.
	 */
	public String getLenderDate() {
		return lenderDate;
	}

	public void setLenderDate(String lenderDate) {
		this.lenderDate = lenderDate;
	}

	public String getExpectDueDate() {
		return expectDueDate;
	}

	public void setExpectDueDate(String expectDueDate) {
		this.expectDueDate = expectDueDate;
	}

	/**
	 * The link fields are copied as text; nothing checks that they form valid URLs.
	 */
	public String getAgreementUrl() {
		return agreementUrl;
	}

	public void setAgreementUrl(String agreementUrl) {
		this.agreementUrl = agreementUrl;
	}

	public String getCashDescUrl() {
		return cashDescUrl;
	}

	public void setCashDescUrl(String cashDescUrl) {
		this.cashDescUrl = cashDescUrl;
	}

	public String getRiskContUrl() {
		return riskContUrl;
	}

	public void setRiskContUrl(String riskContUrl) {
		this.riskContUrl = riskContUrl;
	}

	public String getSecurityUrl() {
		return securityUrl;
	}

	public void setSecurityUrl(String securityUrl) {
		this.securityUrl = securityUrl;
	}

	public String getActivityRate() {
		return activityRate;
	}

	public void setActivityRate(String activityRate) {
		this.activityRate = activityRate;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getMinIncrement() {
		return minIncrement;
	}

	public void setMinIncrement(String minIncrement) {
		this.minIncrement = minIncrement;
	}

	public String getPaymentMethod() {
		return paymentMethod;
	}

	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public String getRevenueUrl() {
		return revenueUrl;
	}

	public void setRevenueUrl(String revenueUrl) {
		this.revenueUrl = revenueUrl;
	}

	public String getSecurityFlag() {
		return securityFlag;
	}

	public void setSecurityFlag(String securityFlag) {
		this.securityFlag = securityFlag;
	}

	/**
	 * Both rate bounds are text and are not compared with each other or with productRate.
	 */
	public String getMinUnsteadyRate() {
		return minUnsteadyRate;
	}

	public void setMinUnsteadyRate(String minUnsteadyRate) {
		this.minUnsteadyRate = minUnsteadyRate;
	}

	public String getMaxUnsteadyRate() {
		return maxUnsteadyRate;
	}

	public void setMaxUnsteadyRate(String maxUnsteadyRate) {
		this.maxUnsteadyRate = maxUnsteadyRate;
	}

	/**
	 * extraCycleUnit and extraCycle are kept apart from cycleUnit and productCycle; no combined
	 * term is computed.
	 */
	public String getExtraCycleUnit() {
		return extraCycleUnit;
	}

	public void setExtraCycleUnit(String extraCycleUnit) {
		this.extraCycleUnit = extraCycleUnit;
	}

	public String getExtraCycle() {
		return extraCycle;
	}

	public void setExtraCycle(String extraCycle) {
		this.extraCycle = extraCycle;
	}

	/**
	 * Priority fields are plain ints and nothing is sorted here. Callers that compare products
	 * read them after fromJson has applied the 0 fallback.
	 */
	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int getSeriesPriority() {
		return seriesPriority;
	}

	public void setSeriesPriority(int seriesPriority) {
		this.seriesPriority = seriesPriority;
	}

	public String getSeriesDescUrl() {
		return seriesDescUrl;
	}

	public void setSeriesDescUrl(String seriesDescUrl) {
		this.seriesDescUrl = seriesDescUrl;
	}

	/**
	 * Reflects only the exact "true" match made in fromJson.
	 */
	public boolean isSale() {
		return sale;
	}

	public void setSale(boolean sale) {
		this.sale = sale;
	}
}
