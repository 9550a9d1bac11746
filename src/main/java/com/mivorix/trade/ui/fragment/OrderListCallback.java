/*
 * Receives one page of orders. On success it stores the server's total count, replaces the order
 * list for page 1 or when the list is empty, appends later pages, refreshes the adapter and
 * advances the fragment's page counter. onFinish sets ordersLoaded and releases the load-more lock
 * whether or not the request succeeded, so the taste-fund prompt check runs after every order
 * request.
 */
package com.mivorix.trade.ui.fragment;

import com.mivorix.core.R;
import com.mivorix.core.model.ResponseTrans;
import com.mivorix.core.model.OrderListResponse;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.widget.ToastUtils;

import java.util.ArrayList;

import org.apache.http.Header;

class OrderListCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	final FragmentMyWealth wealth;
	/**
	 * The page this request asked for, fixed at construction so the reply is merged correctly even
	 * if wealth.page changes meanwhile.
	 */
	private final int pageIndex;

	OrderListCallback(FragmentMyWealth wealth, int pageIndex) {
		this.wealth = wealth;
		this.pageIndex = pageIndex;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
		OrderListResponse response = OrderListResponse.create(ApiRequests.bytesToJson(bytes));
		if (response != null) {
			ResponseTrans base = response.getResponseTrans();
			if (base != null) {
				if (base.isSuccess()) {
					wealth.totalCount = response.getTotalCount();
					// Example: page 1 of a refresh replaces whatever was loaded, while page 3 is
					// appended only if orders already holds rows.
					if (pageIndex == 1 || wealth.orders == null || wealth.orders.isEmpty()) {
						wealth.orders = response.getOrderList();
						// A reply without a list becomes an empty list, which
						// showTasteFundPromptIfReady then treats as having no orders.
						if (wealth.orders == null) {
							wealth.orders = new ArrayList<>();
						}
					} else if (response.getOrderList() != null) {
						// Later pages are appended in the order they arrive; a page without a list adds none.
						wealth.orders.addAll(response.getOrderList());
					}
					wealth.updateOrders();
					// Incremented only on success, so a failed page is asked for again on the next
					// scroll to the bottom.
					wealth.page++;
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
		wealth.ordersLoaded = false;
	}

	@Override
	public void onFinish() {  // 网络请求完成之后要做的事-----------------------------------------------
		super.onFinish();
		wealth.loadingMore = false;
		wealth.ordersLoaded = true;
		wealth.showTasteFundPromptIfReady();
	}
}
