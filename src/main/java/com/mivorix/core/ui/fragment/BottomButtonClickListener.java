/*
 * Forwards taps on the floating bottom button to FloatViewFragment.onBottomClick, which does
 * nothing unless overridden.
 */
package com.mivorix.core.ui.fragment;

import android.view.View;

class BottomButtonClickListener implements View.OnClickListener {
    final FloatViewFragment fragment;

    BottomButtonClickListener(FloatViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onBottomClick();
    }
}
