/*
 * Hooks the fund statement pull-to-refresh gesture to FundStatementsActivity.loadData, the same
 * no-argument reload used by tab switches and search.
 */
package com.mivorix.trade.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class FundStatementsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FundStatementsActivity activity;

    FundStatementsRefreshListener(FundStatementsActivity fundStatementsActivity) {
        this.activity = fundStatementsActivity;
    }

    @Override
    public void onRefresh() {
        this.activity.loadData();
    }
}
