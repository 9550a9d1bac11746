package com.mivorix.product.ui.activity;

import android.view.ViewTreeObserver;

// Scrolls the form so the focused input stays visible while the soft keyboard is shown.
class KeyboardScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final BuyStepOneActivity activity;

	KeyboardScrollListener(BuyStepOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		// maxScrollHeight keeps the tallest scroll view height seen, so it stands for the height with no
		// keyboard.
		if (activity.scrollView.getHeight() > activity.maxScrollHeight) {
			activity.maxScrollHeight = activity.scrollView.getHeight();
		}
		int keyboardHeight = activity.maxScrollHeight - activity.scrollView.getHeight(); // 键盘所占大小
		// Only scrolls when the lost height exceeds 100 and the input sits below the scroll view's
		// top.
		if (keyboardHeight > 100 && activity.inputLocationY > 0 && activity.inputLocationY > activity.scrollLocationY) {
			// Integer math, e.g. maxScrollHeight 1800, height 1000, input 1500, scroll 200: 1000 * 1300 /
			// 2000 = 650.
			int scrollTo = (activity.maxScrollHeight - keyboardHeight) * (activity.inputLocationY - activity.scrollLocationY) / (activity.scrollLocationY + activity.maxScrollHeight);
			activity.scrollView.smoothScrollTo(0, scrollTo);
		}

	}

}
