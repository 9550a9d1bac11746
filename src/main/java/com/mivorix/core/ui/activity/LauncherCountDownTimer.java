/*
 * Waits out a fixed span on the launch screen and then calls LauncherActivity.navigateNext. Ticks
 * are ignored, so only the total duration given at construction matters.
 */
package com.mivorix.core.ui.activity;

import android.os.CountDownTimer;

/**
 * 倒计时回调
 */
class LauncherCountDownTimer extends CountDownTimer {
    final LauncherActivity activity;

    LauncherCountDownTimer(LauncherActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.navigateNext();
    }
}
