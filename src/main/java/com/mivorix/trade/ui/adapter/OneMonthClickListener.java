/*
 * Fills the statement header with a one-month range ending today: the one-month shortcut turns red
 * and the three-month one black, and both dates come from one Calendar, today first and then moved
 * back. The written texts are what SearchClickListener later reads.
 */
package com.mivorix.trade.ui.adapter;

import android.view.View;

import com.mivorix.core.R;
import com.mivorix.core.utils.FormatUtils;

import java.util.Calendar;
import java.util.Date;

class OneMonthClickListener implements View.OnClickListener {
    final FundStatementsAdapter owner;

    OneMonthClickListener(FundStatementsAdapter fundStatementsAdapter) {
        this.owner = fundStatementsAdapter;
    }

    @Override
    public void onClick(View v) {
        owner.headerHolder.oneMonthView.setTextColor(v.getResources().getColor(R.color.rf_red));
        owner.headerHolder.threeMonthView.setTextColor(v.getResources().getColor(R.color.rf_black));

        Calendar c = Calendar.getInstance();
        c.setLenient(true);
        c.setTime(new Date());
        // Calendar.MONTH counts from 0, hence the +1: March gives 2, written as 3.
        String endDate = FormatUtils.formatDate(c.get(Calendar.YEAR),
                c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        // In January this moves into the previous year, and a day the earlier month lacks becomes
        // its last day, e.g. 31 March gives the end of February.
        c.add(Calendar.MONTH, -1);
        String startDate = FormatUtils.formatDate(c.get(Calendar.YEAR),
                c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));

        owner.headerHolder.startDate.setText(startDate);
        owner.headerHolder.endDate.setText(endDate);
    }
}
