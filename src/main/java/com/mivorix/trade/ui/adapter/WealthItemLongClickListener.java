/*
 * Reports a long press on a wealth row to itemListener with the holder's adapter position, which
 * includes the header row.
 */
package com.mivorix.trade.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class WealthItemLongClickListener implements View.OnLongClickListener {
    final WealthAdapter owner;
    private final RecyclerView.ViewHolder holder;

    WealthItemLongClickListener(WealthAdapter wealthAdapter, RecyclerView.ViewHolder holder) {
        this.owner = wealthAdapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        int position = holder.getAdapterPosition();
        owner.itemListener.onItemLongClick(holder.itemView, position);
        // Returning false leaves the long press unhandled, so the view may still deliver a click
        // on release.
        return false;
    }
}
