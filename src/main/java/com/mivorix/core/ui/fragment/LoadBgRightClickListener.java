/*
 * Forwards taps on the title bar's right button to LoadBgBaseFragment.onRightClick, which does
 * nothing unless overridden.
 */
package com.mivorix.core.ui.fragment;

import android.view.View;

class LoadBgRightClickListener implements View.OnClickListener {
    final LoadBgBaseFragment fragment;

    LoadBgRightClickListener(LoadBgBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onRightClick();
    }
}
