/*
 * Screen for changing the trade password. It has the same shape as the login-password screen but
 * its own checks, slots and request code. onCreate sets up the client, extras and views. onOkClick
 * validates the inputs, and submitPasswordChange posts them to the same password endpoint, with
 * AlterTPwdResponseHandler receiving the reply.
 */
package com.mivorix.core.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.loopj.android.http.AsyncHttpClient;
import com.mivorix.core.R;
import com.mivorix.core.model.UserInfo;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.session.UserSession;
import com.mivorix.core.widget.ToastUtils;

/**
 * 修改交易密码<br>
 */
public class AlterTPwdActivity extends BackActivity {

    public static final String TAG = AlterTPwdActivity.class.getSimpleName();

	private EditText curTPwdInput;
	private EditText newPwdInput;
	private EditText repeatPwdInput;

	//------------------------抽象方法实现------------------------

	@Override
	public String getTitleText() {
		return getString(R.string.title_alter_t_pwd);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initHttpClient();
		readExtras();
		initViews(savedInstanceState);
	}

	@Override
	public void readExtras() {
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_alter_t_pwd);
		setTitleRes(R.string.title_alter_t_pwd);

		curTPwdInput = (EditText) findViewById(R.id.et_cur_t_pwd);
		newPwdInput = (EditText) findViewById(R.id.et_new_pwd);
		repeatPwdInput = (EditText) findViewById(R.id.et_repeat_pwd);
	}

	@Override
	public void bindData() {
	}

	@Override
	public void loadData() {
	}

	//------------------------点击事件------------------------

	/**
	 * 确定按钮事件
	 *
	 * @param view 当前组件
	 */
	public void onOkClick(View view) {
		// Both trade passwords need at least 6 characters and there is no upper limit here. For
		// example, 5 characters fail and 6 or 30 pass.
		String curTPwdStr = curTPwdInput.getText().toString();
		int curTPwdStrLen = curTPwdStr.length();
		if (curTPwdStrLen == 0) {
			ToastUtils.showToast(AlterTPwdActivity.this, R.string.toast_cur_t_pwd_please);
			return;
		}
		if (curTPwdStrLen < 6) {
			ToastUtils.showToast(AlterTPwdActivity.this, R.string.toast_cur_t_pwd_format_error);
			return;
		}
		String newTPwdStr = newPwdInput.getText().toString();
		int newTPwdStrLen = newTPwdStr.length();
		if (newTPwdStrLen == 0) {
			ToastUtils.showToast(AlterTPwdActivity.this, R.string.toast_new_t_pwd_please);
			return;
		}
		if (newTPwdStrLen < 6) {
			ToastUtils.showToast(AlterTPwdActivity.this, R.string.toast_new_t_pwd_format_error);
			return;
		}
		String repeatPwdStr = repeatPwdInput.getText().toString();
		// The repeat must equal the new trade password exactly.
		if (!repeatPwdStr.equals(newTPwdStr)) {
			ToastUtils.showToast(AlterTPwdActivity.this, R.string.toast_pwd_not_same);
			return;
		}
		UserInfo userInfo = UserSession.getCurrentUser();
		if (userInfo != null) {
			// With no current user nothing is sent and no message is shown.
			submitPasswordChange(userInfo.getUserId(), curTPwdStr, newTPwdStr);
		}
	}

	//------------------------业务逻辑------------------------

    /**
     * 提交修改交易密码的请求
     *
     * @param userId 用户ID
	 * @param curTPwd 当前交易密码
	 * @param newTPwd 新交易密码
     */
    private void submitPasswordChange(String userId, String curTPwd, String newTPwd) {
        AsyncHttpClient httpClient = getHttpClient();
        // Same 30-second timeout as the other password requests.
        httpClient.setTimeout(30000);
        // The trade passwords fill the seventh and eighth arguments, new before current, and the
        // login-password slots are left as empty strings. Code "113" is used here, while the same
        // builder with "111" serves the login password.
        String encryptString = ApiRequests.buildChangePasswordRequest(userId, "", "", "",
                "", "", newTPwd, curTPwd, "",
                "113");
        httpClient.post(this, ApiRequests.getBaseUrl() + "/api/user/password.json",
                ApiRequests.buildSignedParams(encryptString),
                new AlterTPwdResponseHandler(this));
    }

}
