/*
 * Sets a three-month range ending today in the statement header: the three-month shortcut turns
 * red and the one-month one black. Both dates are formatted from one Calendar, today first, then
 * moved back, and written into the date fields for SearchClickListener to read.
 */
package com.mivorix.trade.ui.adapter;

import android.view.View;

import com.mivorix.core.R;
import com.mivorix.core.utils.FormatUtils;

import java.util.Calendar;
import java.util.Date;

class ThreeMonthClickListener implements View.OnClickListener {
    final FundStatementsAdapter owner;

    ThreeMonthClickListener(FundStatementsAdapter fundStatementsAdapter) {
        this.owner = fundStatementsAdapter;
    }

    @Override
    public void onClick(View v) {
        owner.headerHolder.oneMonthView.setTextColor(v.getResources().getColor(R.color.rf_black));
        owner.headerHolder.threeMonthView.setTextColor(v.getResources().getColor(R.color.rf_red));

        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // Calendar.MONTH counts from 0, so June reads 5 and is written as 6.
        String endDate = FormatUtils.formatDate(c.get(Calendar.YEAR),
                c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        // Three months back, into the previous year where needed; a day the earlier month lacks
        // becomes its last day, e.g. 31 May gives 28 or 29 February.
        c.add(Calendar.MONTH, -3);
        String startDate = FormatUtils.formatDate(c.get(Calendar.YEAR),
                c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));

        owner.headerHolder.startDate.setText(startDate);
        owner.headerHolder.endDate.setText(endDate);
    }
}
