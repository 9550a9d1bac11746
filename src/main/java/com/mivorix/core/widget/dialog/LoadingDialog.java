package com.mivorix.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.mivorix.core.R;

public class LoadingDialog extends Dialog {

	private LoadingDialog instance;

	private LoadingDialog(Context context, int theme) {
		super(context, theme);
		instance = this;
	}

	/**
	 * 创建居中显示的加载框
	 * 
	 * @param context
	 * @return
	 */
	public static LoadingDialog create(Context context) {
		// Each call builds a new dialog. None is kept here, so a closed screen and its dialog can
		// be freed.
		LoadingDialog instance = new LoadingDialog(context, R.style.ProgressDialogCustom);
		instance.setContentView(R.layout.dialog_progress);
		// Centers the dialog window on the screen.
		instance.getWindow().getAttributes().gravity = Gravity.CENTER;
		return instance;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (instance == null) {
			return;
		}
	}

	/**
	 * 
	 * @param message
	 * @return
	 */
	public LoadingDialog setMessage(String message) {
		return instance;
	}
}
