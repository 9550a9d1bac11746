package com.mivorix.trade.ui.fragment;

import com.mivorix.core.R;
import com.mivorix.core.model.BaseResponse2;
import com.mivorix.core.model.UserAccountResponse;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.widget.ToastUtils;

import org.apache.http.Header;

class AccountCallback extends com.loopj.android.http.g {
	final FragmentMyWealth wealth;
	/**
	 * When true, f shows the pull-to-refresh spinner. When false, f calls onLeftClick instead.
	 */
	private final boolean refresh;

	AccountCallback(FragmentMyWealth wealth, boolean refresh) {
		this.wealth = wealth;
		this.refresh = refresh;
	}

	@Override
	public void a(int i, Header[] headers, byte[] bytes) {
		UserAccountResponse response = UserAccountResponse.fromJson(ApiRequests.bytesToJson(bytes));
		if (response != null) {
			BaseResponse2 info = response.getResponseTrans();
			if (info != null) {
				if (info.isSuccess()) {
					// Only a successful response replaces accountSummary. Failures keep the
					// previous summary on screen.
					wealth.accountSummary = response.getUserAccount();
					wealth.initViews();
				} else {
					ToastUtils.showToast(wealth.getActivity(), info.getMsg());
				}
			}
		}
	}

	@Override
	public void a(int i, Header[] headers, byte[] bytes, Throwable throwable) {
		ToastUtils.showToast(wealth.getActivity(), R.string.toast_net_error);
	}

	@Override
	public void f() {
		super.f();
		if (refresh) {
			wealth.showRefreshing();
		} else {
			wealth.onLeftClick();
		}
	}

	@Override
	public void g() {
		super.g();
		// showContent stops the spinner one second later. h below stops it at once.
		wealth.showContent();
	}

	@Override
	public void h() {
		super.h();
		wealth.swipeRefresh.setRefreshing(false);
	}
}
