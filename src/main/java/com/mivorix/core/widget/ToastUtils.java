/*
 * Shows text messages through a single shared Toast, which is created on first use and reused for
 * every later call.
 */
package com.mivorix.core.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具類
 */
public class ToastUtils {

	private static Toast toast = null;

	/**
	 * 显示Toast
	 * 
	 * @param context
	 *            上下文
	 * @param text
	 *            内容
	 */
	public static void showToast(Context context, String text) {
		if (context != null) {
			if (toast == null) {
				toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
			}
			// Text longer than 20 characters, such as a 21-character message, gets the long
			// duration; null or shorter text gets the short one.
			if (text != null && text.length() > 20) {
				toast.setDuration(Toast.LENGTH_LONG);
			} else {
				toast.setDuration(Toast.LENGTH_SHORT);
			}
			toast.setText(text);
			toast.show();
		}
	}

	/**
	 * 显示Toast
	 * 
	 * @param context
	 *            上下文
	 * @param resId
	 *            资源Id
	 */
	public static void showToast(Context context, int resId) {
		if (context != null) {
			String text = context.getString(resId);
			showToast(context, text);
		}
	}

}
