/*
 * Handles the reply to a login request from LoginActivity. The body is parsed as a LoginResponse.
 * On success the returned user is marked enabled, stored through UserSession.saveUser, and the
 * activity finishes with RESULT_OK. A failed result shows the server message. A loading dialog
 * covers the request, and a network failure shows a generic toast.
 */
package com.mivorix.core.ui.activity;

import android.app.Activity;

import com.mivorix.core.R;
import com.mivorix.core.model.ResponseTrans;
import com.mivorix.core.model.UserInfo;
import com.mivorix.core.model.LoginResponse;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.session.UserSession;
import com.mivorix.core.widget.ToastUtils;

import org.apache.http.Header;

/**
 * 上传登录信息请求回调
 */
class LoginResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final LoginActivity activity;

    LoginResponseHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                              byte[] response) {
        LoginResponse resp = LoginResponse.fromJson(
                ApiRequests.bytesToJson(response));
        if (resp != null) {
            ResponseTrans result = resp.getResponseTrans();
            if (result != null) {
                if (result.isSuccess()) {
                    // setEnabled runs before saveUser, so the user stored in the session is
                    // already marked enabled.
                    UserInfo userInfo = resp.getUser();
                    userInfo.setEnabled(true);
                    UserSession.saveUser(userInfo);
                    // The result is set before finish so that it is delivered to the activity that
                    // started this one for a result.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }else{
                    // On a failed login the screen stays open and only the server's message is
                    // shown; nothing is saved.
                    ToastUtils.showToast(activity,result.getMsg());
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                              byte[] errorResponse, Throwable e) {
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
