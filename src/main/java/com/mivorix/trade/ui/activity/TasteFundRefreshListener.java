/*
 * Hooks the taste fund pull-to-refresh gesture to TasteFundActivity.loadData, so each swipe down
 * reloads the list.
 */
package com.mivorix.trade.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class TasteFundRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final TasteFundActivity activity;

    TasteFundRefreshListener(TasteFundActivity tasteFundActivity) {
        this.activity = tasteFundActivity;
    }

    @Override
    public void onRefresh() {
        this.activity.loadData();
    }
}
