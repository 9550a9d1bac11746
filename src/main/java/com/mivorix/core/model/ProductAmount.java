/*
 * Copies four amount-related keys from one JSON object into a holder of strings through
 * FormatUtils.optStringOrEmpty, with a getter and setter for each. fromJson returns null for a
 * null object.
 */
package com.mivorix.core.model;

import org.json.JSONObject;

import com.mivorix.core.utils.FormatUtils;

public class ProductAmount {
	
	/**
	 * The amounts stay strings, so no rounding or number parsing happens here. The relation
	 * between the rest, raise and collect amounts is neither computed nor checked.
	 */
	private String restAmount;
	private String raiseAmount;
	private String collectAmount;
	private String productId;
	
	public static ProductAmount fromJson(JSONObject j) {
		if (j == null) {
			return null;
		}

		ProductAmount productAmount = new ProductAmount();
		productAmount.setRestAmount(FormatUtils.optStringOrEmpty(j, "restAmount"));
		productAmount.setRaiseAmount(FormatUtils.optStringOrEmpty(j, "raiseAmount"));
		productAmount.setCollectAmount(FormatUtils.optStringOrEmpty(j, "collectAmount"));
		productAmount.setProductId(FormatUtils.optStringOrEmpty(j, "productId"));
		
		return productAmount;
	}


	public String getRestAmount() {
		return restAmount;
	}

	public void setRestAmount(String restAmount) {
		this.restAmount = restAmount;
	}

	public String getRaiseAmount() {
		return raiseAmount;
	}

	public void setRaiseAmount(String raiseAmount) {
		this.raiseAmount = raiseAmount;
	}

	public String getCollectAmount() {
		return collectAmount;
	}

	public void setCollectAmount(String collectAmount) {
		this.collectAmount = collectAmount;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
}
