/*
 * Handles the reply to the payment submission of the second buy step. On success it opens
 * BuySuccessActivity with the product name and amount, then marks this activity's result as
 * RESULT_OK and finishes it, so the caller learns the purchase went through. A refused reply shows
 * the server message and leaves the screen open. A loading indicator covers the request from
 * onStart on.
 */
package com.mivorix.product.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.mivorix.core.R;
import com.mivorix.core.model.ResponseTrans;
import com.mivorix.core.model.PayResponse;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.widget.ToastUtils;

import org.apache.http.Header;

class BuyStepTwoSubmitHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final BuyStepTwoActivity activity;

	BuyStepTwoSubmitHandler(BuyStepTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// The reply is parsed with PayResponse.fromJson; a null result or a null transaction
		// header ends the method with no toast and no navigation.
		PayResponse response = PayResponse.fromJson(ApiRequests
				.bytesToJson(responseBody));
		if (response != null) {
			ResponseTrans baseResponse = response.getResponseTrans();
			if (baseResponse != null) {
				if (baseResponse.isSuccess()) {
					Intent intent = new Intent(activity, BuySuccessActivity.class);
					intent.putExtra("product_name", activity.productName);
					intent.putExtra("amount", activity.amount);
					activity.startActivity(intent);
					// setResult is called before finish so the result reaches the activity that
					// started this one.
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				} else {
					ToastUtils.showToast(activity, baseResponse.getMsg());
				}
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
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
