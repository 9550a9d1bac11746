/*
 * This is the first step of sign-in: it takes an 11-character phone number and asks the server
 * whether an account exists for it. The reply handler is given this activity and the phone, and it
 * can call startRegister or startLogin, both of which launch with request code 50000. When that
 * screen returns RESULT_OK, the is_logout extra decides the next step: open the main screen, or
 * report RESULT_OK to the caller and close. In logout mode, back also opens the main screen.
 */
package com.mivorix.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.loopj.android.http.AsyncHttpClient;
import com.mivorix.core.R;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.widget.ToastUtils;

/**
 * 输入手机号码.
 * <br>
 * 检测用户账户是否存在, 然后进入注册或登录
 */
public class InputPhoneActivity extends BackActivity {

    public static final String TAG = InputPhoneActivity.class.getSimpleName();
    static final String ACCOUNT_EXISTS_CODE = "100009";

    private EditText phoneInput;
    /**
     * The initial true is replaced in readExtras, which falls back to false when the extra is
     * absent.
     */
    private boolean isLogout = true;

    @Override
    public String getTitleText() {
        return this.getString(R.string.title_input_phone);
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both startRegister and startLogin use 50000, so a success from either screen lands here.
        // Any other result code is ignored.
        if (requestCode == 50000) {
            if (resultCode == RESULT_OK) {
                if (isLogout) {
                    goToMain();
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }
    }

    @Override
    public void readExtras() {
        Intent intent = getIntent();
        isLogout = intent.getBooleanExtra("is_logout",false);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_input_phone);
        setTitleRes(R.string.title_input_phone);
        phoneInput = (EditText) findViewById(R.id.et_phone);
    }

    @Override
    public void bindData() {
    }

    @Override
    public void loadData() {
    }

    public void onNextClick(View view) {
        String phone = phoneInput.getText().toString();
        int length = phone.length();
        if (length == 0) {
            ToastUtils.showToast(this, R.string.toast_account_please);
            return;
        }

        // Only the length is checked: ten characters get the format toast, and any eleven
        // characters pass.
        if (length != 11) {
            ToastUtils.showToast(this, R.string.toast_account_format_error);
            return;
        }

        checkPhoneExists(phone);
    }

    private void checkPhoneExists(String phone) {
        AsyncHttpClient client = getHttpClient();
        client.setTimeout(30000);

        String requestContent = ApiRequests.buildUserAccountRequest(phone);

        client.post(this,
                ApiRequests.getBaseUrl()+ "/api/user/exits.json",
                ApiRequests.buildSignedParams(requestContent),
                new InputPhoneResponseHandler(InputPhoneActivity.this, phone));
    }

    /**
     * Both launch methods pass the phone on as the phone extra, which the register and login
     * screens read.
     */
    void startRegister(String phone) {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("phone", phone);
        startActivityForResult(intent, 50000);
    }

    void startLogin(String phone) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("phone", phone);
        startActivityForResult(intent, 50000);
    }
    @Override
    public void onBackPressed() {

        if (isLogout){
            // This activity is not finished here; MainActivity is simply started on top of it.
            goToMain();
        }else{
            super.onBackPressed();
        }

    }

    private void goToMain(){
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("show_tab", "com.rfwealth.recommend");
        startActivity(intent);
    }
}
