/*
 * Collects a card holder's name, identity number, bank, card number and mobile number into a
 * BankAccount and returns it to the calling screen as an activity result. onCreate runs the base
 * steps in order: readExtras takes the account and agreement flag from the launching intent,
 * initViews finds the fields, and bindData copies the account into them. The bank is not typed in.
 * onAddClick opens SelectBankActivity, and onActivityResult writes the chosen bank's code and name
 * into the same payAccount. onNextClick validates every field, fills payAccount from the inputs
 * and sends it back with the agreement flag.
 */
package com.mivorix.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.mivorix.core.R;
import com.mivorix.core.common.StreamUtils;
import com.mivorix.core.model.BankAccount;
import com.mivorix.core.model.BankInfo;
import com.mivorix.core.model.UserInfo;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.session.UserSession;
import com.mivorix.core.widget.ToastUtils;

/**
 * 添加银行卡<br>
 */
public class AddCardActivity extends BackActivity {

    public static final String TAG = AddCardActivity.class.getSimpleName();

	private EditText cardHolderInput;
	private EditText idCardInput;
	private TextView bankNameView;
	private TextView bankWarnView;
	private EditText cardNumInput;
	private EditText mobileInput;
	private CheckBox agreeCheckBox;
	TextView nextView;
	/**
	 * Read from the isAgree extra and returned unchanged with the result; bindData sets the check
	 * box to match it.
	 */
	boolean agreed;

    /**
     * Account being edited and finally returned; the bank-selection result, the bank name display
     * and onNextClick all share this one object.
     */
    private BankAccount payAccount;

	//------------------------抽象方法实现------------------------

	@Override
	public String getTitleText() {
		return getString(R.string.title_add_card);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initHttpClient();
		readExtras();
		initViews(savedInstanceState);
		loadData();
		bindData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the request started by onAddClick (request code 50003) with RESULT_OK and data is
		// handled, so a cancelled bank selection leaves payAccount untouched.
		if (requestCode == 50003
				&& resultCode == RESULT_OK && data != null) {
			BankInfo selectedBank = (BankInfo) data.getSerializableExtra("bank");
			payAccount.setBankCode(selectedBank.getBankCode());
			// The bank name is kept in accountName, which is the value updateBankName shows and
			// onNextClick checks to decide whether a bank was chosen.
			payAccount.setAccountName(selectedBank.getBankName());
			updateBankName();
		}
	}

	@Override
	public void readExtras() {
		agreed = getIntent().getBooleanExtra("isAgree", false);
		payAccount = (BankAccount) getIntent().getSerializableExtra("curPayAccount");
		// A missing extra gives an empty account, so the bank name is null and the warning stays
		// visible until a bank is picked; after this the field is never null.
		if (payAccount == null) {
			payAccount = new BankAccount();
		}
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_add_card);
		setTitleRes(R.string.title_add_card);

