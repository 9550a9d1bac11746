package com.mivorix.core.ui.fragment;

/**
 * Posted by BaseFragment.dismissLoadingDelayed; dismisses the loading dialog once the delay ends.
 */
class DismissRunnable implements Runnable {
    final BaseFragment fragment;

    DismissRunnable(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadingDialog.dismiss();
    }
}
