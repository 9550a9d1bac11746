/*
 * Switches FundStatementsAdapter's header to tabTwo and tells its filter listener, mirroring the
 * tabOne listener; headerHolder and filterListener must be set before a click.
 */
package com.mivorix.trade.ui.adapter;

import android.view.View;
import android.widget.CheckedTextView;

/**
 * Click handler for tabTwo: unchecks tabOne, checks the clicked tab, then reports
 * onRepayTabSelected.
 */
class RepayTabClickListener implements View.OnClickListener {
    final FundStatementsAdapter owner;

    RepayTabClickListener(FundStatementsAdapter fundStatementsAdapter) {
        this.owner = fundStatementsAdapter;
    }

    @Override
    public void onClick(View v) {
        // The cast holds only while this listener is attached to a CheckedTextView.
        owner.headerHolder.tabOne.setChecked(false);
        ((CheckedTextView) v).setChecked(true);
        owner.filterListener.onRepayTabSelected();
    }
}
