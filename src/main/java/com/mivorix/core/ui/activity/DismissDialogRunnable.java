package com.mivorix.core.ui.activity;

class DismissDialogRunnable implements Runnable {
    final BaseActivity activity;

    DismissDialogRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * loadingDialog must already exist, since a null dialog throws here.
     */
    @Override
    public void run() {
        activity.loadingDialog.dismiss();
    }
}
