package com.mivorix.core.ui.activity;

/**
 * Posted on the main-thread handler by the activity's OnDownloadStarted. The dialog it shows can be
 * cancelled through DownloadCancelListener.
 */
class ShowDownloadDialogTask implements Runnable {

    final WebBrowserActivity activity;

    ShowDownloadDialogTask(WebBrowserActivity context) {
        this.activity = context;
    }

    @Override
    public void run() {
        activity.showLoading();
    }

}
