/*
 * Counts down the wait before RegisterActivity may request another captcha. Each tick shows the
 * remaining seconds on resendView, and when time runs out the plain label returns and the view is
 * enabled again.
 */
package com.mivorix.core.ui.activity;

import android.os.CountDownTimer;

import com.mivorix.core.R;

class CaptchaCountDownTimer extends CountDownTimer {

    final RegisterActivity activity;

    CaptchaCountDownTimer(RegisterActivity context, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction: with 59400 ms left, 59 is shown.
        activity.resendView.setText(activity.getResources()
                .getString(R.string.get_captcha_format, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        activity.resendView.setText(activity.getResources()
                .getString(R.string.get_captcha));
        activity.resendView.setEnabled(true);
    }

}
