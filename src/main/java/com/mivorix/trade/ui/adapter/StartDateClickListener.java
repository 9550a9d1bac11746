/*
 * Forwards a click on the statement header's start-date view to filterListener as a TextView;
 * attached only when that listener is set.
 */
package com.mivorix.trade.ui.adapter;

import android.view.View;
import android.widget.TextView;

class StartDateClickListener implements View.OnClickListener {
    final FundStatementsAdapter owner;

    StartDateClickListener(FundStatementsAdapter fundStatementsAdapter) {
        this.owner = fundStatementsAdapter;
    }

    @Override
    public void onClick(View v) {
        owner.filterListener.onStartDateSelected((TextView) v);
    }
}
