/*
 * Handles the reply to a captcha request from ForgetTPwdCheckActivity. When the parsed response's
 * ResponseTrans reports success, it reveals warmSendPwdView and toasts that the captcha was sent.
 * A network failure toasts a generic error.
 */
package com.mivorix.core.ui.activity;

import android.view.View;

import com.mivorix.core.R;
import com.mivorix.core.model.BaseResponse;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.widget.ToastUtils;

import org.apache.http.Header;

/**
 * 获取验证码请求回调
 */
class ForgetTPwdCheckCaptchaResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final ForgetTPwdCheckActivity activity;

	ForgetTPwdCheckCaptchaResponseHandler(ForgetTPwdCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		BaseResponse resp = BaseResponse.fromJson(ApiRequests.bytesToJson(response));
		// The checks short-circuit left to right; a null response, a null ResponseTrans or an
		// unsuccessful result leaves the view hidden without any message.
		if (resp != null && resp.getResponseTrans() != null && resp.getResponseTrans().isSuccess()) {
			activity.warmSendPwdView.setVisibility(View.VISIBLE);
			ToastUtils.showToast(activity, R.string.toast_captcha_send);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
		ToastUtils.showToast(activity, R.string.toast_net_error);
	}
}
