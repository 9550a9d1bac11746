package com.mivorix.trade.ui.adapter;

import android.view.View;
import android.widget.CheckedTextView;

/**
 * Click handler for tabTwo: unchecks tabOne, checks the clicked tab, then reports
 * onFirstTabSelected.
 */
class FirstTabClickListener implements View.OnClickListener {
    final FundStatementsAdapter owner;

    FirstTabClickListener(FundStatementsAdapter fundStatementsAdapter) {
        this.owner = fundStatementsAdapter;
    }

    @Override
    public void onClick(View v) {
        owner.headerHolder.tabOne.setChecked(false);
        ((CheckedTextView) v).setChecked(true);
        owner.filterListener.onFirstTabSelected();
    }
}
