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
		// counter keeps the tallest scroll view height seen, so it stands for the height with no
		// keyboard.
		if (activity.scrollView.getHeight() > activity.counter) {
			activity.counter = activity.scrollView.getHeight();
		}
		int lostIt = activity.counter - activity.scrollView.getHeight(); // 键盘所占大小
		// Only scrolls when the lost height exceeds 100 and the input sits below the scroll view's
		// top.
		if (lostIt > 100 && activity.inputLocationY > 0 && activity.inputLocationY > activity.scrollLocationY) {
			// Integer math, e.g. counter 1800, height 1000, input 1500, scroll 200: 1000 * 1300 /
			// 2000 = 650.
			int scrollTo = (activity.counter - lostIt) * (activity.inputLocationY - activity.scrollLocationY) / (activity.scrollLocationY + activity.counter);
			activity.scrollView.smoothScrollTo(0, scrollTo);
		}

	}

}
