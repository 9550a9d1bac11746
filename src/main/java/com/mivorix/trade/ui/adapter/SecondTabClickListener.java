package com.mivorix.trade.ui.adapter;

import android.view.View;
import android.widget.CheckedTextView;

/**
 * Click handler for tabOne: unchecks tabTwo, checks the clicked tab, then reports
 * onSecondTabSelected.
 */
class SecondTabClickListener implements View.OnClickListener {
    final FundStatementsAdapter owner;

    SecondTabClickListener(FundStatementsAdapter fundStatementsAdapter) {
        this.owner = fundStatementsAdapter;
    }

    @Override
    public void onClick(View v) {
        owner.headerHolder.tabTwo.setChecked(false);
        ((CheckedTextView) v).setChecked(true);
        owner.filterListener.onSecondTabSelected();
    }
}
