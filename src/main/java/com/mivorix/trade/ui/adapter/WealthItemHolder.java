/*
 * Exposes the row's text views and its RFListItemBg background as public fields that WealthAdapter
 * writes into on each bind; the holder itself sets no text or state.
 */
package com.mivorix.trade.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivorix.core.R;
import com.mivorix.core.ui.view.RFListItemBg;

/**
 * Row holder for the invested product layout used by WealthAdapter. Views are looked up once here
 * and reused on every bind.
 */
public class WealthItemHolder extends RecyclerView.ViewHolder {
    public RFListItemBg progressBackground;
    public TextView nameText,
            investAmountText,
            revenueText,
            endDateText,
            payButton,
            statusText;

    public WealthItemHolder(View itemView) {
        super(itemView);

        // Each lookup casts to the field's type, so a view of another type under that id fails
        // here with ClassCastException; a missing id leaves the field null.
        nameText = (TextView) itemView.findViewById(R.id.tv_name);
        investAmountText = (TextView) itemView.findViewById(R.id.tv_value_text1);
        revenueText = (TextView) itemView.findViewById(R.id.tv_value_text2);
        endDateText = (TextView) itemView.findViewById(R.id.tv_end_date);
        // The pay button is a TextView in the layout. WealthAdapter shows it only for order status
        // 1 or 4.
        payButton = (TextView) itemView.findViewById(R.id.tv_goto_pay);
        statusText = (TextView) itemView.findViewById(R.id.tv_status);
        progressBackground = (RFListItemBg) itemView.findViewById(R.id.bg);
    }
}
