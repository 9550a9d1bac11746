/*
 * Parses a response whose "productAmount" object becomes a ProductAmount, in addition to the
 * responseTrans read by BaseResponse; null input gives a null response.
 */
package com.mivorix.core.model;

import org.json.JSONObject;

public class ProductAmountResponse extends BaseResponse {

	public static BaseResponse parse(JSONObject jsonObj) {
		return ProductAmountResponse.create(jsonObj);
	}

	private ProductAmount productAmount;

	public ProductAmountResponse() {
		super();
	}

	public ProductAmountResponse(JSONObject jsonObj) {
		super(jsonObj);

		JSONObject productAmountJsonObj = jsonObj.optJSONObject("productAmount");

		// When the key is absent or not a JSON object, the field stays null, so callers must check
		// getProductAmount for null.
		if (productAmountJsonObj != null) {
			ProductAmount productAmount = ProductAmount.fromJson(productAmountJsonObj);
			setProductAmount(productAmount);
		}
	}

	public static ProductAmountResponse create(JSONObject jsonObj) {

		ProductAmountResponse response;

		if (jsonObj == null) {
			response = null;
		} else {
			response = new ProductAmountResponse(jsonObj);
		}

		return response;
	}

	public ProductAmount getProductAmount() {
		return productAmount;
	}

	public void setProductAmount(ProductAmount productAmount) {
		this.productAmount = productAmount;
	}

}
