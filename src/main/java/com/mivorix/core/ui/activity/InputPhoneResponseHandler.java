/*
 * Routes the user after a check of whether a phone number can register, using the number captured
 * at construction. A successful result leads to InputPhoneActivity.startRegister. A result whose
 * response code equals ACCOUNT_EXISTS_CODE leads to startLogin. Any other parsed result does
 * nothing visible. The loading dialog covers the request, and a network failure shows a generic
 * toast.
 */
package com.mivorix.core.ui.activity;

import com.mivorix.core.R;
import com.mivorix.core.model.BaseResponse;
import com.mivorix.core.model.ResponseTrans;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.widget.ToastUtils;

import org.apache.http.Header;

/**
 * 检查手机号码是否可用请求回调
 */
class InputPhoneResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final InputPhoneActivity activity;
	private final String phone;

	InputPhoneResponseHandler(InputPhoneActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		BaseResponse resp = BaseResponse.fromJson(ApiRequests.bytesToJson(response));
		if (resp != null) {
			ResponseTrans result = resp.getResponseTrans();
			if (result != null) {
                if (result.isSuccess()) {//可用，去注册
                    activity.startRegister(phone);
                }else if(InputPhoneActivity.ACCOUNT_EXISTS_CODE.equals(result.getResponseCode())){
                    activity.startLogin(phone);
                }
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
