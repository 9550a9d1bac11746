/*
 * Receives the user's taste-fund list. A successful reply replaces wealth.tasteFunds and refreshes
 * the header, while server errors and network failures become toasts. Its onStart and onFinish
 * flip tasteFundsLoaded so that, together with the order request, FragmentMyWealth decides once
 * per load whether to show the taste-fund prompt.
 */
package com.mivorix.trade.ui.fragment;

import com.mivorix.core.R;
import com.mivorix.core.model.ResponseTrans;
import com.mivorix.core.model.UserActivityResponse;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.widget.ToastUtils;

import org.apache.http.Header;

class TasteFundListCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	final FragmentMyWealth wealth;

	TasteFundListCallback(FragmentMyWealth wealth) {
		this.wealth = wealth;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
		UserActivityResponse response = UserActivityResponse.fromJson(ApiRequests.bytesToJson(bytes));
		if (response != null) {
			ResponseTrans base = response.getResponseTrans();
			if (base != null) {
				if (base.isSuccess()) {
					// A null list from the server is stored as it is, and updateTasteFunds then
					// clears the header.
					wealth.tasteFunds = response.getUserActivityList();
					wealth.updateTasteFunds();
				} else {
					ToastUtils.showToast(wealth.getActivity(), base.getMsg());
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
		// Cleared here and set in onFinish without looking at the response. If this request failed, the
		// prompt check then runs against the previously loaded tasteFunds.
		wealth.tasteFundsLoaded = false;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		wealth.tasteFundsLoaded = true;
		wealth.showTasteFundPromptIfReady();
	}

	@Override
	public void onCancel() {
		super.onCancel();
	}
}
