/*
 * Drives the page-load progress bar of WebBrowserActivity from WebView progress reports. The bar
 * is hidden once a load reaches 100 and shown again when a later load reports less.
 */
package com.mivorix.core.ui.activity;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BrowserChromeClient extends WebChromeClient {

    final WebBrowserActivity activity;

    BrowserChromeClient(WebBrowserActivity context) {
        this.activity = context;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Example: reports of 30, 80 and 100 set the bar to 30, then 80, then hide it; a new page
        // starting at 10 makes it visible again.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            if (activity.progressBar.getVisibility() == View.GONE) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            activity.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

}
