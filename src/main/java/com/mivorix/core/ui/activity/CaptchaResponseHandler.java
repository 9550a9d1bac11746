/*
 * Receives the reply to the captcha request in RegisterActivity. Only a parsed reply whose
 * ResponseTrans reports success reveals warmView and toasts that the code was sent. A reply the
 * server rejects shows nothing, and a transport failure toasts the network error.
 */
package com.mivorix.core.ui.activity;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mivorix.core.R;
import com.mivorix.core.model.BaseResponse;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.widget.ToastUtils;

import org.apache.http.Header;

/**
 * 获取验证码响应接口
 */
class CaptchaResponseHandler extends AsyncHttpResponseHandler {

    final RegisterActivity activity;

    CaptchaResponseHandler(RegisterActivity context) {
        this.activity = context;
    }

    @Override
    public void onSuccess(int code, Header[] headers, byte[] data) {
        org.json.JSONObject json = ApiRequests.bytesToJson(data);
        BaseResponse response = BaseResponse.fromJson(json);
        // The checks run left to right, so a null response or ResponseTrans is caught before
        // isSuccess is called.
        if (response != null && response.getResponseTrans() != null && response.getResponseTrans().isSuccess()) {
            activity.warmView.setVisibility(View.VISIBLE);
            ToastUtils.showToast(activity, R.string.toast_captcha_send);
        }
    }

    @Override
    public void onFailure(int code, Header[] headers, byte[] data, Throwable e) {
        ToastUtils.showToast(activity, R.string.toast_net_error);
    }

}
