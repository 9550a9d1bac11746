/*
 * Handles the reply whose body builds a ProductAmountResponse through create. A successful status
 * copies the amount into the activity's productAmount and calls updateProductAmount. A failing
 * status shows the server's message in a toast, and a failed request shows the network error.
 * Loading is shown in onStart and dismissed in onFinish or onCancel.
 */
package com.mivorix.product.ui.activity;

import com.mivorix.core.R;
import com.mivorix.core.model.ResponseTrans;
import com.mivorix.core.model.ProductAmountResponse;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.widget.ToastUtils;

import org.apache.http.Header;

class BuyStepOneRestAmountHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final BuyStepOneActivity activity;

	BuyStepOneRestAmountHandler(BuyStepOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Built with create rather than fromJson; a null result is simply skipped by the check
		// below.
		ProductAmountResponse response = ProductAmountResponse
				.create(ApiRequests.bytesToJson(responseBody));
		// A reply that fails to parse or lacks a response transaction is dropped with no toast.
		if (response != null) {
			ResponseTrans baseResponse = response.getResponseTrans();
			if (baseResponse != null) {
				if (baseResponse.isSuccess()) {
					// productAmount is assigned before updateProductAmount runs.
					activity.productAmount = response.getProductAmount();
					activity.updateProductAmount();
				} else {
					// On failure the message from the server is shown as is.
					ToastUtils.showToast(activity, baseResponse.getMsg());
				}
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// The failure details are ignored, so every failure shows the same fixed string.
		ToastUtils.showToast(activity, R.string.toast_net_error);
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Both onFinish and onCancel dismiss the loading indicator, so it is cleared whichever one runs.
		activity.dismissLoading();
	}

	@Override
	public void onCancel() {
		super.onCancel();
		activity.dismissLoading();
	}

}
