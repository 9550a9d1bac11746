/*
 * Final registration step for the phone number passed in the "phone" extra. The user enters an SMS
 * captcha and a password twice, and onRegisterClick validates them before posting the
 * registration. The resend button disables itself, starts a 60-second countdown and requests a new
 * SMS. Both replies arrive asynchronously in CaptchaResponseHandler and RegisterResponseHandler.
 * onDestroy cancels the shared countdown.
 */
package com.mivorix.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.mivorix.core.R;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.utils.FormatUtils;
import com.mivorix.core.widget.ToastUtils;

public class RegisterActivity extends BackActivity {

	public static final String TAG = RegisterActivity.class.getSimpleName();

	private String phone;

	private TextView phoneView;

	TextView warmView;
	private EditText captchaInput;
	TextView resendView;
	private EditText pwdInput;
	private EditText repeatPwdInput;

	private CountDownTimer countDownTimer;

	@Override
	public String getTitleText() {
		return getString(R.string.register);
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
	public void readExtras() {
		// 参数
		Intent intent = this.getIntent();
		// May be null when the extra is absent. The same value is both displayed masked and sent
		// with every request.
		phone = intent.getStringExtra("phone");
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		// 界面
		setContentView(R.layout.activity_register);
		setTitleRes(R.string.register);
		phoneView = (TextView) findViewById(R.id.tv_phone);
		warmView = (TextView) findViewById(R.id.tv_warm_send_pwd);
		captchaInput = (EditText) findViewById(R.id.et_captcha);
		resendView = (TextView) findViewById(R.id.tv_resend_captcha);
		pwdInput = (EditText) findViewById(R.id.et_set_pwd);
		repeatPwdInput = (EditText) findViewById(R.id.et_repeat_pwd);
	}

	@Override
	public void bindData() {
		// 数据
		phoneView.setText(FormatUtils.maskPhone(phone));
	}

	@Override
	public void loadData() {
	}

	public void onRegisterClick(View v) {
		// Checks run in a fixed order: captcha, then password length, then the repeat match. The
		// first failure shows a toast and stops, so only one message appears per tap.
		String captcha = captchaInput.getText().toString();
		if (captcha.length() == 0) {
			ToastUtils.showToast(RegisterActivity.this,
					R.string.toast_captcha_please);
		} else {
			String pwd = pwdInput.getText().toString();
			int len = pwd.length();
			if (len == 0) {
				ToastUtils.showToast(RegisterActivity.this,
						R.string.toast_pwd_please);
			} else if (len < 6 || len > 20) {
				ToastUtils.showToast(RegisterActivity.this,
						R.string.toast_pwd_format_error);
			} else {
				String text = repeatPwdInput.getText().toString();
				if (!text.equals(pwd)) {
					ToastUtils.showToast(RegisterActivity.this,
							R.string.toast_pwd_not_same);
				} else {
					// Sends the repeated text, which is equal to pwd at this point.
					registerUser(phone, captcha, text);
				}
			}
		}
	}

	/**
	 * Created once on first use and reused, so each resend restarts the same timer. It runs for 60
	 * 000 ms in 1 000 ms ticks.
	 */
	private CountDownTimer getCountDownTimer() {
		if (countDownTimer == null) {
			countDownTimer = new CaptchaCountDownTimer(this, 60 * 1000, 1000);
		}
		return countDownTimer;
	}

	@Override
	protected void onDestroy() {
		// A countdown still running would keep the closed screen and go on updating its views.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	public void onResendClick(View v) {
		// Disabled before the timer starts, so further taps are blocked while the countdown runs.
		resendView.setEnabled(false);
		this.getCountDownTimer().start();
		requestCaptcha(phone);
	}

	private void requestCaptcha(String phone) {
		AsyncHttpClient client = this.getHttpClient();
		client.setTimeout(30000);
		// The SMS request is signed and posted with a 30-second timeout.
		String data = ApiRequests.buildSmsRequest("101", phone);
		client.post(this, ApiRequests.getBaseUrl() + "/api/sms/sendMsg.json",
				ApiRequests.buildSignedParams(data),
				new CaptchaResponseHandler(this));
	}

	private void registerUser(String phone, String captcha, String pwd) {
		AsyncHttpClient client = this.getHttpClient();
		client.setTimeout(30000);
		// Registration is sent with the phone, the password and the captcha the user typed, signed
		// like the captcha request.
		String data = ApiRequests.buildRegisterRequest(phone, "1", pwd, captcha);
		client.post(this, ApiRequests.getBaseUrl() + "/api/user/regist.json",
				ApiRequests.buildSignedParams(data),
				new RegisterResponseHandler(this));
	}
}
