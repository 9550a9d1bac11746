/*
 * Shows the user's bank card with its single-payment and daily limits. onCreate posts a request
 * for the card using the session user's id, and CardListHandler receives the reply. onCreate does
 * not call bindData. The views stay empty until bankCard has been set and bindData runs.
 */
package com.mivorix.core.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.mivorix.core.R;
import com.mivorix.core.model.BankAccount;
import com.mivorix.core.model.UserInfo;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.session.UserSession;
import com.mivorix.core.utils.FormatUtils;

public class MyCardActivity extends BackActivity {

	public static final String TAG = MyCardActivity.class.getSimpleName();

	/**
	 * Package-private and never assigned in this file. bindData does nothing while it is null.
	 */
	BankAccount bankCard;
	private TextView bankNameView;
	private TextView singleLimitView;
	private TextView dailyLimitView;

	@Override
	public String getTitleText() {
		return getString(R.string.title_bank_card);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initHttpClient();
		readExtras();
		initViews(savedInstanceState);
		loadData();
	}

	@Override
	public void readExtras() {
		// 参数
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		// 界面
		setContentView(R.layout.activity_my_card);
		setTitleRes(R.string.title_bank_card);
		bankNameView = (TextView) findViewById(R.id.tv_bank_name);
		singleLimitView = (TextView) findViewById(R.id.tv_single_limit_amount);
		dailyLimitView = (TextView) findViewById(R.id.tv_daily_limit_amount);
	}

	@Override
	public void bindData() {
		// 数据
		if (bankCard != null) {
			String number = bankCard.getAccountNo();
			// Shows the account name with the last four digits, for example "…2233". A null
			// number, or one of four characters or fewer, shows the name alone.
			if (number != null && number.length() > 4) {
				String cardInfo = getString(R.string.bank_card_format,
						bankCard.getAccountName(),
						number.substring(number.length() - 4));
				bankNameView.setText(cardInfo);
			} else {
				bankNameView.setText(bankCard.getAccountName());
			}
			// Both limits arrive as strings and are formatted by FormatUtils as grouped integers.
			singleLimitView.setText(FormatUtils
					.formatGroupedIntegerFromString(bankCard.getEveryLimit()));
			dailyLimitView.setText(FormatUtils
					.formatGroupedIntegerFromString(bankCard.getDailyLimit()));
		}
	}

	@Override
	public void loadData() {
		UserInfo user = UserSession.getCurrentUser();
		// With no session user, no request is sent and the screen stays blank.
		if (user != null) {
			this.requestBankCard(user.getUserId());
		}
	}

	private void requestBankCard(String userId) {
		AsyncHttpClient client = this.getHttpClient();
		// Allows up to 30 seconds for the card request.
		client.setTimeout(30000);
		String data = ApiRequests.buildPayAccountRequest(userId);
		client.post(this, ApiRequests.getBaseUrl() + "/api/userPayAccount/get.json",
				ApiRequests.buildSignedParams(data),
				new CardListHandler(this));
	}
}
