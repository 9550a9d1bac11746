/*
 * Opens the agreement page for the order shown in FragmentMyTradeDetail in WebBrowserActivity,
 * passing a title and a URL built from the order id and the current user id.
 */
package com.mivorix.trade.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.mivorix.core.R;
import com.mivorix.core.model.UserInfo;
import com.mivorix.core.session.UserSession;
import com.mivorix.core.ui.activity.WebBrowserActivity;
import com.mivorix.core.utils.FormatUtils;

class AgreeDetailClickListener implements View.OnClickListener{

	final FragmentMyTradeDetail detail;

	AgreeDetailClickListener(FragmentMyTradeDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View view) {
		// A tap that FormatUtils.isDoubleClick reports as a repeat is ignored, so one tap opens
		// one browser page.
		if (FormatUtils.isDoubleClick()) {
			return;
		}
		UserInfo user = UserSession.getCurrentUser();
		// Nothing happens when no user is logged in or the detail screen has no order yet.
		if (user != null && detail.order != null) {
			Intent intent = new Intent(detail.getActivity(), WebBrowserActivity.class);
			intent.putExtra("title", detail.getString(R.string.agree_detail));  //协议详情-------------
			intent.putExtra("url", detail.buildProtocolUrl(detail.order.getOrderId(), user.getUserId()));
			detail.startActivity(intent);
		}
	}
}
