/*
 * Shows or hides the holder's detail view to match the checked state of the clicked view. The cast
 * requires the view to be a CheckableTextView, and the state is read as it stands when the click
 * arrives.
 */
package com.mivorix.trade.ui.adapter;

import android.view.View;

import com.mivorix.core.ui.view.CheckableTextView;

class ExpandClickListener implements View.OnClickListener{
    private final TasteFundViewHolder holder;
    final TasteFundAdapter adapter;

    ExpandClickListener(TasteFundAdapter adapter, TasteFundViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (((CheckableTextView) v).isChecked()) {
            holder.detailView.setVisibility(View.VISIBLE);
        } else {
            holder.detailView.setVisibility(View.GONE);
        }
    }
}
