/*
 * Handles the reply to one page of the invest list on FundStatementsActivity, writing straight
 * into that activity's fields. The library calls onStart first, then onSuccess or onFailure, then
 * onFinish. onSuccess turns the body into a PayListResponse. Only when its result reports success
 * does it store the total, merge the page into investRecords, move investPage on and rebind the
 * shared adapter; any other outcome leaves the list and the page as they were.
 */
package com.mivorix.trade.ui.activity;

import com.mivorix.core.R;
import com.mivorix.core.model.PayListResponse;
import com.mivorix.core.model.ResponseTrans;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.widget.ToastUtils;

import org.apache.http.Header;

class FundStatementsInvestListHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final FundStatementsActivity activity;

    FundStatementsInvestListHandler(FundStatementsActivity fundStatementsActivity) {
        this.activity = fundStatementsActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        PayListResponse payListResponse = PayListResponse.fromJson(ApiRequests.bytesToJson(responseBody));
        if (payListResponse != null) {
            ResponseTrans response = payListResponse.getResponseTrans();
            if (response != null) {
                if (response.isSuccess()) {
                    // The invest total drives the scroll listener and the footer in deciding
                    // whether more pages exist.
                    this.activity.investTotal = payListResponse.getTotalCount();
                    // Page 1, or no list yet, replaces the records; later pages append. The page
                    // counter advances only on success, so a failed request leaves it on the same
                    // page.
                    if (this.activity.investPage != 1 && this.activity.investRecords != null) {
                        this.activity.investRecords.addAll(payListResponse.getPayList());
                    } else {
                        this.activity.investRecords = payListResponse.getPayList();
                    }
                    // Worked case: a reply while investPage is 1 sets the list and leaves the page
                    // at 2; the next reply, on page 2, appends and leaves 3.
                    this.activity.investPage++;
                    // The second argument is 0 for this list and 1 in the repay handler, so the
                    // adapter is told which of the two lists it now holds.
                    this.activity.adapter.setRecords(this.activity.investRecords, 0);
                    this.activity.adapter.notifyDataSetChanged();
                    return;
                }
                // The server's message is shown on failure; a reply that cannot be parsed shows
                // nothing.
                ToastUtils.showToast(this.activity, response.getMsg());
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Any transport or HTTP error gets the same fixed network toast; the status code and body
        // are not read.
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
        // onFinish follows both success and failure, so clearing isLoadingMore here lets the next
        // page be requested even after an error.
        this.activity.isLoadingMore = false;
        // Both of the last two overrides call scheduleStopRefresh, so the spinner is handled the same
        // way on either path.
        this.activity.scheduleStopRefresh();
    }

    @Override
    public void onCancel() {
        super.onCancel();
        this.activity.scheduleStopRefresh();
    }
}
