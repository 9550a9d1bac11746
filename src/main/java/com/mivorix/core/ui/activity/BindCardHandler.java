/*
 * Receives the reply to the bind-card request made from AddCardActivity. On success it toasts,
 * copies the returned accounts onto the current session user, saves that user and closes the
 * screen with RESULT_OK. A rejected request toasts the server's message and keeps the screen open.
 * The loading dialog follows the request's start, finish and cancel callbacks.
 */
package com.mivorix.core.ui.activity;

import android.app.Activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mivorix.core.R;
import com.mivorix.core.model.AccountListResponse;
import com.mivorix.core.model.ResponseTrans;
import com.mivorix.core.model.UserInfo;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.session.UserSession;
import com.mivorix.core.widget.ToastUtils;

import org.apache.http.Header;

/**
 * 绑定银行卡处理请求响应封装类
 */
class BindCardHandler extends AsyncHttpResponseHandler {

    final AddCardActivity activity;

    BindCardHandler(AddCardActivity context) {
        this.activity = context;
    }

    @Override
    public void onSuccess(int code, Header[] headers, byte[] data) {
        org.json.JSONObject json = ApiRequests.bytesToJson(data);
        AccountListResponse response = AccountListResponse.create(json);
        // Unparseable replies and replies without ResponseTrans end here with no toast, leaving
        // the screen open.
        if (response != null) {
            ResponseTrans base = response.getResponseTrans();
            if (base != null) {
                if (base.isSuccess()) {
                    ToastUtils.showToast(this.activity, R.string.toast_bind_success);
                    UserInfo userInfo = UserSession.getCurrentUser();
                    // The account list from the reply replaces the accounts on the user returned
                    // by UserSession.getCurrentUser.
                    userInfo.setAccounts(response.getAccounts());
                    // The updated user is stored through UserSession.saveUser before the screen
                    // closes with RESULT_OK.
                    UserSession.saveUser(userInfo);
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
        super.onStart();
        // The loading dialog is shown after super.onStart() and dismissed after super.onFinish() and super.onCancel().
        this.activity.showLoading();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Both onFinish and onCancel dismiss the dialog, so it closes whether the request
        // completes or is cancelled.
        this.activity.dismissLoading();
    }

    @Override
    public void onCancel() {
        super.onCancel();
        this.activity.dismissLoading();
    }
}
