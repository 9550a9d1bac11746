/*
 * Opens the product detail page of FragmentMyTradeDetail in WebBrowserActivity, using that
 * screen's url field and a fixed title. Unlike the agreement listener, it needs no login and has
 * no double-tap guard.
 */
package com.mivorix.trade.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.mivorix.core.R;
import com.mivorix.core.ui.activity.WebBrowserActivity;

class ProductDetailClickListener implements View.OnClickListener {

	final FragmentMyTradeDetail detail;

	ProductDetailClickListener(FragmentMyTradeDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(detail.getActivity(), WebBrowserActivity.class);
		intent.putExtra("title", detail.getString(R.string.product_detail));
		intent.putExtra("url", detail.url);
		detail.startActivity(intent);
	}
}
