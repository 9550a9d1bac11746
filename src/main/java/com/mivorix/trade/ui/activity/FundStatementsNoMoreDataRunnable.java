/*
 * Runs after a fund statement load to stop the pull-to-refresh spinner and, for the active tab,
 * mark the list as complete.
 */
package com.mivorix.trade.ui.activity;

import com.mivorix.core.R;

class FundStatementsNoMoreDataRunnable implements Runnable {
    final FundStatementsActivity activity;

    FundStatementsNoMoreDataRunnable(FundStatementsActivity fundStatementsActivity) {
        this.activity = fundStatementsActivity;
    }

    @Override
    public void run() {
        this.activity.swipeRefresh.setRefreshing(false);
        int total;
        if (this.activity.isRepayMode) {
            total = this.activity.repayTotal;
        } else {
            total = this.activity.investTotal;
        }
        // The footer text is only set here. For example, with a total of 25, 25 loaded rows set
        // "no more data" while 20 leave the footer as it is; an empty list also gets the footer.
        if (this.activity.adapter.getBasicItemCount() >= total || this.activity.adapter.getBasicItemCount() == 0) {
            this.activity.adapter.setFooterTitle(this.activity.getString(R.string.no_more_data));
        }
    }
}
