/*
 * Clears the static CheckGPwdActivity.exitPrompted flag whenever any message reaches this handler,
 * whatever the message holds.
 */
package com.mivorix.core.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 退出提示重置
 */
class CheckGPwdResetHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        CheckGPwdActivity.exitPrompted = false;
    }
}
