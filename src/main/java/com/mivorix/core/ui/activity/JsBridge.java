/*
 * Exposes three no-argument methods to page JavaScript in WebBrowserActivity. JavaScript calls
 * arrive on a WebView thread rather than the main thread. For that reason each method only posts a
 * matching task to the activity's handler, which initJsBridge created on the main thread.
 */
package com.mivorix.core.ui.activity;

import android.webkit.JavascriptInterface;

import com.mivorix.core.js.JsCallback;

/**
 * JavaScript 和Java的接口桥梁
 */
class JsBridge implements JsCallback {

    /**
     * The bridge is registered under the name "rfapp" in
     * WebBrowserActivity.initJsBridge.
     */
    final WebBrowserActivity activity;

    JsBridge(WebBrowserActivity context) {
        this.activity = context;
    }

    @Override
    @JavascriptInterface
    public void callSecond() {
        activity.handler.post(new JsSecondTask(this));
    }

    @Override
    @JavascriptInterface
    public void callFirst() {
        activity.handler.post(new JsFirstTask(this));
    }

    @Override
    @JavascriptInterface
    public void callThird() {
        activity.handler.post(new JsThirdTask(this));
    }

}
