/*
 * Handles the reply to one page of the repay list on FundStatementsActivity, in step with the
 * invest handler but on repayTotal, repayRecords and repayPage. The library calls onStart first,
 * then onSuccess or onFailure, then onFinish. Only a parsed reply whose result reports success
 * changes the list, the page number or the adapter; every other outcome leaves them as they were.
 */
package com.mivorix.trade.ui.activity;

import com.mivorix.core.R;
import com.mivorix.core.model.PayListResponse;
import com.mivorix.core.model.ResponseTrans;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.widget.ToastUtils;

import org.apache.http.Header;

class FundStatementsRepayListHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final FundStatementsActivity activity;

    FundStatementsRepayListHandler(FundStatementsActivity fundStatementsActivity) {
        this.activity = fundStatementsActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        PayListResponse payListResponse = PayListResponse.fromJson(ApiRequests.bytesToJson(responseBody));
        if (payListResponse != null) {
            ResponseTrans response = payListResponse.getResponseTrans();
            if (response != null) {
                if (response.isSuccess()) {
                    // This handler fills the repay list: it stores repayTotal and shows
                    // repayRecords as list type 1.
                    this.activity.repayTotal = payListResponse.getTotalCount();
                    // Page 1, or no list yet, replaces the records; later pages append. repayPage
                    // advances only on success.
                    if (this.activity.repayPage != 1 && this.activity.repayRecords != null) {
                        this.activity.repayRecords.addAll(payListResponse.getPayList());
                    } else {
                        this.activity.repayRecords = payListResponse.getPayList();
                    }
                    // Worked case: on repayPage 1 the reply replaces the list and the page becomes
                    // 2; a reply on page 2 appends and the page becomes 3.
                    this.activity.repayPage++;
                    // Passing 1 marks these records as the repay list for the adapter, which the
                    // invest handler marks 0.
                    this.activity.adapter.setRecords(this.activity.repayRecords, 1);
                    this.activity.adapter.notifyDataSetChanged();
                    return;
                }
                // The server's message is shown on failure; an unparsable reply shows nothing.
                ToastUtils.showToast(this.activity, response.getMsg());
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Every network error shows the same fixed toast, whatever the status code.
        ToastUtils.showToast(this.activity, R.string.toast_net_error);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shows the swipe spinner while the request runs.
        this.activity.showRefreshing();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Reset in onFinish because it runs after both success and failure, so a failed page does
        // not block the next load.
        this.activity.isLoadingMore = false;
        // Spinner handling is shared with the last override through scheduleStopRefresh.
        this.activity.scheduleStopRefresh();
    }

    @Override
    public void onCancel() {
        super.onCancel();
        this.activity.scheduleStopRefresh();
    }
}
