/*
 * Keeps navigation of WebBrowserActivity inside its WebView and routes special links. Every URL
 * the page tries to open is handled here and never by the WebView itself. Links starting with tel:
 * open the dialer, and http or https links containing .pdf are downloaded through the activity's
 * startDownload. Other http and https links load in the same view, and any other scheme is
 * ignored. A load error clears the history and replaces the page with empty HTML.
 */
package com.mivorix.core.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivorix.core.widget.ToastUtils;

class BrowserWebViewClient extends WebViewClient {

    final WebBrowserActivity activity;

    BrowserWebViewClient(WebBrowserActivity context) {
        this.activity = context;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Page is loading
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("tel:")) {
            //当以tel:开头的时候转入拨号界面
            Intent intent = null;
            try {
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Thrown when no app handles ACTION_DIAL; the failure is logged and toasted
                // instead of crashing the screen.
                Log.w(WebBrowserActivity.TAG, "Dial is not valid");
                ToastUtils.showToast(this.activity, "");
            }
        } else if ((url.startsWith("http:")) || (url.startsWith("https:"))) {
            // The check ignores case and matches ".pdf" anywhere in the URL. The file name is the
            // path segment in front of the last ".pdf", e.g. "guide" for ".../guide.pdf/view".
            if (url.toLowerCase().contains(".pdf")) {
                int end = url.toLowerCase().lastIndexOf(".pdf");
                // The name is stored on the activity because OpenPdfTask later builds the path of
                // the downloaded file from it.
                activity.fileName = url.substring(url.lastIndexOf("/", end) + 1, end);
                activity.startDownload(activity.fileName, url);
            } else {
                view.loadUrl(url);
            }

        }
        // Returning true in every branch stops the WebView from loading the URL by itself.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // 出错时清空历史并显示空白页
        view.clearHistory();
        view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
    }

}
