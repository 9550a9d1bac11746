/*
 * Call-confirmation screen with its action bar hidden. The call button dials the number from the
 * service_call string resource through FormatUtils.dialPhone, and cancel just closes the screen.
 */
package com.mivorix.core.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.mivorix.core.R;
import com.mivorix.core.utils.FormatUtils;

public class ServiceCallActivity extends BackActivity {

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

	@Override
	public void readExtras() {
		//参数
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		// 界面
		setContentView(R.layout.activity_service_call);
		setTitleRes(R.string.title_service);
		// Hidden after setContentView, so the screen shows only its own layout.
		this.getSupportActionBar().hide();
	}

	@Override
	public void bindData() {
		//数据
	}

	@Override
	public void loadData() {
	}

	public void onCallClick(View v) {
		// The number comes from a string resource, not from user input.
		FormatUtils.dialPhone(this, getString(R.string.service_call));
	}

	public void onCancelClick(View v) {
		this.finish();
	}
}
