/*
 * Handles the trade password request for TradePwdActivity. A loading indicator is shown when the
 * request starts and hidden on finish or cancel. A successful body is parsed into a BaseResponse
 * and its server message is shown. The screen closes only when the server reports success.
 */
package com.mivorix.trade.ui.activity;

import com.mivorix.core.R;
import com.mivorix.core.model.BaseResponse;
import com.mivorix.core.model.ResponseTrans;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.widget.ToastUtils;

import org.apache.http.Header;

class TradePwdResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final TradePwdActivity activity;

    TradePwdResponseHandler(TradePwdActivity tradePwdActivity) {
        this.activity = tradePwdActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        BaseResponse baseResponse = BaseResponse.fromJson(ApiRequests.bytesToJson(responseBody));
        // A body that does not parse, or that lacks the transaction part, produces no toast and
        // leaves the screen open.
        if (baseResponse != null) {
            ResponseTrans response = baseResponse.getResponseTrans();
            if (response != null) {
                ToastUtils.showToast(this.activity, response.getMsg());
                // The message is shown for both outcomes; on a server failure the user stays on
                // the screen to retry.
                if (response.isSuccess()) {
                    this.activity.finish();
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Transport errors show a generic network toast instead of a server message.
        ToastUtils.showToast(this.activity, R.string.toast_net_error);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.activity.showLoading();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.activity.dismissLoading();
    }

    @Override
    public void onCancel() {
        super.onCancel();
        // Cancelling hides the indicator too, so it is not left on screen after an aborted
        // request.
        this.activity.dismissLoading();
    }
}
