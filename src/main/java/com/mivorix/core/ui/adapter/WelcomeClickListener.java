/*
 * Handles taps on a welcome page. A tap on the last page records that the welcome was shown, opens
 * MainActivity, closes the welcome screen and plays a slide transition. Taps on earlier pages do
 * nothing.
 */
package com.mivorix.core.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.mivorix.core.R;
import com.mivorix.core.ui.activity.MainActivity;

class WelcomeClickListener implements View.OnClickListener {
    final WelcomeAdapter adapter;
    private final int position;

    WelcomeClickListener(WelcomeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // For example, with 3 images only position 2 reacts.
        if (this.position == adapter.getCount() - 1) {
            adapter.activity.markWelcomeShown();
            Intent intent = new Intent(adapter.activity,	MainActivity.class);
            adapter.activity.startActivity(intent);
            adapter.activity.finish();
            // To apply, overridePendingTransition must come right after startActivity or finish.
            adapter.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }
}
