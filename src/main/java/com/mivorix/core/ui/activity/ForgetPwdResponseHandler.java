/*
 * Handles the reply to ForgetPwdActivity's reset-password request and shows a loading dialog for
 * as long as the request runs. A successful result finishes the activity. Any parsed result,
 * success or not, then has its server message shown as a toast. A network failure shows a generic
 * toast instead.
 */
package com.mivorix.core.ui.activity;

import com.mivorix.core.R;
import com.mivorix.core.model.BaseResponse;
import com.mivorix.core.model.ResponseTrans;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.widget.ToastUtils;

import org.apache.http.Header;

/**
 * 修改密码请求回调
 */
class ForgetPwdResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final ForgetPwdActivity activity;

    ForgetPwdResponseHandler(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        BaseResponse resp = BaseResponse.fromJson(ApiRequests.bytesToJson(response));
        // A missing body or a missing ResponseTrans ends silently, with no toast.
        if (resp != null) {
            ResponseTrans result = resp.getResponseTrans();
            if (result != null) {
                // On failure the screen stays open and only the message below is shown.
                if (result.isSuccess()) {
                    activity.finish();
                }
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
