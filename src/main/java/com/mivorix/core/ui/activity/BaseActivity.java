/*
 * Common base for the app's activities. It applies a transparent status bar, creates a
 * non-cancelable loading dialog, and reports page start and end to MobclickAgent under
 * getTitleText. It also holds an optional AsyncHttpClient and exit receiver. The shown screens
 * call the abstract steps from their own onCreate, usually in the order readExtras, initViews,
 * loadData, bindData. When onStop finds no foreground process for this package it clears
 * appInForeground, and the next onResume then calls checkGesturePassword.
 */
package com.mivorix.core.ui.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.mivorix.core.common.StreamUtils;
import com.mivorix.core.model.UserInfo;
import com.mivorix.core.session.UserSession;
import com.mivorix.core.widget.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 基类Activity用于继承<br>
 * 该类实现了通用功能，如：广播接收器注册，网络请求初始化，加载对话框等。
 * 同时也约束了继承页面需要重写的抽象方法。<br>
 */
public abstract class BaseActivity extends AppCompatActivity {

	/**
	 * Null until initHttpClient runs; getHttpClient returns it as is.
	 */
	private AsyncHttpClient httpClient;
	public static final String TAG = BaseActivity.class.getSimpleName();

	Dialog loadingDialog;
	private TextView messageView;

	/**
	 * Starts true so the first onResume never triggers the gesture check. The flag belongs to each
	 * instance, so only an activity that itself stopped while the app was in the background asks
	 * on its return.
	 */
	private boolean appInForeground = true;

	//------------------------抽象方法实现------------------------

	/**
	 * 获取页面标题
	 *
	 * @return 标题
	 */
	public abstract String getTitleText();

	/**
	 * 绑定应用布局文件
	 */
	public abstract void initViews(Bundle savedInstanceState);

	/**
	 * 获取传递的参数
	 */
	public abstract void readExtras();

	/**
	 * 绑定数据
	 */
	public abstract void bindData();

	/**
	 * 加载数据
	 */
	public abstract void loadData();

    //------------------------重写方法------------------------

	/**
	 * 初始化状态栏及加载对话框
	 *
	 * @param savedInstanceState Activity实例之间存储的暂存数据
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTransparentStatusBar();
		initLoadingDialog();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Moving between this app's own screens keeps the process in the foreground, so the flag
		// stays true and no check follows.
		if (!isAppForeground()) {
			appInForeground = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The title is the page name for analytics, so getTitleText must work during pause and
		// resume.
		MobclickAgent.onPageEnd(getTitleText());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getTitleText());
		MobclickAgent.onResume(this);
		// The flag is reset before the check so a second onResume does not open the check screen
		// again.
		if (!appInForeground) {
			appInForeground = true;
			checkGesturePassword();
		}
	}

	//------------------------业务逻辑------------------------

	public void markForeground() {appInForeground = true;}

	/**
	 * 设置transparent with icons
	 */
	@SuppressLint({"InlinedApi", "NewApi"})
	private void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			// Clearing the translucent flags and drawing the system bar backgrounds lets the
			// layout extend under a transparent status bar while keeping its icons.
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
					| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		}
	}

	private BroadcastReceiver exitReceiver = new ExitReceiver(this);
	private boolean exitReceiverRegistered;

	/**
	 * 注册退出广播接收器
	 */
	public void registerExitReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.mivorix.core.exit");
		registerReceiver(exitReceiver, intentFilter);
		// Recorded so onDestroy unregisters only a receiver that was actually registered;
		// unregistering an unknown receiver throws IllegalArgumentException.
		exitReceiverRegistered = true;
	}

	@Override
	protected void onDestroy() {
		if (exitReceiverRegistered) {
			unregisterReceiver(exitReceiver);
			exitReceiverRegistered = false;
		}
		super.onDestroy();
	}

	/**
	 * 创建进度条对话框
	 */
	public void initLoadingDialog() {
		loadingDialog = LoadingDialog.create(this);
		// The dialog cannot be dismissed with back; only dismissLoading or the delayed variant
		// closes it.
		loadingDialog.setCancelable(false);
	}

	/**
	 * 获取进度条对象
	 *
	 * @return Dialog对象
	 */
	public Dialog getLoadingDialog() {
		// Recreates the dialog on demand if it was never built.
		if (loadingDialog == null) {
			initLoadingDialog();
		}
		return loadingDialog;
	}

	/**
	 * 设置进度条提示信息
	 *
	 * @param resId 资源ID
	 */
	public void setMessageRes(int resId) {
		if (messageView != null) {
			messageView.setText(resId);
		}
	}

	/**
	 * 展示正在加载页面
	 */
	public void showLoading() {
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	/**
	 * 隐藏正在加载页面
	 */
	public void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 隐藏正在加载页面(延迟指定毫秒后执行)
	 *
	 * @param delayMillis 延迟，单位毫秒
	 */
	public void dismissLoadingDelayed(long delayMillis) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			// The Handler is bound to the calling thread's looper. Nothing is posted if the dialog
			// is not showing at call time.
			new Handler().postDelayed(new DismissDialogRunnable(this), delayMillis);
		}
	}

	/**
	 * 初始化网络请求
	 */
	public void initHttpClient() {
		// Repeated calls keep the same client, so all requests of this activity share one instance
		// and can be cancelled together.
		if (httpClient == null) {
			httpClient = new AsyncHttpClient();
		}
	}

	/**
	 * 获取网络请求实例
	 *
	 * @return httpClient对象
	 */
	public AsyncHttpClient getHttpClient() {
		return httpClient;
	}

	/**
	 * 取消当前页面的网络请求
	 */
	public void cancelRequests() {
		if (httpClient != null) {
			// Cancels the requests sent with this activity as context and allows running ones to
			// be interrupted.
			httpClient.cancelRequests(this, true);
		}
	}

	private boolean isAppForeground() {
		ActivityManager activityManager = (ActivityManager) getApplicationContext().
				getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		// A null process list counts as background, so onStop clears the flag.
		if (appProcesses == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// Only a process named after the package with IMPORTANCE_FOREGROUND counts; any lower
			// importance, such as after pressing home, counts as background.
			if (appProcess.processName.equals(packageName) &&
					appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 检查手势密码,如果用户设置有手势密码
	 */
	public void checkGesturePassword() {
		UserInfo userInfo = UserSession.getCurrentUser();
		// The check screen opens only when a user is logged in, the gesture switch is on and a
		// stored pattern exists.
		if (userInfo != null && userInfo.isSwitchGesturePassword()
				&& StreamUtils.isNotBlank(userInfo.getGesturePassword())) {
			Intent intent = new Intent(this, CheckGPwdActivity.class);
			// Launched non-cancelable, so back on the check screen leads to its exit flow instead
			// of returning here.
			intent.putExtra("cancelable", false);
			startActivity(intent);
		}
	}

	/**
	 * 刷新数据事件
	 */
	public void onRefreshData() {}

}
