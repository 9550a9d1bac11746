/*
 * Switches FundStatementsAdapter's header to tabOne and tells its filter listener, so the owner's
 * headerHolder and filterListener must be set before any click.
 */
package com.mivorix.trade.ui.adapter;

import android.view.View;
import android.widget.CheckedTextView;

/**
 * Click handler for tabOne: unchecks tabTwo, checks the clicked tab, then reports
 * onInvestTabSelected.
 */
class InvestTabClickListener implements View.OnClickListener {
    final FundStatementsAdapter owner;

    InvestTabClickListener(FundStatementsAdapter fundStatementsAdapter) {
        this.owner = fundStatementsAdapter;
    }

    @Override
    public void onClick(View v) {
        // Unchecking tabTwo first keeps exactly one tab checked.
        owner.headerHolder.tabTwo.setChecked(false);
        ((CheckedTextView) v).setChecked(true);
        owner.filterListener.onInvestTabSelected();
    }
}
