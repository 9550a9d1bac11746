/*
 * Shows a product's detail page and opens its linked web pages. onCreate reads the ProductInfo
 * passed as the "product" extra and keeps four of its page URLs, then sets the layout and the
 * title. Each click handler opens WebBrowserActivity with a title string and one of those URLs.
 */
package com.mivorix.product.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mivorix.core.R;
import com.mivorix.core.model.ProductInfo;
import com.mivorix.core.ui.activity.BackActivity;
import com.mivorix.core.ui.activity.WebBrowserActivity;

public class ProductDetailActivity extends BackActivity {

	private ProductInfo product;
	private String yieldUrl;
	private String fundUrl;
	private String riskUrl;
	private String securityUrl;

	@Override
	public String getTitleText() {
		// With no product the name part is empty, so the result starts with "-"; a product named
		// "A" gives "A-" followed by the detail string.
		String title = (product == null) ? "" : product.getProductName();
		return title + "-" + getString(R.string.product_detail);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// readExtras runs first, so the URL fields are set before any click handler can run.
		readExtras();
		initViews(savedInstanceState);
		bindData();
	}

	@Override
	public void readExtras() {
		product = (ProductInfo) getIntent().getSerializableExtra("product");
		// Without a product extra, all four URL fields stay null, and each page then opens with a
		// null "url" extra.
		if (product != null) {
			yieldUrl = product.getRevenueUrl();
			fundUrl = product.getCashDescUrl();
			riskUrl = product.getRiskContUrl();
			securityUrl = product.getSecurityUrl();
		}
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_product_detail);
	}

	@Override
	public void bindData() {
		// This sets the plain detail string as the title, separately from getTitleText, which adds
		// the product name.
		setTitleRes(R.string.product_detail);
	}

	@Override
	public void loadData() {

	}

	/**
	 * Each of the four handlers builds the same kind of Intent and differs only in the title
	 * string and the URL field. readExtras filled those fields from the product's revenue, cash
	 * description, risk control and security URLs, in that order.
	 */
	public void onYieldClick(View view) {
		Intent intent = new Intent(this, WebBrowserActivity.class);
		intent.putExtra("title", getString(R.string.yield_detail));
		intent.putExtra("url", yieldUrl);
		startActivity(intent);
	}

	public void onFundClick(View view) {
		Intent intent = new Intent(this, WebBrowserActivity.class);
		intent.putExtra("title", getString(R.string.fund_flow));
		intent.putExtra("url", fundUrl);
		startActivity(intent);
	}

	public void onRiskClick(View view) {
		Intent intent = new Intent(this, WebBrowserActivity.class);
		intent.putExtra("title", getString(R.string.risk_control));
		intent.putExtra("url", riskUrl);
		startActivity(intent);
	}

	public void onSecurityClick(View view) {
		Intent intent = new Intent(this, WebBrowserActivity.class);
		intent.putExtra("title", getString(R.string.security));
		intent.putExtra("url", securityUrl);
		startActivity(intent);
	}
}
