/*
 * Handles the HTTP reply whose body parses as an OrderResponse. A successful reply that carries an
 * order hands that order's id to goBuyStepTwo. A reply with a failing status shows its message in
 * a toast, and a transport or HTTP failure shows the generic network error. The loading indicator
 * is shown in onStart and taken down in onFinish or onCancel.
 */
package com.mivorix.product.ui.activity;

import com.mivorix.core.R;
import com.mivorix.core.model.ResponseTrans;
import com.mivorix.core.model.OrderResponse;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.widget.ToastUtils;

import org.apache.http.Header;

class BuyStepOneAddOrderHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final BuyStepOneActivity activity;

	BuyStepOneAddOrderHandler(BuyStepOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		OrderResponse response = OrderResponse.fromJson(ApiRequests
				.bytesToJson(responseBody));
		// A reply that fails to parse or lacks a response transaction is dropped with no toast.
		if (response != null) {
			ResponseTrans baseResponse = response.getResponseTrans();
			if (baseResponse != null) {
				if (baseResponse.isSuccess()) {
					// A successful reply without an order neither moves on nor shows a message.
					if (response.getOrder() != null)
						activity.goBuyStepTwo(response.getOrder().getOrderId());
				} else {
					ToastUtils.showToast(activity, baseResponse.getMsg());
				}
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// None of the failure arguments are read, so every failure shows the same fixed string,
		// whatever its status code or error.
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
