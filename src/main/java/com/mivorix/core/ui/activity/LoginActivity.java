/*
 * Signs in with the phone number passed by the caller and a typed password. The phone is shown
 * masked. A tap on login checks the password length and posts phone and password, with the reply
 * going to a handler given this activity. The forgot-password link opens the reset screen with the
 * same phone.
 */
package com.mivorix.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.mivorix.core.R;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.utils.FormatUtils;
import com.mivorix.core.widget.ToastUtils;

/**
 * 登录
 */
public class LoginActivity extends BackActivity {

    public static final String TAG = LoginActivity.class.getSimpleName();

    private TextView phoneView;
    private EditText pwdInput;
    private String phone;

    @Override
    public String getTitleText() {
        return this.getString(R.string.login);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client must exist before submitLogin fetches it.
        initHttpClient();

        readExtras();
        initViews(savedInstanceState);
        loadData();
        bindData();
    }

    @Override
    public void readExtras() {
        Intent intent = getIntent();
        // This is null when the caller sent no phone extra, and it is then masked and posted as
        // is.
        phone = intent.getStringExtra("phone");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        setTitleRes(R.string.login);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        pwdInput = (EditText) findViewById(R.id.et_pwd);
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
     * An empty password gets its own toast. Otherwise the length must be 6 to 20 inclusive, so 5
     * is rejected and 6 passes, the same rule the reset screen applies.
     */
    public void onLoginClick(View view) {
        String pwd = pwdInput.getText().toString();
        int length = pwd.length();
        if (length == 0) {
            ToastUtils.showToast(this, R.string.toast_pwd_please);
            return;
        }

        if (length < 6 || length > 20) {
            ToastUtils.showToast(this, R.string.toast_pwd_format_error);
            return;
        }

        submitLogin(phone, pwd);
    }

    public void onForgetPwdClick(View view) {
        Intent intent = new Intent(this, ForgetPwdActivity.class);
        intent.putExtra("phone", phone);
        // The reset screen is started without a request code, so this screen gets no result back
        // from it.
        startActivity(intent);
    }

    private void submitLogin(String phone, String pwd) {
        AsyncHttpClient client = getHttpClient();
        // A 30000 ms timeout is set on the shared client before the post.
        client.setTimeout(30000);

        String requestContent = ApiRequests.buildLoginRequest(phone, pwd);

        client.post(this,
                ApiRequests.getBaseUrl()+ "/api/user/login.json",
                ApiRequests.buildSignedParams(requestContent),
                new LoginResponseHandler(LoginActivity.this));
    }

}
