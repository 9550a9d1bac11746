/*
 * Reacts to the fund statement filter bar for FundStatementsActivity: it switches between the
 * repay and invest tabs, opens the start and end date pickers, and checks a date range before a
 * reload. A tab switch writes isRepayMode on the activity, which the scroll and no-more-data
 * helpers read to choose between repayTotal and investTotal. It then shows the cached records for
 * that tab, or fetches them when none are cached. Every reload goes through the activity's
 * no-argument loadData.
 */
package com.mivorix.trade.ui.activity;

import android.widget.TextView;

import com.mivorix.core.R;
import com.mivorix.core.utils.FormatUtils;
import com.mivorix.core.widget.ToastUtils;
import com.mivorix.trade.ui.adapter.FundStatementsAdapter;

class FundStatementsFilterListener implements FundStatementsAdapter.FilterListener {
    final FundStatementsActivity activity;

    FundStatementsFilterListener(FundStatementsActivity fundStatementsActivity) {
        this.activity = fundStatementsActivity;
    }

    @Override
    public void onRepayTabSelected() {
        // The repay tab is repay mode, shown with list type 1 from repayRecords.
        this.activity.isRepayMode = true;
        // Clearing and notifying first empties the list, so rows from the other tab are not shown
        // while the cache check or a fetch runs.
        this.activity.adapter.setRecords(null, 1);
        this.activity.adapter.notifyDataSetChanged();
        if (this.activity.repayRecords != null && this.activity.repayRecords.size() > 0) {
            this.activity.adapter.setRecords(this.activity.repayRecords, 1);
            this.activity.adapter.notifyDataSetChanged();
        } else {
            this.activity.loadData();
        }
    }

    @Override
    public void onInvestTabSelected() {
        // Set before loading so any fetch and the paging helpers work against the invest tab's
        // records and total.
        this.activity.isRepayMode = false;
        this.activity.adapter.setRecords(null, 1);
        this.activity.adapter.notifyDataSetChanged();
        // Same rule for the invest tab: invest records with list type 0, fetched only when
        // investRecords is null or empty.
        if (this.activity.investRecords == null || this.activity.investRecords.size() <= 0) {
            this.activity.loadData();
            return;
        }
        this.activity.adapter.setRecords(this.activity.investRecords, 0);
        this.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onStartDateSelected(TextView textView) {
        // Uses the same picker as the end date and differs only in the title string passed.
        this.activity.showDatePicker(textView, this.activity.getString(R.string.select_start_date));
    }

    @Override
    public void onSearchClick(String startDate, String endDate) {
        // Both strings are parsed and compared as epoch milliseconds. A start after the end shows
        // an error toast and skips loading, while an equal start and end is accepted and triggers
        // a reload.
        if (FormatUtils.parseDate(startDate).getTime() > FormatUtils.parseDate(endDate).getTime()) {
            ToastUtils.showToast(this.activity, R.string.toast_select_date_error);
        } else {
            this.activity.loadData();
        }
    }

    @Override
    public void onEndDateSelected(TextView textView) {
        this.activity.showDatePicker(textView, this.activity.getString(R.string.select_end_date));
    }
}
