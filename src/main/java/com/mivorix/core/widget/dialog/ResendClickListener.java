/*
 * Resend button handler for PayDialog. It rejects an empty phone, or one that is not 11 characters
 * long, with a toast; otherwise it locks the button, starts the countdown and notifies the
 * listener.
 */
package com.mivorix.core.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;

import com.mivorix.core.R;
import com.mivorix.core.widget.ToastUtils;

class ResendClickListener implements OnClickListener {

    ResendClickListener(PayDialog dialog){
		this.dialog = dialog;
	}

	@Override
    public void onClick(View v) {
		//手机号码
		int len = dialog.getPhone().length();
		if (len == 0) {
			ToastUtils.showToast(v.getContext(), R.string.toast_mobile_please);
		} else if (len != 11) {
			ToastUtils.showToast(v.getContext(), R.string.toast_mobile_format_error);
		} else {
			// Stays disabled until the countdown's finish re-enables it, so repeat taps cannot
			// restart the countdown.
			dialog.resendButton.setEnabled(false);
			dialog.getTimer().start();
			
			if (dialog.listener != null) {
				dialog.listener.onResend(dialog.getPhone());
			}
		}
    }
    
    final PayDialog dialog;
    
}
