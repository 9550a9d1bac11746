/*
 * Receives the bank list reply for SelectBankActivity. The raw bytes become JSON and then a
 * BankListResponse. When its ResponseTrans reports success, the list is stored in the activity's
 * banks field and bindData is called; otherwise the server's message is toasted. A transport
 * failure shows the generic network error toast.
 */
package com.mivorix.core.ui.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mivorix.core.R;
import com.mivorix.core.model.BankListResponse;
import com.mivorix.core.model.ResponseTrans;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.widget.ToastUtils;

import org.apache.http.Header;

/**
 * 获取银行列表响应接口
 */
class BankListHandler extends AsyncHttpResponseHandler {

    final SelectBankActivity activity;

    BankListHandler(SelectBankActivity context) {
        this.activity = context;
    }

    @Override
    public void onSuccess(int code, Header[] headers, byte[] data) {
        org.json.JSONObject json = ApiRequests.bytesToJson(data);
        BankListResponse response = BankListResponse.fromJson(json);
        // A reply that yields no response object, or no ResponseTrans, is dropped without any
        // toast.
        if (response != null) {
            ResponseTrans base = response.getResponseTrans();
            if (base != null) {
                if (base.isSuccess()) {
                    this.activity.banks = response.getBankList();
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
}
