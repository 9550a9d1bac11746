/*
 * Converts a response with a "productList" array into a list of ProductInfo objects, layered on
 * the responseTrans parsing in BaseResponse; null input to create or parse gives null.
 */
package com.mivorix.core.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductListResponse extends BaseResponse {

	/**
	 * Returns BaseResponse so it fits the same parse signature as the other response classes.
	 */
	public static BaseResponse parse(JSONObject jsonObj) {
		return ProductListResponse.create(jsonObj);
	}

	private List<ProductInfo> products;

	public ProductListResponse() {
		super();
	}

	/**
	 * jsonObj must not be null; the create factory checks that.
	 */
	public ProductListResponse(JSONObject jsonObj) {
		super(jsonObj);

		JSONArray productJsonArray = jsonObj.optJSONArray("productList");

		List<ProductInfo> products = ProductListResponse.parseProducts(productJsonArray);
		setProducts(products);
	}

	public static ProductListResponse create(JSONObject jsonObj) {

		ProductListResponse response;

		if (jsonObj == null) {
			response = null;
		} else {
			response = new ProductListResponse(jsonObj);
		}

		return response;
	}

	public static List<ProductInfo> parseProducts(JSONArray productJsonArray) {

		List<ProductInfo> products;

		// A missing array gives null, not an empty list. Items that ProductInfo.fromJson turns
		// into null are dropped, so five entries with one rejected give four products.
		if (productJsonArray == null) {
			products = null;
		} else {

			int len = productJsonArray.length();

			products = new ArrayList<ProductInfo>(len);

			for (int i = 0; i < len; i++) {

				JSONObject productJsonObj = productJsonArray.optJSONObject(i);

				ProductInfo product = ProductInfo.fromJson(productJsonObj);

				if (product != null) {
					products.add(product);
				}
			}
		}

		return products;
	}

	public List<ProductInfo> getProducts() {
		return products;
	}

	public void setProducts(List<ProductInfo> products) {
		this.products = products;
	}

}
