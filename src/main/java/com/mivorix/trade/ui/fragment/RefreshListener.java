/*
 * Turns a pull-to-refresh gesture into a full reload of the account, the taste funds and the first
 * order page.
 */
package com.mivorix.trade.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final FragmentMyWealth wealth;

	RefreshListener(FragmentMyWealth wealth) {
		this.wealth = wealth;
	}

	@Override
	public void onRefresh() {
		wealth.loadData(true);
	}
}
