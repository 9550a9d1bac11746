/*
 * Screen for setting a trade password, typed twice and checked locally. When the "is_init" extra
 * is set, the password goes to AddCardActivity; otherwise it is posted to the password endpoint
 * for the signed-in user. A RESULT_OK from AddCardActivity, request code 50012, finishes this
 * screen with RESULT_OK. Server responses go to TradePwdResponseHandler.
 */
package com.mivorix.trade.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mivorix.core.R;
import com.mivorix.core.model.UserInfo;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.session.UserSession;
import com.mivorix.core.ui.activity.AddCardActivity;
import com.mivorix.core.ui.activity.BackActivity;
import com.mivorix.core.widget.ToastUtils;

public class TradePwdActivity extends BackActivity {

    public static final String TAG = TradePwdActivity.class.getSimpleName();
    private EditText pwdEdit;
    private EditText repeatPwdEdit;
    private String phone;
    private boolean isInit;

    @Override
    public String getTitleText() {
        return getString(R.string.title_trade_pwd);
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
        // Only an OK result from the add-card screen started below finishes this one and passes OK
        // to its caller; any other result leaves the screen open.
        if (requestCode == 50012 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void readExtras() {
        phone = getIntent().getStringExtra("phone");
        isInit = getIntent().getBooleanExtra("is_init", false);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_trade_pwd);
        setTitleRes(R.string.title_trade_pwd);

        pwdEdit = (EditText) findViewById(R.id.et_set_pwd);
        repeatPwdEdit = (EditText) findViewById(R.id.et_repeat_pwd);
    }

    @Override
    public void bindData() {

    }

    @Override
    public void loadData() {

    }

    public void onOkClick(View view) {

        String input = pwdEdit.getText().toString();
        final int len = input.length();

        // Checks run in order and stop at the first failure: empty, shorter than 6 characters,
        // then a repeat that does not match.
        if (len == 0) {
            ToastUtils.showToast(this, R.string.toast_t_pwd_please);
        } else if (len < 6) {
            ToastUtils.showToast(this, R.string.toast_t_pwd_format_error);
        } else if (!repeatPwdEdit.getText().toString().equals(input)) {
            ToastUtils.showToast(this, R.string.toast_pwd_not_same);
        } else if (isInit) {
            Intent intent = new Intent(this, AddCardActivity.class);
            intent.putExtra("payPwd", input);
            startActivityForResult(intent, 50012);
        } else {
            UserInfo user = UserSession.getCurrentUser();
            // Without a signed-in user the tap does nothing.
            if (user != null) {
                submitPassword(user.getUserId(), input);
            }
        }
    }

    private void submitPassword(String userId,String pwd) {
        com.loopj.android.http.AsyncHttpClient client = getHttpClient();
        client.setTimeout(30000);
        String payload = "";
        // The payload depends on isInit: either the change-password request with only the new
        // password and a type code filled in, or the pay-password request keyed by phone.
        if (isInit) {
            payload = ApiRequests.buildChangePasswordRequest(userId, "", "", "", "",
                    "", pwd, "", "", "116");
        } else {
            payload = ApiRequests.buildPayPasswordRequest(phone, pwd);
        }

        String url = ApiRequests.getBaseUrl() + "/api/user/password.json";
        client.post(this, url,
                ApiRequests.buildSignedParams(payload), new TradePwdResponseHandler(this));

    }
}
