/*
 * Handles the reply to ForgetTPwdCheckActivity's verification step and wraps the request in that
 * activity's loading dialog. On a successful result it opens TradePwdActivity with the phone
 * number given at construction as the "phone" extra, then closes this screen. The server's message
 * is shown whether or not the step succeeded. A network failure shows a generic toast.
 */
package com.mivorix.core.ui.activity;

import android.content.Intent;

import com.mivorix.core.R;
import com.mivorix.core.model.BaseResponse;
import com.mivorix.core.model.ResponseTrans;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.widget.ToastUtils;
import com.mivorix.trade.ui.activity.TradePwdActivity;

import org.apache.http.Header;

/**
 * 下一步请求回调
 */
class ForgetTPwdCheckResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final ForgetTPwdCheckActivity activity;
	/**
	 * The phone number to forward to the next screen; the response body is not read for it.
	 */
	private final String phone;

	ForgetTPwdCheckResponseHandler(ForgetTPwdCheckActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		BaseResponse resp = BaseResponse.fromJson(ApiRequests.bytesToJson(response));
		if (resp != null) {
			ResponseTrans result = resp.getResponseTrans();
			if (result != null) {
				if (result.isSuccess()) {
					Intent intent = new Intent(activity, TradePwdActivity.class);
					intent.putExtra("phone", phone);
					// startActivity comes before finish, so the next screen is launched while this
					// one is still running.
					activity.startActivity(intent);
					activity.finish();
				}
				// This runs after the success branch too, so a successful step still shows the
				// server message as the screen closes.
				ToastUtils.showToast(activity, result.getMsg());
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
		ToastUtils.showToast(activity, R.string.toast_net_error);
	}

	/**
	 * onFinish and onCancel both dismiss the loading dialog that onStart shows, so either path closes it.
	 */
	@Override
	public void onStart() {
		super.onStart();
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
