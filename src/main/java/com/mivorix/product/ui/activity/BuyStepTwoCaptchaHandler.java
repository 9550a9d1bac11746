/*
 * Handles the reply to a request for a payment SMS captcha. The parsed result is stored in
 * activity.payInfo, which PayConfirmListener checks before it submits a payment with the captcha.
 * The handler also fills in the activity's payAccount from that result and saves it as the session
 * user's only account. Network failures show a generic error toast, and no loading indicator is
 * shown for this request.
 */
package com.mivorix.product.ui.activity;

import com.mivorix.core.R;
import com.mivorix.core.model.ResponseTrans;
import com.mivorix.core.model.ResultResponse;
import com.mivorix.core.model.UserInfo;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.session.UserSession;
import com.mivorix.core.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

class BuyStepTwoCaptchaHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final BuyStepTwoActivity activity;
	private final String phone;

	BuyStepTwoCaptchaHandler(BuyStepTwoActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		ResultResponse response = ResultResponse.create(ApiRequests
				.bytesToJson(responseBody));
		if (response != null) {
			ResponseTrans baseResponse = response.getResponseTrans();
			if (baseResponse != null) {
				// payInfo is assigned before the success flag is checked, so a reply with a
				// failure flag but a result body still gives the confirm step a pay id.
				activity.payInfo = response.getResult();
				if (activity.payInfo != null) {
					// A failed flag only shows the server message; the account updates below still
					// run whenever a result is present.
					if (!baseResponse.isSuccess()) {
						ToastUtils.showToast(activity, baseResponse.getMsg());
					}
					// An existing account id is kept; the server's id is used only when none is
					// set yet.
					if (activity.payAccount.getAccountId() == null) {
						activity.payAccount.setAccountId(activity.payInfo.getUserPayAccountId());
					}
					activity.payAccount.setBankMobilePhone(phone);
					// A status already equal to "1" is left as is; any other status is replaced by
					// the one in the result.
					if (!"1".equals(activity.payAccount.getStatus())) {
						activity.payAccount.setStatus(activity.payInfo.getUserPayAccountStatus()
								);
					}
					UserInfo user = UserSession.getCurrentUser();
					// The saved user ends up with a list holding just this one account, whatever
					// accounts it had before.
					List accounts = new ArrayList();
					accounts.add(activity.payAccount);
					user.setAccounts(accounts);
					UserSession.saveUser(user);
				}
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		ToastUtils.showToast(activity, R.string.toast_net_error);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onCancel() {
		super.onCancel();
	}

}
