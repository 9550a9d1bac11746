/*
 * Forwards a click on the statement header's end-date view to filterListener as a TextView;
 * bindHeader attaches it only when that listener is set.
 */
package com.mivorix.trade.ui.adapter;

import android.view.View;
import android.widget.TextView;

class EndDateClickListener implements View.OnClickListener {
    final FundStatementsAdapter owner;

    EndDateClickListener(FundStatementsAdapter fundStatementsAdapter) {
        this.owner = fundStatementsAdapter;
    }

    @Override
    public void onClick(View v) {
        owner.filterListener.onEndDateSelected((TextView) v);
    }
}
