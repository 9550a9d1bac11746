/*
 * Gesture-password check screen, which the base activity launches when the app returns from the
 * background. It loads the current user's stored pattern and masked phone number and passes
 * pattern input to CheckGPwdPatternListener. Forgetting the pattern clears it from the session
 * user and logs out to InputPhoneActivity, the same as choosing another account. When launched
 * non-cancelable, back presses go through the press-twice exit in exitApp instead of closing the
 * screen.
 */
package com.mivorix.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.mivorix.core.R;
import com.mivorix.core.gesture.LockPatternView;
import com.mivorix.core.model.UserInfo;
import com.mivorix.core.session.UserSession;
import com.mivorix.core.utils.FormatUtils;
import com.mivorix.core.widget.ToastUtils;

/**
 * 校验手势密码<br>
 */
public class CheckGPwdActivity extends BaseActivity {

	private static final int MIN_PATTERN_SIZE = 5;

	/**
	 * Static, so every instance of this screen shares the same state.
	 */
	static boolean exitPrompted = false;
	/**
	 * Static, shared by all instances; exitApp sends it message 0 two seconds after the first back
	 * press.
	 */
	private static Handler exitHandler = new CheckGPwdResetHandler();

	private TextView phoneView;
	LockPatternView patternView;

	String savedPattern;

	private boolean cancelable;
	int errorCount = 0;

	//------------------------抽象方法实现------------------------

	@Override
	public String getTitleText() {
		return getString(R.string.title_check_g_pwd);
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
	protected void onResume() {
		// markForeground runs before super.onResume so the base class does not open another copy
		// of this screen over itself.
		markForeground();
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		if (cancelable) {
			super.onBackPressed();
		} else {
			exitApp();
		}
	}

	public void clearPattern() {
		patternView.clearPattern();
	}

	final void finishWithSuccess() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void readExtras() {
		// Defaults to false, so any launch without the extra blocks leaving with back.
		cancelable = getIntent().getBooleanExtra("cancelable", false);
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_check_g_pwd);

		phoneView = (TextView) findViewById(R.id.tv_phone);
		patternView = (LockPatternView) findViewById(R.id.lock_pattern);
		patternView.setOnPatternListener(patternListener);
		patternView.setTactileFeedbackEnabled(false);
	}

	@Override
	public void bindData() {
		UserInfo userInfo = UserSession.getCurrentUser();
		if (userInfo != null) {
			// Shows the phone number through maskPhone.
			phoneView.setText(FormatUtils.maskPhone(userInfo.getUserMobile()));
		}
	}

	@Override
	public void loadData() {
		UserInfo userInfo = UserSession.getCurrentUser();
		if (userInfo != null) {
			savedPattern = userInfo.getGesturePassword();
		}
	}

	//------------------------点击事件------------------------

	/**
	 * 忘记密码按钮事件
	 *
	 * @param view 当前组件
	 */
	public void onForgetPwd(View view) {
		UserInfo userInfo = UserSession.getCurrentUser();
		if (userInfo != null) {
			// With the pattern blank and the switch off, checkGesturePassword no longer opens this
			// screen for the user.
			userInfo.setGesturePassword("");
			userInfo.setSwitchGesturePassword(false);
			UserSession.refreshUser(userInfo);
			logoutToPhone();
		}
	}

	/**
	 * 其他账号登录按钮事件
	 *
	 * @param view 当前组件
	 */
	public void onOtherLogin(View view) {
		logoutToPhone();
	}

	//------------------------业务逻辑------------------------

	final void logoutToPhone() {
		UserSession.logout();
		Intent intent = new Intent(this, InputPhoneActivity.class);
		intent.putExtra("is_logout", true);
		startActivity(intent);
	}

	//------------------------手势密码输入监听------------------------

	LockPatternView.PatternListener patternListener = new CheckGPwdPatternListener(this);

	/**
	 * 关闭应用程序
	 */
	private void exitApp() {
		if (!exitPrompted) {
			exitPrompted = true;
			// 发出提示并开始倒计时
			ToastUtils.showToast(CheckGPwdActivity.this, R.string.exit_prompt);
			// A second back press while exitPrompted is still true takes the exit branch below.
			exitHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			// 连续点击返回退出app
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("exit", MainActivity.ACTION_EXIT);
			// CLEAR_TOP brings an existing MainActivity forward and closes the activities above
			// it, and MainActivity receives the exit extra.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}

}
