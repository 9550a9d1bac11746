/*
 * Reacts to the payment dialog's buttons. Confirm submits the payment for the pay id kept in
 * activity.payInfo together with the typed captcha. Resend asks for a new payment SMS for the
 * current account. payInfo is filled by BuyStepTwoCaptchaHandler, so confirm proceeds only after a
 * captcha request has returned a result.
 */
package com.mivorix.product.ui.activity;

import com.mivorix.core.R;
import com.mivorix.core.model.UserInfo;
import com.mivorix.core.session.UserSession;
import com.mivorix.core.widget.ToastUtils;
import com.mivorix.core.widget.dialog.PayDialog;

class PayConfirmListener implements PayDialog.PayDialogListener {

	final BuyStepTwoActivity activity;

	PayConfirmListener(BuyStepTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirmClick(String captcha) {
		// With no pay info yet, the user is told to request the captcha again and the dialog stays
		// open.
		if (activity.payInfo == null) {
			ToastUtils.showToast(activity, R.string.toast_captcha_resend);
		} else {
			activity.requestPay(activity.payInfo.getPayId(), captcha);
			// The dialog is dismissed only after the pay request has been started.
			activity.payDialog.dismiss();
		}
	}

	@Override
	public void onResend(String originalPhone) {
		UserInfo user = UserSession.getCurrentUser();
		// Without a session user or a selected account, resend does nothing.
		if (user != null && activity.payAccount != null) {
			String phone = originalPhone;
			// A masked number means the stored phone of the account is used
			if (originalPhone.contains("*")) {
				phone = activity.payAccount.getBankMobilePhone();
			}
			// The account name is passed twice, at two positions in the argument list.
			activity.requestPaySms(activity.orderId, user.getUserId(),
					activity.payAccount.getAccountId(), activity.payAccount.getAccountNo(),
					activity.payAccount.getBankCode(), activity.payAccount.getAccountName(),
					activity.payAccount.getCardholderCertiCode(), phone,
					activity.payAccount.getAccountName(), activity.payAccount.getAccountType());
		}
	}
}