		cardHolderInput = (EditText) findViewById(R.id.et_card_holder_name);
		idCardInput = (EditText) findViewById(R.id.et_card_id_card);
		bankNameView = (TextView) findViewById(R.id.tv_bank_name);
		bankWarnView = (TextView) findViewById(R.id.tv_bank_warm);
		cardNumInput = (EditText) findViewById(R.id.et_card_num);
		mobileInput = (EditText) findViewById(R.id.et_bank_mobile);
		agreeCheckBox = (CheckBox) findViewById(R.id.cb_agree);
		// The listener is built with this activity as its argument.
		agreeCheckBox.setOnCheckedChangeListener(new AddCardCheckListener(this));
		nextView = (TextView) findViewById(R.id.tv_next);
	}

	@Override
	public void bindData() {
		if(payAccount != null) {
			cardHolderInput.setText(payAccount.getCardholderName());
			idCardInput.setText(payAccount.getCardholderCertiCode());
			cardNumInput.setText(payAccount.getAccountNo());
			mobileInput.setText(payAccount.getBankMobilePhone());

			updateBankName();
			agreeCheckBox.setChecked(agreed);
		}
	}

	public void updateBankName() {
		// With no name the warning is shown, but the name view keeps whatever text it had before.
		if (payAccount.getAccountName() != null) {
			bankNameView.setText(payAccount.getAccountName());
			bankWarnView.setVisibility(View.INVISIBLE);
		} else {
			bankWarnView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void loadData() {
	}

	//------------------------点击事件------------------------

	/**
	 * 银行卡信息添加按钮事件
	 *
	 * @param view 当前组件
	 */
	public void onAddClick(View view) {
		// The current bank code is passed as bank_code and may be null; the chosen bank comes back
		// through onActivityResult.
		String bankCode = payAccount != null ? payAccount.getBankCode() : null;
		Intent intent = new Intent(this, SelectBankActivity.class);
		intent.putExtra("bank_code", bankCode);
		startActivityForResult(intent, 50003);
	}

	/**
	 * RF协议按钮事件
	 *
	 * @param view 当前组件
	 */
	public void onRFAgreeClick(View view) {
		Intent intent = new Intent(this, WebBrowserActivity.class);
		intent.putExtra("title", getString(R.string.title_rf_agree));
		intent.putExtra("url", "");
		startActivity(intent);
	}

	/**
	 * 下一步按钮事件
	 *
	 * @param view 当前组件
	 */
	public void onNextClick(View view) {
		// Checks run in screen order and stop at the first failure with a toast: holder, identity
		// number, bank, card number, mobile. Lengths are counted in characters with no trimming,
		// so spaces count. For example, a 16-character card number passes the 15 to 19 range and a
		// 14-character one is rejected.
		String tmpHolder = cardHolderInput.getText().toString();
		if (tmpHolder.length() == 0) {
			ToastUtils.showToast(AddCardActivity.this, R.string.toast_card_holder_name);
			return;
		}
		String tmpIdCard = idCardInput.getText().toString();
		int tmpIdCardStrLen = tmpIdCard.length();
		if (tmpIdCardStrLen == 0) {
			ToastUtils.showToast(AddCardActivity.this, R.string.toast_id_card_please);
			return;
		}
		if (tmpIdCardStrLen != 15 && tmpIdCardStrLen != 18) {
			ToastUtils.showToast(AddCardActivity.this, R.string.toast_id_card_format_error);
			return;
		}
		// The bank is required and is checked through the name stored by onActivityResult, not
		// through the bank code.
		if (payAccount == null || StreamUtils.isBlank(payAccount.getAccountName())) {
			ToastUtils.showToast(AddCardActivity.this, R.string.toast_select_bank);
			return;
		}
		String tmpCardNum = cardNumInput.getText().toString();
		int tmpCardNumStrLen = tmpCardNum.length();
		if (tmpCardNumStrLen == 0) {
			ToastUtils.showToast(AddCardActivity.this, R.string.toast_card_no_please);
			return;
		}
		if (tmpCardNumStrLen < 15 || tmpCardNumStrLen > 19) {
			ToastUtils.showToast(AddCardActivity.this, R.string.toast_card_no_format_error);
			return;
		}
		String tmpBankMobile = mobileInput.getText().toString();
		int tmpMobileStrLen = tmpBankMobile.length();
		if (tmpMobileStrLen == 0) {
			ToastUtils.showToast(AddCardActivity.this, R.string.toast_mobile_please);
			return;
		}
		if (tmpMobileStrLen != 11) {
			ToastUtils.showToast(AddCardActivity.this, R.string.toast_mobile_format_error);
			return;
		}
		// The result is set only while a user is logged in; with no current user the click does
		// nothing and the screen stays open.
		UserInfo userInfo = UserSession.getCurrentUser();
		if (userInfo != null) {
			payAccount.setAccountNo(tmpCardNum);
			// The account type is always written as the fixed value "1".
			payAccount.setAccountType("1");
			payAccount.setBankMobilePhone(tmpBankMobile);
			payAccount.setCardholderCertiCode(tmpIdCard);
			payAccount.setCardholderName(tmpHolder);
			Intent intent = new Intent();
			// The account goes back under the same extra names it arrived with, so the caller can
			// pass the result straight back in to edit it again.
			intent.putExtra("curPayAccount", payAccount);
			intent.putExtra("isAgree", agreed);
			setResult(RESULT_OK,intent);
			finish();
		}
	}

	//------------------------业务逻辑------------------------

    /**
     * 提交绑定银行卡的请求
     *
     * @param userId 用户id
     * @param holderName 持卡人姓名
     * @param idCardNo 证件号码
     * @param cardNo 银行卡卡号
     * @param mobile 银行预留手机号
     * @param bankCode 银行代码
     */
    private void submitAddCard(String userId, String holderName, String idCardNo,
							   String cardNo, String mobile, String bankCode) {
        // Posts the encrypted and signed bind request to the add endpoint with a 30-second
        // timeout, and BindCardHandler receives the reply. It depends on initHttpClient having run
        // in onCreate, because otherwise getHttpClient returns null.
        AsyncHttpClient httpClient = getHttpClient();
        httpClient.setTimeout(30000);
        String encryptString = ApiRequests.buildBankAccountRequest(userId, holderName, idCardNo,
                cardNo, mobile, bankCode);
		httpClient.post(this, ApiRequests.getBaseUrl() + "/api/userPayAccount/add.json",
				ApiRequests.buildSignedParams(encryptString),
				new BindCardHandler(this));
    }
}
