/*
 * Countdown for PayDialog's resend button. Each tick shows the remaining whole seconds, and the
 * finish restores the label and re-enables the button.
 */
package com.mivorix.core.widget.dialog;

import android.os.CountDownTimer;

import com.mivorix.core.R;

class CaptchaCountDownTimer extends CountDownTimer {

    CaptchaCountDownTimer(PayDialog dialog,long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.dialog = dialog;
	}

	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 59 999 ms left shows 59.
		dialog.resendButton.setText(dialog.getContext().getResources().getString(R.string.get_captcha_format, millisUntilFinished / 1000));
	}

	public void onFinish() {
		dialog.resendButton.setText(dialog.getContext().getResources().getString(R.string.get_captcha));
		dialog.resendButton.setEnabled(true);
	}
	
	final PayDialog dialog;
	
}
