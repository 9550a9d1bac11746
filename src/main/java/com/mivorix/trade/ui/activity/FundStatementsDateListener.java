/*
 * Writes a date picked in the birthday-style date dialog into the TextView given at construction,
 * so one listener instance serves one date field.
 */
package com.mivorix.trade.ui.activity;

import android.widget.TextView;

import com.mivorix.core.utils.FormatUtils;
import com.mivorix.core.widget.dialog.ChangeBirthDialog;

class FundStatementsDateListener implements ChangeBirthDialog.DateChangeListener {
    private final TextView dateTextView;
    final FundStatementsActivity activity;

    FundStatementsDateListener(FundStatementsActivity fundStatementsActivity, TextView textView) {
        this.activity = fundStatementsActivity;
        this.dateTextView = textView;
    }

    @Override
    public void onDateChanged(int year, int month, int day) {
        // FormatUtils.formatDate turns the three date parts into the field's display text,
        // replacing whatever the field held before.
        this.dateTextView.setText(FormatUtils.formatDate(year, month, day));
    }
}
