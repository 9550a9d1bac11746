/*
 * Parses a reply whose payload sits under "calProductVo" and builds a ProductInvestment from it,
 * after the superclass constructor receives the same object.
 */
package com.mivorix.core.model;

import org.json.JSONObject;

public class CalProductResponse extends BaseResponse {

	public static BaseResponse parse(JSONObject j) {
		return CalProductResponse.fromJson(j);
	}
	
	private ProductInvestment calProduct;
	
	public CalProductResponse() {
		super();
	}

	public CalProductResponse(JSONObject j) {
		super(j);
		JSONObject calProductVo = j.optJSONObject("calProductVo");
		// A missing or non-object "calProductVo" leaves calProduct null.
		if (calProductVo != null) {
			setCalProduct(ProductInvestment.fromJson(calProductVo));
		}
	}
	
	public static CalProductResponse fromJson(JSONObject j) {
		if (j == null) {
			return null;
		}	
		return new CalProductResponse(j);
	}

	public ProductInvestment getCalProduct() {
		return calProduct;
	}

	public void setCalProduct(ProductInvestment calProduct) {
		this.calProduct = calProduct;
	}
}
