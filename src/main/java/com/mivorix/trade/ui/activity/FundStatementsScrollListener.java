/*
 * Drives paging for the fund statement list. onScrolled records the last visible row position on
 * the activity, and onScrollStateChanged uses it once scrolling stops to fetch the next page. The
 * activity's isLoadingMore flag guards against duplicate fetches, and the active tab's total
 * decides when paging stops.
 */
package com.mivorix.trade.ui.activity;

import android.support.v7.widget.RecyclerView;

import com.mivorix.core.session.UserSession;

class FundStatementsScrollListener extends RecyclerView.OnScrollListener {
    final FundStatementsActivity activity;

    FundStatementsScrollListener(FundStatementsActivity fundStatementsActivity) {
        this.activity = fundStatementsActivity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // load the next page once scrolling stops on the last item
        if (!this.activity.isLoadingMore && newState == RecyclerView.SCROLL_STATE_IDLE && this.activity.lastVisiblePosition + 1 == this.activity.adapter.getItemCount()) {
            int total;
            if (this.activity.isRepayMode) {
                total = this.activity.repayTotal;
            } else {
                total = this.activity.investTotal;
            }
            // Once the loaded rows reach the tab's total nothing is fetched, e.g. 30 of 30.
            if (this.activity.adapter.getBasicItemCount() >= total) {
                this.activity.isLoadingMore = false;
            } else if (UserSession.getCurrentUser() != null) {
                // Set until the page's request finishes, so a second flick does not fetch it again.
                this.activity.isLoadingMore = true;
                this.activity.loadData(false);
            } else {
                this.activity.isLoadingMore = false;
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Stored on the activity so onScrollStateChanged can compare it after the fling settles.
        this.activity.lastVisiblePosition = this.activity.layoutManager.findLastVisibleItemPosition();
    }
}
