/*
 * Opens the downloaded PDF once a download in WebBrowserActivity finishes: it closes the loading
 * dialog and starts PdfActivity with the file path in the "file_name" extra.
 */
package com.mivorix.core.ui.activity;

import android.content.Intent;

import com.mivorix.core.common.StoragePaths;

/**
 * Posted on the main-thread handler by the activity's OnDownloadFinished.
 */
class OpenPdfTask implements Runnable {

    final WebBrowserActivity activity;

    OpenPdfTask(WebBrowserActivity context) {
        this.activity = context;
    }

    @Override
    public void run() {
        // 停止 ProgressDialog
        activity.dismissLoading();

        Intent intent = new Intent(this.activity, PdfActivity.class);
        // The path is the PDF directory plus fileName plus ".pdf"; a link ending in /guide.pdf
        // gives fileName "guide" and so guide.pdf in that directory.
        intent.putExtra("file_name",
                StoragePaths.getPdfDirectory() + this.activity.fileName +
                ".pdf");
        activity.startActivity(intent);
    }
}
