/*
 * Shows a menu page whose items cover account, two web pages, service, store rating and update
 * check, all handled by one onClick switch on view id. For the account item, a null current user
 * leads to phone input under request code 50000, and onActivityResult opens the account screen
 * when that request returns RESULT_OK. The update item shows the app version name. BaseFragment's
 * hooks are left empty here.
 */
package com.mivorix.core.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivorix.core.R;
import com.mivorix.core.RFApplication;
import com.mivorix.core.session.UserSession;
import com.mivorix.core.ui.activity.InputPhoneActivity;
import com.mivorix.core.ui.activity.MainActivity;
import com.mivorix.core.ui.activity.MyAccountActivity;
import com.mivorix.core.ui.activity.ServiceActivity;
import com.mivorix.core.ui.activity.WebBrowserActivity;
import com.mivorix.core.ui.view.ClickItem;
import com.mivorix.core.utils.FormatUtils;
import com.mivorix.core.widget.ToastUtils;

public class FragmentMore extends BaseFragment implements View.OnClickListener {
	public static final String MORE_TAG = FragmentMore.class.getSimpleName();

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public void initViews() {

	}

	@Override
	public String pageName() {
		// BaseFragment calls this from onResume and onPause; it reads a resource, so the fragment
		// must be attached.
		return getString(R.string.title_more);
	}
	
	@Override
	public void loadData() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Must match the request code used in onClick. Support-library fragments accept only codes
		// below 65536, and 50000 fits.
		if(requestCode == 50000 && resultCode == Activity.RESULT_OK){
			Intent intent = new Intent(getActivity(), MyAccountActivity.class);
			startActivity(intent);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_more, container,
				false);
		TextView titleView = (TextView) rootView.findViewById(R.id.tv_title);
		// This page sets its own title view from its layout, instead of going through an action
		// bar helper.
		titleView.setText(R.string.title_more);
		ClickItem ciAccountNumber = (ClickItem) rootView
				.findViewById(R.id.ci_account_number);
		ClickItem ciAboutRF = (ClickItem) rootView.findViewById(R.id.ci_about_rf);
		ClickItem ciFClass = (ClickItem) rootView.findViewById(R.id.ci_f_class);
		ClickItem ciConnectUs = (ClickItem) rootView
				.findViewById(R.id.ci_service);
		ClickItem ciRate = (ClickItem) rootView.findViewById(R.id.ci_rate);
		ClickItem ciUpdate = (ClickItem) rootView.findViewById(R.id.ci_update);
		ciAccountNumber.setOnClickListener(this);
		ciAboutRF.setOnClickListener(this);
		ciFClass.setOnClickListener(this);
		ciConnectUs.setOnClickListener(this);
		ciRate.setOnClickListener(this);
		ciUpdate.setOnClickListener(this);
		RFApplication app = RFApplication.getInstance();
		// Fills format_cur_version with the version name that RFApplication reports.
		ciUpdate.setDes(app.getString(
				R.string.format_cur_version, app.getAppVersionName()));
		return rootView;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		Uri uri;
		// Switching on R.id values needs them to be compile-time constants, which holds in an app
		// module but not in a library module.
		switch (v.getId()) {
		case R.id.ci_account_number:
			if(UserSession.getCurrentUser() == null){
				intent = new Intent(getActivity(), InputPhoneActivity.class);
				startActivityForResult(intent, 50000);
			}else{
				intent = new Intent(getActivity(), MyAccountActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.ci_about_rf:
			intent = new Intent(getActivity(), WebBrowserActivity.class);
			// The page title and address are passed as the string extras "title" and "url".
			intent.putExtra("title", getString(R.string.title_about_rf));
			intent.putExtra("url", "https://www.company.example/w/pages/about.html");
			startActivity(intent);
			break;
		case R.id.ci_f_class:
			intent = new Intent(getActivity(), WebBrowserActivity.class);
			intent.putExtra("title", getString(R.string.title_f_class));
			intent.putExtra("url", "https://www.company.example/w/pages/questionApp.html");
			startActivity(intent);
			break;
		case R.id.ci_service:
			startActivity(new Intent(getActivity(), ServiceActivity.class));
			break;
		case R.id.ci_rate:
			uri = Uri.parse("market://details?id="
					+ RFApplication.getInstance()
							.getPackageName());
			intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Log.w(MORE_TAG, "Android Market is not installed");
				ToastUtils.showToast(getActivity(),
						RFApplication.getInstance().getString(R.string.toast_market_not_installed));
			}
			break;
		case R.id.ci_update:
			// The check is skipped when FormatUtils.isDoubleClick returns true. The cast throws
			// ClassCastException if the host is not a MainActivity.
			if(!FormatUtils.isDoubleClick()){
				((MainActivity)getActivity()).checkVersion(true);
			}
			break;
		}
	}
}
