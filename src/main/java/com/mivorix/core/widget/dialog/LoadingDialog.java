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
		LoadingDialog dialog = new LoadingDialog(context, R.style.ProgressDialogCustom);
		dialog.setContentView(R.layout.dialog_progress);
		// Centers the dialog window on the screen.
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return dialog;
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
