package com.mivorix.product.ui.activity;

import com.mivorix.core.R;
import com.mivorix.core.model.BaseResponse2;
import com.mivorix.core.model.CalProductResponse;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.widget.ToastUtils;

import org.apache.http.Header;

class BuyStepOneResponseHandler extends com.loopj.android.http.g {
	final BuyStepOneActivity activity;

	BuyStepOneResponseHandler(BuyStepOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int statusCode, Header[] headers, byte[] responseBody) {
		CalProductResponse response = CalProductResponse.fromJson13(ApiRequests
				.bytesToJson(responseBody));
		// A reply that fails to parse or lacks a response transaction is dropped with no toast.
		if (response != null) {
			BaseResponse2 baseResp = response.getResponseTrans();
			if (baseResp != null) {
				if (baseResp.isSuccess()) {
					// expectedYield is stored before setTransparentStatusBar runs.
					activity.expectedYield = response.getCalProduct();
					activity.setTransparentStatusBar();
				} else {
					// On failure the message from the server is shown as is.
					ToastUtils.showToast(activity, baseResp.getMsg());
				}
			}
		}
	}

	@Override
	public void a(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		ToastUtils.showToast(activity, R.string.toast_net_error);
	}

	@Override
	public void f() {
		super.f();
		// Both g and h dismiss the loading indicator, so it is cleared whichever one runs.
		activity.showLoading();
	}

	@Override
	public void g() {
		super.g();
		activity.dismissLoading();
	}

	@Override
	public void h() {
		super.h();
		activity.dismissLoading();
	}
}
