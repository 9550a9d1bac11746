/*
 * Verifies the user's identity before the transaction password can be reset. It uses the phone
 * from the intent plus an ID card number, a card number and an SMS captcha. The phone is shown
 * masked. The resend tap disables its view, starts a 60-second countdown and requests a captcha.
 * The check tap validates the three fields and posts them with the phone. Replies go to handler
 * objects given this activity, and the countdown is cancelled on destroy.
 */
package com.mivorix.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.mivorix.core.R;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.utils.FormatUtils;
import com.mivorix.core.widget.ToastUtils;

/**
 * 忘记交易密码: 输入身份证、卡号等.
 * <p>
 * 输入身份证号码, 输入卡号, 输入验证码, 倒计时
 */
public class ForgetTPwdCheckActivity extends BackActivity {

    public static final String TAG = ForgetTPwdCheckActivity.class.getSimpleName();

    ScrollView scrollPage;

    private EditText idCardInput;
    private EditText cardNoInput;
    private TextView phoneView;

    TextView warmSendPwdView;
    EditText captchaInput;
    TextView resendCaptchaView;

    private String phone;

    @Override
    public String getTitleText() {
        return this.getString(R.string.title_forget_t_pwd);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client must exist before sendCaptcha or submitIdentityCheck fetch it.
        initHttpClient();

        readExtras();
        initViews(savedInstanceState);
        loadData();
        bindData();
    }

    @Override
    public void readExtras() {
        Intent intent = getIntent();
        // This is null when no phone extra was sent, and it is then masked and posted as is.
        phone = intent.getStringExtra("phone");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forget_t_pwd);
        setTitleRes(R.string.title_forget_t_pwd);

        scrollPage = (ScrollView) findViewById(R.id.sv_page);
        // Layout passes, such as the keyboard opening, scroll the page down only while the captcha
        // field has focus, so a field higher up stays in view while it is edited.
        scrollPage.getViewTreeObserver().addOnGlobalLayoutListener(new ForgetTPwdCheckLayoutListener(this));

        idCardInput = (EditText) findViewById(R.id.et_id_card);

        cardNoInput = (EditText) findViewById(R.id.et_card_num);

        phoneView = (TextView) findViewById(R.id.tv_phone);
        warmSendPwdView = (TextView) findViewById(R.id.tv_warm_send_pwd);

        captchaInput = (EditText) findViewById(R.id.et_captcha);
        captchaInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // getBottom is relative to the field's parent, so this scroll lands exactly at
                    // the field's bottom edge only when that parent starts at the top of the
                    // scroll content.
                    scrollPage.scrollTo(0, captchaInput.getBottom());
                }
            }
        });

        resendCaptchaView = (TextView) findViewById(R.id.tv_resend_captcha);
    }

    @Override
    public void bindData() {
        String maskPhone = FormatUtils.maskPhone(phone);
        phoneView.setText(maskPhone);
    }

    @Override
    public void loadData() {
    }

    public void onResendClick(View view) {
        // The view is disabled before the request goes out, so further taps do nothing until it is
        // enabled again.
        resendCaptchaView.setEnabled(false);
        getCountDownTimer().start();

        sendCaptcha(phone);
    }

    /**
     * Checks stop at the first failure with one toast: an empty ID, an ID length other than 15 or
     * 18 (17 is rejected), an empty card number, a card length outside 15 to 19 inclusive (14 and
     * 20 are rejected), then an empty captcha. Only lengths are checked, not which characters were
     * typed.
     */
    public void onCheckClick(View view) {
        String idCard = idCardInput.getText().toString();
        int idLen = idCard.length();
        if (idLen == 0) {
            ToastUtils.showToast(this, R.string.toast_id_card_please);
            return;
        }

        if (idLen != 15 && idLen != 18) {
            ToastUtils.showToast(this, R.string.toast_id_card_format_error);
            return;
        }

        String cardNo = cardNoInput.getText().toString();
        int cardLen = cardNo.length();
        if (cardLen == 0) {
            ToastUtils.showToast(this, R.string.toast_card_no_please);
            return;
        }

        if (cardLen < 15 || cardLen > 19) {
            ToastUtils.showToast(this, R.string.toast_card_no_format_error);
            return;
        }

        String captcha = captchaInput.getText().toString();
        if (captcha.length() == 0) {
            ToastUtils.showToast(this, R.string.toast_captcha_please);
            return;
        }

        submitIdentityCheck(phone, captcha, idCard, cardNo);
    }

    private CountDownTimer countDownTimer;

    /**
     * The timer is built once and reused. It runs 60000 ms in total with 1000 ms ticks, which
     * gives up to 60 ticks.
     */
    private CountDownTimer getCountDownTimer() {
        if (countDownTimer == null) {
            countDownTimer = new ForgetTPwdCheckCountDownTimer(this, 60000, 1000);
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

    private void sendCaptcha(String phone) {
        AsyncHttpClient client = getHttpClient();
        // A 30000 ms timeout applies to each post made through the shared client.
        client.setTimeout(30000);

        String requestContent = ApiRequests.buildSmsRequest("119", phone);

        client.post(this,
                ApiRequests.getBaseUrl() + "/api/sms/sendMsg.json",
                ApiRequests.buildSignedParams(requestContent),
                new ForgetTPwdCheckCaptchaResponseHandler(ForgetTPwdCheckActivity.this));
    }

    private void submitIdentityCheck(String phone, String captcha, String idCard, String cardNo) {
        AsyncHttpClient client = getHttpClient();
        client.setTimeout(30000);

        String requestContent = ApiRequests.buildCertificationRequest(phone, captcha, idCard, cardNo);

        // The check handler is given the phone as well as this activity, unlike the captcha
        // handler.
        client.post(this,
                ApiRequests.getBaseUrl()+ "/api/user/passwordAuth.json",
                ApiRequests.buildSignedParams(requestContent),
                new ForgetTPwdCheckResponseHandler(ForgetTPwdCheckActivity.this, phone));
    }
}
