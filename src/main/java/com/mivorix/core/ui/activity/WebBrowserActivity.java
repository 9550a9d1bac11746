/*
 * Shows a web page, an image URL or passed HTML text in a WebView, and downloads PDFs that the
 * page links to. The intent's title, url and text extras are read first; then views, clients,
 * settings and the JavaScript bridge are set up, and loadData chooses what to show.
 * BrowserWebViewClient sends PDF links to startDownload, which adds a task to a lazily created
 * DownloadManagerPro. The manager's callbacks post small tasks onto handler to show the loading
 * dialog, open the finished file in PdfActivity or toast an error. Cancelling the loading dialog
 * pauses the download, and a paused task is deleted.
 */
package com.mivorix.core.ui.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.golshadi.majid.core.DownloadManagerPro;
import com.golshadi.majid.report.listener.DownloadManagerListener;
import com.mivorix.core.R;
import com.mivorix.core.common.StoragePaths;

import java.io.IOException;

/**
 * 通用网页浏览器界面
 */

@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
public class WebBrowserActivity extends BackActivity implements DownloadManagerListener {

    public static final String TAG = WebBrowserActivity.class.getSimpleName();
    protected WebView webView;
    private WebSettings webSettings;
    private String title;
    private String url;
    private String htmlText;
    // Created in initJsBridge during onCreate, so it posts to the main thread; bridge calls and
    // download callbacks both rely on it being set before they fire.
    Handler handler;

    ProgressBar progressBar;

    // Set by BrowserWebViewClient from a PDF link and read by OpenPdfTask to find the downloaded
    // file.
    String fileName;

    private DownloadManagerPro downloadManager;
    // Id of the last task from startDownload, which DownloadCancelListener pauses; it stays 0
    // until a download is added.
    int downloadId;

    @Override
    public String getTitleText() {
        return title != null ? title : "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before anything else, and loadData needs the webView and webSettings
        // that initViews creates, so these calls must keep this order.
        readExtras();
        super.onCreate(savedInstanceState);
        initViews(savedInstanceState);
        loadData();
        bindData();
    }

    @Override
    protected void onDestroy() {
        // getDownloadManager creates the manager if no download ran, so dispose always has an
        // instance to act on.
        getDownloadManager().dispose();
        super.onDestroy();
    }

    public void initJsBridge() {
        handler = new Handler();
        // 打开js的监听接口. Below API 17 a page could reach every public method of the bridge by
        // reflection, so it is added only where just its @JavascriptInterface methods are exposed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(new JsBridge(this), "rfapp");
        }
    }


    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's history and leaves the screen only when there is
        // none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }



    @Override
    public void readExtras() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        htmlText = getIntent().getStringExtra("text");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webbrowser);
        progressBar = (ProgressBar) findViewById(R.id.pb_web);
        webView = (WebView) findViewById(R.id.webview);
        BrowserWebViewClient webViewClient = new BrowserWebViewClient(this);
        BrowserChromeClient webChromeClient = new BrowserChromeClient(this);
        // 设置WebViewClient，可以让URL加载显示在WebView里面
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);  // 打开js功能
        initJsBridge();
        // 根据窗口与默认网页大小做自适应
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // Cancelling the loading dialog, for example with the back key during a PDF download, runs
        // DownloadCancelListener and pauses that download.
        getLoadingDialog().setCancelable(true);
        getLoadingDialog().setOnCancelListener(new DownloadCancelListener(this));
    }

    @Override
    public void bindData() {
        setBarTitle(title);
    }

    /**
     * 图片地址包装成网页显示，其他网址直接加载，没有网址时显示传入的HTML文本
     */
    @Override
    public void loadData() {
        // Both the scheme and the image checks are case-sensitive, so "HTTP:" or ".PNG" take other
        // branches. With a null or non-http url and no text extra, nothing is loaded.
        if ((this.url != null) && (url.startsWith("http:") || url.startsWith("https:"))) {
            if (url.endsWith(".jpg") || url.endsWith(".png")) {
                // SINGLE_COLUMN is applied only from API 8 through API 18, not from KitKat on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO
                        && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                }
                //居中显示
                String center = "<center><img src=\"" + TextUtils.htmlEncode(url)
                        + "\"/></center>";
                String text = "<!DOCTYPE html><html><head>"
                        + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"/>"
                        + "<style>img{max-width:100%; height:auto;" + "display:block}"
                        + "body{padding:0px;margin:0px}" + "</style></head>" + center + "</html>";
                webView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
            } else {
                // 有URL直接加载URL
                webView.loadUrl(url);
            }
        } else if (htmlText != null) {
            webView.loadDataWithBaseURL(null, htmlText, "text/html", "utf-8", null);
        }
    }


    final DownloadManagerPro getDownloadManager() {
        // Created on first use and then kept; init sets the download directory and registers this
        // activity as the listener.
        if (downloadManager == null) {
            downloadManager = new DownloadManagerPro(this);
            downloadManager.init(StoragePaths.getDownloadDirectory(),
                    5, this);
        }
        return downloadManager;
    }

    void startDownload(String title, String url) {
        DownloadManagerPro dm = getDownloadManager();
        try {
            // The returned id is kept for DownloadCancelListener. On IOException the stack trace
            // is printed and no dialog or toast appears.
            this.downloadId = dm.addTask(title, url, true, true);
            dm.startDownload(this.downloadId);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    // UI work from this callback is posted onto handler so that it runs on the main thread.
    @Override
    public void OnDownloadStarted(long id) {
        // 准备下载
        handler.post(new ShowDownloadDialogTask(this));
    }

    @Override
    public void OnDownloadPaused(long id) {
        // A paused task is deleted rather than kept for resuming, so cancelling the loading dialog
        // ends the download; the long id is cast to int to match downloadId.
        getDownloadManager().delete((int) id, true);
    }

    @Override
    public void onDownloadProcess(long id, double percent, long downloadedLength) {

    }

    @Override
    public void OnDownloadFinished(long id) {
        // 下载完成，打开PDF
        handler.post(new OpenPdfTask(this));
    }

    @Override
    public void OnDownloadRebuildStart(long id) {

    }

    @Override
    public void OnDownloadRebuildFinished(long id) {

    }

    @Override
    public void OnDownloadCompleted(long id) {

    }

    @Override
    public void connectionLost(long id) {
        // 连接失败，提示
        handler.post(new ConnectFailedTask(this));
    }

    @Override
    public void fileError(long id) {
        // 文件读取异常，提示
        handler.post(new ReadFileErrorTask(this));
    }
}
