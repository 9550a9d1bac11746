package com.mivorix.core.ui.fragment;

/**
 * Posted by BaseFragment.dismissLoadingDelayed; dismisses the loading dialog once the delay ends.
 */
class DismissRunnable implements Runnable {
    final BaseFragment fragment;

    DismissRunnable(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A fragment no longer added has lost its screen, whose window took the dialog with it.
     */
    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.loadingDialog.dismiss();
        }
    }
}
