/*
 * Forwards taps on the title bar's right button to FloatViewFragment.onRightClick, which does
 * nothing unless overridden.
 */
package com.mivorix.core.ui.fragment;

import android.view.View;

class FloatRightClickListener implements View.OnClickListener {
    final FloatViewFragment fragment;

    FloatRightClickListener(FloatViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onRightClick();
    }
}
