/*
 * Stops the pull-to-refresh spinner; FragmentMyWealth.showContent posts it with a one-second
 * delay.
 */
package com.mivorix.trade.ui.fragment;

class StopRefreshRunnable implements Runnable {
	final FragmentMyWealth wealth;

	StopRefreshRunnable(FragmentMyWealth wealth) {
		this.wealth = wealth;
	}

	@Override
	public void run() {
		wealth.swipeRefresh.setRefreshing(false);
	}
}
