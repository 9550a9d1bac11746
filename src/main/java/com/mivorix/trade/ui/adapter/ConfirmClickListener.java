/*
 * Forwards a click on whatever view carries it to the adapter's listener field, calling
 * onConfirmClick at click time.
 */
package com.mivorix.trade.ui.adapter;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener{
    final TasteFundAdapter adapter;

    ConfirmClickListener(TasteFundAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onConfirmClick();
    }
}
