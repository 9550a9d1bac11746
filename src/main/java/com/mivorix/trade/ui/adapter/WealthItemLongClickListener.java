package com.mivorix.trade.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class WealthItemLongClickListener implements View.OnLongClickListener {
    final WealthAdapter owner;
    private final RecyclerView.ViewHolder holder2;

    WealthItemLongClickListener(WealthAdapter wealthAdapter, RecyclerView.ViewHolder holder2) {
        this.owner = wealthAdapter;
        this.holder2 = holder2;
    }

    @Override
    public boolean onLongClick(View v) {
        int position = holder2.getAdapterPosition();
        owner.itemListener.onItemLongClick(holder2.itemView, position);
        // Returning false leaves the long press unconsumed, so the item's click listener can also
        // fire on release.
        return false;
    }
}
