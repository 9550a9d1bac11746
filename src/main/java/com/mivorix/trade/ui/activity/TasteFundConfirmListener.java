/*
 * Handles the confirm button of the taste fund list by returning to MainActivity, with a show_tab
 * extra that selects which tab to display.
 */
package com.mivorix.trade.ui.activity;

import android.content.Intent;

import com.mivorix.core.ui.activity.MainActivity;
import com.mivorix.trade.ui.adapter.TasteFundAdapter;

class TasteFundConfirmListener implements TasteFundAdapter.ConfirmCallback {
    final TasteFundActivity activity;

    TasteFundConfirmListener(TasteFundActivity tasteFundActivity) {
        this.activity = tasteFundActivity;
    }

    @Override
    public void onConfirmClick() {
        Intent intent = new Intent(this.activity, MainActivity.class);
        intent.putExtra("show_tab", "com.rfwealth.products");
        this.activity.startActivity(intent);
        // Finishing removes this screen, so pressing back from MainActivity does not return to it.
        this.activity.finish();
    }
}
