/*
 * Finds the two tabs, the month shortcuts, the start and end date fields and the search button of
 * one filter row once by id, so a binder can set text, checked state and clicks on them. The tabs
 * are cast to CheckedTextView, so the layout must use that class under those ids or the cast
 * throws.
 */
package com.mivorix.trade.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.mivorix.core.R;

public class TradeFilterViewHolder extends RecyclerView.ViewHolder{
    public CheckedTextView tabOne;
    public CheckedTextView tabTwo;

    public TextView oneMonthView;
    public TextView threeMonthView;
    public TextView startDate;
    public TextView endDate;
    public TextView searchButton;

    public TradeFilterViewHolder(View v) {
        super(v);
        tabOne = (CheckedTextView) v.findViewById(R.id.tv_top_tab_1);
        tabTwo = (CheckedTextView) v.findViewById(R.id.tv_top_tab_2);

        oneMonthView = (TextView) v.findViewById(R.id.tv_one_month);
        threeMonthView = (TextView) v.findViewById(R.id.tv_three_month);
        startDate = (TextView) v.findViewById(R.id.tv_start_date);
        endDate = (TextView) v.findViewById(R.id.tv_end_date);
        searchButton = (TextView) v.findViewById(R.id.tv_search);
    }


}
