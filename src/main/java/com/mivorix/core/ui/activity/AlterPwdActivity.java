/*
 * Screen for changing the login password. onOkClick validates the current, new and repeated
 * passwords. When a user is logged in, submitPasswordChange builds the request with ApiRequests,
 * signs it and posts it to the password endpoint, and AlterPwdResponseHandler handles the reply.
 * readExtras, bindData and loadData are empty, so initViews does the only setup work.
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
 * 修改登录密码<br>
 */
public class AlterPwdActivity extends BackActivity {

    public static final String TAG = AlterPwdActivity.class.getSimpleName();

	private EditText curPwdInput;
	private EditText newPwdInput;
	private EditText repeatPwdInput;

	//------------------------抽象方法实现------------------------

	@Override
	public String getTitleText() {
		return getString(R.string.title_alter_pwd);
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
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_alter_pwd);
		setTitleRes(R.string.title_alter_pwd);

		curPwdInput = (EditText) findViewById(R.id.et_cur_pwd);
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
		// Both passwords must be 6 to 20 characters, counted without trimming. For example, 5 or
		// 21 characters fail while 6 and 20 pass. An empty new password shows the format-error
		// toast rather than a separate prompt.
		String curPwdStr = curPwdInput.getText().toString();
		int curPwdStrLen = curPwdStr.length();
		if (curPwdStrLen == 0) {
			ToastUtils.showToast(AlterPwdActivity.this, R.string.toast_cur_pwd_please);
			return;
		}
		if (curPwdStrLen < 6
				|| curPwdStrLen > 20) {
			ToastUtils.showToast(AlterPwdActivity.this, R.string.toast_cur_pwd_format_error);
			return;
		}
		String newPwdStr = newPwdInput.getText().toString();
		int newPwdStrLen = newPwdStr.length();
		if (newPwdStrLen == 0) {
			ToastUtils.showToast(AlterPwdActivity.this, R.string.toast_new_pwd_format_error);
			return;
		}
		if (newPwdStrLen < 6
				|| newPwdStrLen > 20) {
			ToastUtils.showToast(AlterPwdActivity.this, R.string.toast_new_pwd_format_error);
			return;
		}
		String repeatPwdStr = repeatPwdInput.getText().toString();
		// The repeat only has to equal the new password exactly; matching it implies it already
		// has a valid length.
		if (!repeatPwdStr.equals(newPwdStr)) {
			ToastUtils.showToast(AlterPwdActivity.this, R.string.toast_pwd_not_same);
			return;
		}
		UserInfo userInfo = UserSession.getCurrentUser();
		if (userInfo != null) {
			// With no current user nothing is sent and no message is shown.
			submitPasswordChange(userInfo.getUserId(), curPwdStr, newPwdStr);
		}
	}

	//------------------------业务逻辑------------------------

    /**
     * 提交修改登录密码的请求
     *
     * @param userId 用户ID
     * @param curPwd 当前密码
	 * @param newPwd 新密码
     */
    private void submitPasswordChange(String userId, String curPwd, String newPwd) {
        AsyncHttpClient httpClient = getHttpClient();
        // A 30-second timeout is set on the shared client before each post.
        httpClient.setTimeout(30000);
        // The builder takes the new password before the current one, the reverse of this method's
        // parameters. The six empty strings and the code "111" are fixed arguments.
        String encryptString = ApiRequests.buildChangePasswordRequest(userId, newPwd, curPwd,
                "", "", "", "", "", "",
                "111");
        httpClient.post(this, ApiRequests.getBaseUrl() + "/api/user/password.json",
                ApiRequests.buildSignedParams(encryptString), new AlterPwdResponseHandler(this));
    }

}
