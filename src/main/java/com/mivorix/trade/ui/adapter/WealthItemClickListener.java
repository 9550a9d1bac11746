/*
 * Reports a wealth row click to itemListener with the holder's adapter position read at click
 * time; that position counts the header row, as getItemAt expects.
 */
package com.mivorix.trade.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class WealthItemClickListener implements View.OnClickListener {
    final WealthAdapter owner;
    private final RecyclerView.ViewHolder holder;

    WealthItemClickListener(WealthAdapter wealthAdapter, RecyclerView.ViewHolder holder) {
        this.owner = wealthAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        owner.itemListener.onItemClick(holder.itemView, position);
    }
}
