/*
 * Routes a tap on an order row by its numeric status. Statuses 1 and 4 reopen the second purchase
 * step for that order, status 2 only shows the status name as a toast, and every other status
 * fetches the order detail through the fragment.
 */
package com.mivorix.trade.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.mivorix.core.model.OrderSummary;
import com.mivorix.core.model.UserInfo;
import com.mivorix.core.session.UserSession;
import com.mivorix.core.ui.listener.ItemActionListener;
import com.mivorix.core.widget.ToastUtils;
import com.mivorix.product.ui.activity.BuyStepTwoActivity;

class OrderItemClickListener implements ItemActionListener {
	final FragmentMyWealth wealth;

	OrderItemClickListener(FragmentMyWealth wealth) {
		this.wealth = wealth;
	}

	@Override
	public void onItemClick(View view, int position) {
		OrderSummary info = wealth.adapter.getItemAt(position);
		// A null item from the adapter ends the tap with no action.
		if (info != null) {
			// A status that is missing or not an integer leaves this at 0, which falls through to
			// the detail branch.
			int orderStatus = 0;
			try {
				orderStatus = Integer.parseInt(info.getOrderStatus());
			} catch (Exception e) {
			}
			switch (orderStatus) {
				case 1:
				case 4:
					//. 未支付
					Intent buyIntent = new Intent(wealth.getActivity(), BuyStepTwoActivity.class);
					buyIntent.putExtra("product_name", info.getProductName());
					buyIntent.putExtra("amount", info.getInvestmentAmount());
					buyIntent.putExtra("minYield", info.getRevenue());
					buyIntent.putExtra("order_id", info.getOrderId());
					// Started for a result with code 50011, so a completed payment reloads the
					// screen in FragmentMyWealth.onActivityResult.
					wealth.startActivityForResult(buyIntent, 50011);
					break;
				case 2:
					//. 支付处理中
					ToastUtils.showToast(wealth.getActivity(), info.getOrderStatusName());
					break;
				default:
					UserInfo user = UserSession.getCurrentUser();
					if (user != null) {
						wealth.requestOrderDetail(user.getUserId(), info.getOrderId(), wealth.httpClient, info.getCashDescUrl());
					}
					break;
			}
		}
	}

	@Override
	public void onItemLongClick(View view, int position) {
	}
}
