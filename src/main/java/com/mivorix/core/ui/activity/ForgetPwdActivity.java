/*
 * Resets the login password for a phone number passed in by the caller. The phone comes from the
 * intent, is shown masked, and is used for both the captcha SMS request and the final submit.
 * Tapping resend disables the resend view, starts a 60-second countdown and posts the SMS request.
 * Tapping OK checks the captcha and both password fields before posting them. Replies go to
 * handler objects that receive this activity, and the countdown is cancelled when the screen is
 * destroyed.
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

/**
 * 忘记密码: 输入验证码、新密码等.
 * <p>
 * 输入验证码, 倒计时, 输入新密码, 重复新密码
 */
public class ForgetPwdActivity extends BackActivity {

    public static final String TAG = ForgetPwdActivity.class.getSimpleName();

    private TextView phoneView;
    private EditText captchaInput;
    private EditText setPwdInput;
    private EditText repeatPwdInput;

    private String phone;

    TextView warmSendPwdView;
    TextView resendCaptchaView;

    @Override
    public String getTitleText() {
        return this.getString(R.string.title_forget_pwd);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client is set up first so that the request methods can fetch it with getHttpClient.
        initHttpClient();

        // Extras are read before bindData, which masks the phone taken from them.
        readExtras();
        initViews(savedInstanceState);
        loadData();
        bindData();
    }

    @Override
    public void readExtras() {
        Intent intent = getIntent();
        // This is null when the caller sent no phone extra, and it is then passed as is to the
        // masking and request calls.
        phone = intent.getStringExtra("phone");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forget_pwd);
        setTitleRes(R.string.title_forget_pwd);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        warmSendPwdView = (TextView) findViewById(R.id.tv_warm_send_pwd);
        captchaInput = (EditText) findViewById(R.id.et_captcha);
        resendCaptchaView = (TextView) findViewById(R.id.tv_resend_captcha);
        setPwdInput = (EditText) findViewById(R.id.et_set_pwd);
        repeatPwdInput = (EditText) findViewById(R.id.et_repeat_pwd);
    }

    @Override
    public void bindData() {
        String maskPhone = FormatUtils.maskPhone(phone);
        phoneView.setText(maskPhone);
    }

    @Override
    public void loadData() {
    }

    /**
     * Checks run in order and stop at the first failure with a single toast: empty captcha, empty
     * password, password length outside 6 to 20, then a repeat that differs. A 5-character
     * password gets the format toast, while 6 or 20 characters pass. Length is counted in UTF-16
     * chars by String.length.
     */
    public void onOkClick(View view) {
        String captcha = captchaInput.getText().toString();
        if (captcha.length() == 0) {
            ToastUtils.showToast(this, R.string.toast_captcha_please);
            return;
        }

        String setPwd = setPwdInput.getText().toString();
        int pwdLen = setPwd.length();
        if (pwdLen == 0) {
            ToastUtils.showToast(this, R.string.toast_pwd_please);
            return;
        }

        if (pwdLen < 6 || pwdLen > 20) {
            ToastUtils.showToast(this, R.string.toast_pwd_format_error);
            return;
        }

        String repeatPwd = repeatPwdInput.getText().toString();
        if (!repeatPwd.equals(setPwd)) {
            ToastUtils.showToast(this, R.string.toast_pwd_not_same);
            return;
        }

        // repeatPwd equals setPwd at this point, so sending either gives the same value.
        submitNewPassword(phone, repeatPwd, captcha);
    }

    private CountDownTimer countDownTimer;

    /**
     * The timer is created on first use and reused for later resends. It runs 60000 ms in total
     * with a tick every 1000 ms, so it gives up to 60 ticks.
     */
    private CountDownTimer getCountDownTimer() {
        if (countDownTimer == null) {
            countDownTimer = new ForgetPwdCountDownTimer(this, 60000, 1000);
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

    public void onResendClick(View view) {
        // The view is disabled before the countdown and request begin, so further taps do nothing
        // until it is enabled again.
        resendCaptchaView.setEnabled(false);
        getCountDownTimer().start();

        sendCaptcha(phone);
    }

    private void sendCaptcha(String phone) {
        AsyncHttpClient client = getHttpClient();
        // A 30000 ms timeout is set on the shared client before each post.
        client.setTimeout(30000);

        String requestContent = ApiRequests.buildSmsRequest("117", phone);

        client.post(this,
                ApiRequests.getBaseUrl() + "/api/sms/sendMsg.json",
                ApiRequests.buildSignedParams(requestContent),
                new ForgetPwdCaptchaResponseHandler(ForgetPwdActivity.this));
    }

    private void submitNewPassword(String phone, String pwd, String captcha) {
        AsyncHttpClient client = getHttpClient();
        client.setTimeout(30000);

        String requestContent = ApiRequests.buildMobileLoginRequest(phone, pwd, captcha);

        client.post(this,
                ApiRequests.getBaseUrl()+ "/api/user/password.json",
                ApiRequests.buildSignedParams(requestContent),
                new ForgetPwdResponseHandler(ForgetPwdActivity.this));
    }
}
