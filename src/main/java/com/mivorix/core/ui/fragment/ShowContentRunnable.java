/*
 * Posted by LoadBgBaseFragment.showContentDelayed; hides the loading view and shows the content
 * area, reversing showLoadingView.
 */
package com.mivorix.core.ui.fragment;

import android.view.View;

class ShowContentRunnable implements Runnable {
    final LoadBgBaseFragment fragment;

    ShowContentRunnable(LoadBgBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadingView
                .setVisibility(View.GONE);
        fragment.contentLayout
                .setVisibility(View.VISIBLE);
    }
}
