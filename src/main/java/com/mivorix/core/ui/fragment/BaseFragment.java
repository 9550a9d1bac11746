/*
 * Fixes where subclasses hook into the lifecycle. initData runs in onCreate with the saved state,
 * loadData runs once the activity is created, and MobclickAgent page start and end wrap resume and
 * pause under pageName. BaseFragment itself never assigns loadingDialog, so the loading helpers do
 * nothing until other code in the package sets it.
 */
package com.mivorix.core.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

/**
 * Base {@link Fragment} that reports page views to analytics and manages a loading dialog.
 * 
 */
abstract public class BaseFragment extends Fragment {
	public static final String TAG = BaseFragment.class.getSimpleName();

	Dialog loadingDialog;

	public abstract void initData(Bundle bundle);
	
	public abstract void initViews();
	
	/**
	 * Called once the host activity has been created.
	 */
	public abstract void loadData();
	
	public abstract String pageName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // pageName is called on every resume and pause, so it should return the same name for both
        // calls.
        MobclickAgent.onPageStart(pageName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName());
    }
    
	public void showLoading() {
		// The null and isShowing checks make repeated calls harmless.
		if (loadingDialog != null && (!loadingDialog.isShowing())) {
			loadingDialog.show();
		}
	}
	
	public void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	
	public void dismissLoadingDelayed(long delay) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			// new Handler() binds to the calling thread's Looper, so this must run on a thread
			// that has one, such as the main thread.
			new Handler().postDelayed(new DismissRunnable(this) , delay);
		}
	}
}
