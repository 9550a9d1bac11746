/*
 * Forwards a page click to the adapter's listener, read at click time so a listener set later
 * still applies; with none set the click is dropped.
 */
package com.mivorix.product.ui.adapter;

import android.view.View;

class AdItemClickListener implements View.OnClickListener {

    final AdAdapter adapter;

    AdItemClickListener(AdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.adClickListener != null) {
            adapter.adClickListener.onAdClick(v);
        }
    }
}
