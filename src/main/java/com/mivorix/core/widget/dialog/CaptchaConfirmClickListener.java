/*
 * Confirm button handler for PayDialog: an empty captcha shows a prompt toast; otherwise the
 * captcha text is passed to the dialog's listener if one is set.
 */
package com.mivorix.core.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;

import com.mivorix.core.R;
import com.mivorix.core.widget.ToastUtils;

//确认
class CaptchaConfirmClickListener implements OnClickListener {

  CaptchaConfirmClickListener(PayDialog dialog){
		this.dialog = dialog;
	}

	@Override
    public void onClick(View v) {
		//验证码
		int len = dialog.getCaptcha().length();
		if (len == 0) {
			ToastUtils.showToast(v.getContext(), R.string.toast_captcha_please);
		} else {
			if (dialog.listener != null) {
				dialog.listener.onConfirmClick(dialog.getCaptcha());
			}
		}
    }
    
    final PayDialog dialog;
    
}
