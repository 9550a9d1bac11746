/*
 * Screen for changing or first setting the gesture pattern. The mode extra picks MODE_ALTER, which
 * first prompts for the existing pattern, or MODE_SET, which prompts for a new one, and bindData
 * sets the title and prompt for the current mode. Pattern input goes to AlterGPwdPatternListener,
 * which is built with this activity. The package-private methods below are the steps that can
 * clear, switch mode, save or log out.
 */
package com.mivorix.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.mivorix.core.R;
import com.mivorix.core.gesture.LockPatternView;
import com.mivorix.core.gesture.PatternEncoder;
import com.mivorix.core.model.UserInfo;
import com.mivorix.core.session.UserSession;

import java.util.List;

/**
 * 修改手势密码<br>
 */
public class AlterGPwdActivity extends BackActivity {

	/**
	 * 修改手势密码
	 */
	public static final int MODE_ALTER = 0;
	/**
	 * 设置手势密码
	 */
	public static final int MODE_SET = 1;

	private static final int MIN_PATTERN_SIZE = 5;

	TextView promptView;
	LockPatternView patternView;

	/**
	 * The current user's stored gesture password, loaded in loadData; it stays null when nobody is
	 * logged in.
	 */
	String savedPattern;
	/**
	 * Cleared by resetPattern together with the drawn pattern.
	 */
	String firstPattern = null;

	int mode = MODE_ALTER;

	int errorCount = 0;

	//------------------------抽象方法实现------------------------

	@Override
	public String getTitleText() {
		return getString(R.string.title_alter_g_pwd);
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
		// markForeground runs before super.onResume so the base onResume sees the app as
		// foreground and does not open CheckGPwdActivity over this screen.
		markForeground();
		super.onResume();
	}

	@Override
	public void readExtras() {
		mode = getIntent().getIntExtra("mode", MODE_ALTER);
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_alter_g_pwd);

		promptView = (TextView) findViewById(R.id.tv_prompt);
		patternView = (LockPatternView) findViewById(R.id.lock_pattern);
		patternView.setOnPatternListener(patternListener);
		patternView.setTactileFeedbackEnabled(false);
	}

	@Override
	public void bindData() {
		// Any other mode value leaves the title and prompt unchanged.
		switch (mode) {
		case MODE_ALTER:
			setTitleRes(R.string.alter_g_pwd);
			promptView.setText(R.string.original_pattern);
			break;
		case MODE_SET:
			setTitleRes(R.string.set_g_pwd);
			promptView.setText(R.string.draw_g_pattern);
			break;
		}
	}

	@Override
	public void loadData() {
		UserInfo userInfo = UserSession.getCurrentUser();
		if (userInfo != null) {
			savedPattern = userInfo.getGesturePassword();
		}
	}

	public void resetPattern() {
		firstPattern = null;
		patternView.clearPattern();
	}

	final void switchToSetMode() {
		mode = MODE_SET;
		patternView.clearPattern();
		// bindData runs again so the title and prompt switch to the set-pattern texts.
		bindData();
	}

	void savePattern(List<LockPatternView.Cell> pattern) {
		UserInfo userInfo = UserSession.getCurrentUser();
		if (userInfo != null) {
			// The encoded pattern is stored on the session user; RESULT_OK is returned and the
			// screen closed only when a user exists.
			userInfo.setGesturePassword(PatternEncoder.encode(pattern));
			UserSession.refreshUser(userInfo);
			setResult(RESULT_OK);
			finish();
		}
	}

	final void logoutToPhone() {
		UserSession.logout();
		Intent intent = new Intent(this, InputPhoneActivity.class);
		intent.putExtra("is_logout", true);
		startActivity(intent);
	}

	//------------------------手势密码输入监听------------------------

	LockPatternView.PatternListener patternListener = new AlterGPwdPatternListener(this);

}
