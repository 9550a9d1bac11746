/*
 * Drives ForgetPwdActivity's resend-captcha button while a countdown runs, relabelling it on each
 * tick and re-enabling it when the time is up.
 */
package com.mivorix.core.ui.activity;

import android.os.CountDownTimer;

import com.mivorix.core.R;

/**
 * 倒计时回调
 */
class ForgetPwdCountDownTimer extends CountDownTimer {
    final ForgetPwdActivity activity;

    ForgetPwdCountDownTimer(ForgetPwdActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Remaining milliseconds are cut down to whole seconds by integer division, so 4999 ms
        // shows as 4.
        activity.resendCaptchaView.setText(activity.getResources().getString(R.string.get_captcha_format, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        activity.resendCaptchaView.setText(activity.getResources().getString(R.string.get_captcha));
        activity.resendCaptchaView.setEnabled(true);
    }
}
