/*
 * Customer-service screen. The call row opens ServiceCallActivity, while the WeChat and email rows
 * copy values from string resources to the clipboard and confirm with a toast. readExtras picks
 * the clipboard API by SDK level. The click handlers repeat the same check, so they always use the
 * manager that was actually fetched.
 */
package com.mivorix.core.ui.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.mivorix.core.R;
import com.mivorix.core.widget.ToastUtils;

public class ServiceActivity extends BackActivity {

	/**
	 * Only one of the two managers is set, depending on the SDK level checked in readExtras.
	 */
	private ClipboardManager clipboardManager;
	@SuppressWarnings("deprecation")
	private android.text.ClipboardManager legacyClipboard;

	@Override
	public String getTitleText() {
		return getString(R.string.title_service);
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

	@SuppressWarnings("deprecation")
	@Override
	public void readExtras() {
		// 参数
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			clipboardManager = (ClipboardManager) this
					.getSystemService(Context.CLIPBOARD_SERVICE);
		} else {
			legacyClipboard = (android.text.ClipboardManager) this
					.getSystemService(Context.CLIPBOARD_SERVICE);
		}
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		// 界面
		setContentView(R.layout.activity_service);
		setTitleRes(R.string.title_service);
	}

	@Override
	public void bindData() {
		// 数据
	}

	@Override
	public void loadData() {
	}

	public void onCallClick(View v) {
		Intent intent = new Intent(this, ServiceCallActivity.class);
		this.startActivity(intent);
	}

	@SuppressLint("NewApi")
	public void onWeChatClick(View v) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// The label names the clip, and the account string is the copied text.
			ClipData clip = ClipData.newPlainText(
					getString(R.string.service_wechat_label),
					getString(R.string.service_wechat_account));
			clipboardManager.setPrimaryClip(clip);
		} else {
			// The older API takes plain text only, so no label is stored.
			legacyClipboard
					.setText(getString(R.string.service_wechat_account));
		}
		// The toast names what was copied, using the label rather than the value.
		ToastUtils.showToast(this, getString(R.string.toast_format_copy,
				getString(R.string.service_wechat_label)));
	}

	@SuppressLint("NewApi")
	public void onEmailClick(View v) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ClipData clip = ClipData.newPlainText(
					getString(R.string.service_email_label),
					getString(R.string.service_email));
			clipboardManager.setPrimaryClip(clip);
		} else {
			// Same fallback as in onWeChatClick.
			legacyClipboard.setText(getString(R.string.service_email));
		}
		ToastUtils.showToast(this, getString(R.string.toast_format_copy,
				getString(R.string.service_email_label)));
	}
}
