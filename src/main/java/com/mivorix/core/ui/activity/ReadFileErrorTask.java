package com.mivorix.core.ui.activity;

import com.mivorix.core.widget.ToastUtils;

/**
 * Posted on the main-thread handler by the activity's fileError.
 */
class ReadFileErrorTask implements Runnable {

    final WebBrowserActivity activity;

    ReadFileErrorTask(WebBrowserActivity context) {
        this.activity = context;
    }

    @Override
    public void run() {
        activity.dismissLoading();
        ToastUtils.showToast(activity, "读取文件异常");
    }
}
