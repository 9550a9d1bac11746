/*
 * Handles the reply whose body parses as a CalProductResponse. On a successful status the
 * response's getCalProduct value goes into the activity's expectedYield, and updateYield refreshes
 * the display. A failing status and a failed request each end in a toast. onStart shows the
 * loading indicator that onFinish or onCancel take down.
 */
package com.mivorix.product.ui.activity;

import com.mivorix.core.R;
import com.mivorix.core.model.ResponseTrans;
import com.mivorix.core.model.CalProductResponse;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.widget.ToastUtils;

import org.apache.http.Header;

class BuyStepOneCalProductHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final BuyStepOneActivity activity;

	BuyStepOneCalProductHandler(BuyStepOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		CalProductResponse response = CalProductResponse.fromJson(ApiRequests
				.bytesToJson(responseBody));
		// A reply that fails to parse or lacks a response transaction is dropped with no toast.
		if (response != null) {
			ResponseTrans baseResp = response.getResponseTrans();
			if (baseResp != null) {
				if (baseResp.isSuccess()) {
					// expectedYield is stored before updateYield runs.
					activity.expectedYield = response.getCalProduct();
					activity.updateYield();
				} else {
					// On failure the message from the server is shown as is.
					ToastUtils.showToast(activity, baseResp.getMsg());
				}
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// The same fixed network-error string is shown for every failure; the status code, body
		// and error are not read.
		ToastUtils.showToast(activity, R.string.toast_net_error);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Both onFinish and onCancel dismiss the loading indicator, so it is cleared whichever one runs.
		activity.showLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.dismissLoading();
	}

	@Override
	public void onCancel() {
		super.onCancel();
		activity.dismissLoading();
	}
}
