/*
 * Receives the registration reply for RegisterActivity. On success the returned user is saved as
 * the session user and the screen closes with RESULT_OK. A rejected request toasts the server's
 * message and leaves the form open, and a transport failure toasts the network error. A loading
 * dialog covers the request from start until finish or cancel.
 */
package com.mivorix.core.ui.activity;

import android.app.Activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mivorix.core.R;
import com.mivorix.core.model.ResponseTrans;
import com.mivorix.core.model.UserInfo;
import com.mivorix.core.model.UserResponse;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.session.UserSession;
import com.mivorix.core.widget.ToastUtils;

import org.apache.http.Header;

/**
 * 注册结果回调封装类
 */
class RegisterResponseHandler extends AsyncHttpResponseHandler {

    final RegisterActivity activity;

    RegisterResponseHandler(RegisterActivity context) {
        this.activity = context;
    }

    @Override
    public void onSuccess(int code, Header[] headers, byte[] data) {
        org.json.JSONObject json = ApiRequests.bytesToJson(data);
        UserResponse response = UserResponse.create(json);
        // A reply that cannot be parsed, or has no ResponseTrans, is dropped without a toast.
        if (response != null) {
            ResponseTrans base = response.getResponseTrans();
            if (base != null) {
                if (base.isSuccess()) {
                    UserInfo userInfo = response.getUser();
                    // The returned user is marked enabled before it is passed to
                    // UserSession.saveUser.
                    userInfo.setEnabled(true);
                    UserSession.saveUser(userInfo);
                    // RESULT_OK tells the caller that a user is now saved in UserSession.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    ToastUtils.showToast(this.activity, base.getMsg());
                }
            }
        }
    }

    @Override
    public void onFailure(int code, Header[] headers, byte[] data, Throwable e) {
        ToastUtils.showToast(this.activity, R.string.toast_net_error);
    }

    @Override
    public void onStart() {
        // The dialog appears after the base onStart; onFinish and onCancel both dismiss it.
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
        this.activity.dismissLoading();
    }
}
