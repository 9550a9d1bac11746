package com.mivorix.core.ui.activity;

import com.mivorix.core.widget.ToastUtils;

/**
 * Posted on the main-thread handler by the activity's connectionLost.
 */
class ConnectFailedTask implements Runnable {

    final WebBrowserActivity activity;

    ConnectFailedTask(WebBrowserActivity context) {
        this.activity = context;
    }

    @Override
    public void run() {
        // The dialog is dismissed before the toast is shown.
        activity.dismissLoading();
        ToastUtils.showToast(activity, "连接失败，请稍后重试");
    }
}
