/*
 * Passes a click anywhere on the wealth header to headerListener.onHeaderClick; WealthAdapter
 * attaches it only when that listener is set.
 */
package com.mivorix.trade.ui.adapter;

import android.view.View;

class HeaderRootClickListener implements View.OnClickListener {
    final WealthAdapter owner;

    HeaderRootClickListener(WealthAdapter wealthAdapter) {
        this.owner = wealthAdapter;
    }

    @Override
    public void onClick(View v) {
        owner.headerListener.onHeaderClick();
    }
}
