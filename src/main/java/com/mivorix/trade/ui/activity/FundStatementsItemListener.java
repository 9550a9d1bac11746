/*
 * Receives item taps and long presses on the fund statement list for FundStatementsActivity;
 * neither callback body performs any action.
 */
package com.mivorix.trade.ui.activity;

import android.view.View;

import com.mivorix.core.ui.listener.ItemActionListener;

class FundStatementsItemListener implements ItemActionListener {
    final FundStatementsActivity activity;

    FundStatementsItemListener(FundStatementsActivity fundStatementsActivity) {
        this.activity = fundStatementsActivity;
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }
}
