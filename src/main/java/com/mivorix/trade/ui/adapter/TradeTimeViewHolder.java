/*
 * Finds the time and amount values and their labels for one trade row once by id; each must be a
 * TextView in the layout or the cast throws.
 */
package com.mivorix.trade.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivorix.core.R;

public class TradeTimeViewHolder extends RecyclerView.ViewHolder {
    public TextView timeText;
    public TextView amountText;
    public TextView timeLabel;
    public TextView amountLabel;


    public TradeTimeViewHolder(View v) {
        super(v);
        timeText = (TextView) v.findViewById(R.id.tv_time);
        amountText = (TextView) v.findViewById(R.id.tv_amount);
        timeLabel = (TextView) v.findViewById(R.id.tv_time_label);
        amountLabel = (TextView)v.findViewById(R.id.tv_amount_label);

    }
}
