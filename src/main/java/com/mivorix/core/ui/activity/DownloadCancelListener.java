/*
 * Runs when the loading dialog of WebBrowserActivity is cancelled: it closes the dialog and pauses
 * the download whose id startDownload last stored in downloadId.
 */
package com.mivorix.core.ui.activity;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnCancelListener {

    final WebBrowserActivity activity;

    DownloadCancelListener(WebBrowserActivity context) {
        this.activity = context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        activity.getDownloadManager().pauseDownload(activity.downloadId);
    }

}
