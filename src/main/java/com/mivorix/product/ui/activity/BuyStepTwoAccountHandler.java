/*
 * Handles the server reply to a request for the user's pay accounts on the second buy step. A
 * successful reply stores the returned list on the current session user, and the activity then
 * shows the default pay account. A refused reply shows the server message, and a network failure
 * shows a generic error toast. A loading indicator is shown from onStart until onFinish or
 * onCancel.
 */
package com.mivorix.product.ui.activity;

import com.mivorix.core.R;
import com.mivorix.core.model.AccountListResponse;
import com.mivorix.core.model.ResponseTrans;
import com.mivorix.core.model.UserInfo;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.session.UserSession;
import com.mivorix.core.widget.ToastUtils;

import org.apache.http.Header;

class BuyStepTwoAccountHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final BuyStepTwoActivity activity;

	BuyStepTwoAccountHandler(BuyStepTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// The body bytes go through ApiRequests.bytesToJson and then AccountListResponse.create; a
		// null parse result or a missing transaction header ends the method with no toast and no
		// UI change.
		AccountListResponse response = AccountListResponse
				.create(ApiRequests.bytesToJson(responseBody));
		if (response != null) {
			ResponseTrans baseResponse = response.getResponseTrans();
			if (baseResponse != null) {
				if (baseResponse.isSuccess()) {
					UserInfo user = UserSession.getCurrentUser();
					// The user's accounts are replaced by the server's list, then the user is
					// passed to UserSession.saveUser.
					user.setAccounts(response.getAccounts());
					UserSession.saveUser(user);
					// Called only after the session user has been saved with the new account list.
					activity.showDefaultPayAccount();
				} else {
					ToastUtils.showToast(activity, baseResponse.getMsg());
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
		activity.showLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.dismissLoading();
	}

	@Override
	public void onCancel() {
		super.onCancel();
		activity.dismissLoading();
	}

}
