/*
 * Sends the header's start and end date texts, exactly as shown, to filterListener.onSearchClick;
 * they hold whatever a shortcut or date callback last wrote there.
 */
package com.mivorix.trade.ui.adapter;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final FundStatementsAdapter owner;

    SearchClickListener(FundStatementsAdapter fundStatementsAdapter) {
        this.owner = fundStatementsAdapter;
    }

    @Override
    public void onClick(View v) {
        String startDate = owner.headerHolder.startDate.getText().toString();
        String endDate = owner.headerHolder.endDate.getText().toString();
        owner.filterListener.onSearchClick(startDate, endDate);
    }
}
