/*
 * Reports a long press on a statement row to itemListener with the holder's adapter position at
 * that moment, which includes the header row.
 */
package com.mivorix.trade.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class FundItemLongClickListener implements View.OnLongClickListener {
    final FundStatementsAdapter owner;
    private final RecyclerView.ViewHolder holder;

    FundItemLongClickListener(FundStatementsAdapter fundStatementsAdapter, RecyclerView.ViewHolder holder) {
        this.owner = fundStatementsAdapter;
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
