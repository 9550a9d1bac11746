/*
 * Handles a click on the header's taste-fund status label, calling onStatusClick only for the
 * status captured when the header was bound.
 */
package com.mivorix.trade.ui.adapter;

import android.view.View;

class HeaderStatusClickListener implements View.OnClickListener {
    final WealthAdapter owner;
    private final int tastefundStatus;

    HeaderStatusClickListener(WealthAdapter wealthAdapter, int tastefundStatus) {
        this.owner = wealthAdapter;
        this.tastefundStatus = tastefundStatus;
    }

    @Override
    public void onClick(View v) {
        if (tastefundStatus == 0) { // 0代表可以开始体验
            owner.headerListener.onStatusClick();
        }
    }
}
