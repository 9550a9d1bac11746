/*
 * Receives the bank-card query reply for MyCardActivity. On success the first returned account
 * becomes the activity's bankCard and bindData redraws the screen. A rejected request toasts the
 * server's message, and a transport failure toasts the network error. The loading dialog is shown
 * on start and dismissed on finish or cancel.
 */
package com.mivorix.core.ui.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mivorix.core.R;
import com.mivorix.core.model.AccountListResponse;
import com.mivorix.core.model.BankAccount;
import com.mivorix.core.model.ResponseTrans;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.widget.ToastUtils;

import java.util.List;

import org.apache.http.Header;

/**
 * 查询银行卡接口回调封装类
 */
class CardListHandler extends AsyncHttpResponseHandler {

    final MyCardActivity activity;

    CardListHandler(MyCardActivity context) {
        this.activity = context;
    }

    @Override
    public void onSuccess(int code, Header[] headers, byte[] data) {
        org.json.JSONObject json = ApiRequests.bytesToJson(data);
        AccountListResponse response = AccountListResponse.create(json);
        if (response != null) {
            ResponseTrans base = response.getResponseTrans();
            if (base != null) {
                if (base.isSuccess()) {
                    List<BankAccount> accounts = response.getAccounts();
                    // Only the first account is used. With a null or empty list, bankCard keeps
                    // its earlier value, yet bindData still runs.
                    if (accounts != null && accounts.size() > 0) {
                        this.activity.bankCard = accounts.get(0);
                    }
                    this.activity.bindData();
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
        // Here the loading dialog is shown after super.onStart() runs.
        this.activity.showLoading();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Both finish and cancel dismiss, so the dialog shown in onStart closes whether the
        // request completes or is cancelled.
        this.activity.dismissLoading();
    }

    @Override
    public void onCancel() {
        super.onCancel();
        this.activity.dismissLoading();
    }
}
