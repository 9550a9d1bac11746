/*
 * Handles the order-detail request started from an order row. On success it opens MyTradeActivity
 * with the returned order object and the URL given at construction. A server error shows its
 * message as a toast, and a network failure shows a generic error. A loading indicator on the host
 * activity covers the request from onStart to onFinish.
 */
package com.mivorix.trade.ui.fragment;

import android.content.Intent;

import com.mivorix.core.R;
import com.mivorix.core.model.ResponseTrans;
import com.mivorix.core.model.OrderVoResponse;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.ui.activity.BaseActivity;
import com.mivorix.core.widget.ToastUtils;
import com.mivorix.trade.ui.activity.MyTradeActivity;

import org.apache.http.Header;

class OrderDetailCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

	final FragmentMyWealth wealth;
	private final String url;

	OrderDetailCallback(FragmentMyWealth wealth, String url) {
		this.wealth = wealth;
		this.url = url;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
		// A null response or a null ResponseTrans opens nothing and shows nothing.
		OrderVoResponse response = OrderVoResponse.fromJson(ApiRequests.bytesToJson(bytes));
		if (response != null) {
			ResponseTrans info = response.getResponseTrans();
			if (info != null) {
				if (info.isSuccess()) {
					Intent intent = new Intent(wealth.getActivity(), MyTradeActivity.class);
					intent.putExtra("order_detail", response.getOrderVo());
					// url is the order's cash description URL chosen by OrderItemClickListener and
					// is passed on under the key "url".
					intent.putExtra("url", url);
					wealth.startActivity(intent);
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
	/**
	 * onStart and onFinish cast the host to BaseActivity, so this callback requires the fragment to sit in one.
	 */
	@Override
	public void onStart(){
		super.onStart();
		((BaseActivity)wealth.getActivity()).showLoading();
	}

	@Override
	public void onFinish(){
		super.onFinish();
		((BaseActivity)wealth.getActivity()).dismissLoading();
	}
}
