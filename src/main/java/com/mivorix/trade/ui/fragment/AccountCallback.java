/*
 * Handles the reply to the user-account request made by FragmentMyWealth. A successful reply
 * stores the account summary on the fragment and redraws the header through initViews. A
 * server-side error message or a network failure is shown as a toast. onStart and onFinish drive
 * the fragment's pull-to-refresh spinner around the request, and onCancel stops the spinner at
 * once when the fragment cancels its requests.
 */
package com.mivorix.trade.ui.fragment;

import com.mivorix.core.R;
import com.mivorix.core.model.ResponseTrans;
import com.mivorix.core.model.UserAccountResponse;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.widget.ToastUtils;

import org.apache.http.Header;

class AccountCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	final FragmentMyWealth wealth;
	/**
	 * When true, onStart shows the pull-to-refresh spinner. When false, onStart calls onLeftClick instead.
	 */
	private final boolean refresh;

	AccountCallback(FragmentMyWealth wealth, boolean refresh) {
		this.wealth = wealth;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
		// A null response or a null ResponseTrans is dropped with no toast, and accountSummary
		// keeps its previous value.
		UserAccountResponse response = UserAccountResponse.fromJson(ApiRequests.bytesToJson(bytes));
		if (response != null) {
			ResponseTrans info = response.getResponseTrans();
			if (info != null) {
				if (info.isSuccess()) {
					wealth.accountSummary = response.getUserAccount();
					wealth.initViews();
				} else {
					ToastUtils.showToast(wealth.getActivity(), info.getMsg());
				}
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
		ToastUtils.showToast(wealth.getActivity(), R.string.toast_net_error);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (refresh) {
			wealth.showRefreshing();
		} else {
			wealth.onLeftClick();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// showContent stops the spinner one second later. onCancel below stops it at once.
		wealth.showContent();
	}

	@Override
	public void onCancel() {
		super.onCancel();
		wealth.swipeRefresh.setRefreshing(false);
	}
}
