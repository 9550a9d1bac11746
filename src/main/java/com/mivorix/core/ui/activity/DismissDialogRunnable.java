package com.mivorix.core.ui.activity;

class DismissDialogRunnable implements Runnable {
    final BaseActivity activity;

    DismissDialogRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * loadingDialog must already exist, since a null dialog throws here. A screen that has been
     * closed meanwhile took the dialog's window with it.
     */
    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
