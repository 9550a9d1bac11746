/*
 * Year wheel scroll handler for ChangeBirthDialog: it ignores the start and reapplies the selected
 * and normal text sizes once scrolling finishes.
 */
package com.mivorix.core.widget.dialog;

import com.mivorix.core.wheel.widget.views.OnWheelScrollListener;
import com.mivorix.core.wheel.widget.views.WheelView;

//年
class YearScrollListener implements OnWheelScrollListener {
    YearScrollListener(ChangeBirthDialog dialog) {
		this.dialog = dialog;
	}

	public void onScrollingStarted(WheelView wheel) {

	}

	public void onScrollingFinished(WheelView wheel) {
		// 更新字体大小
		String currentText = (String) dialog.yearAdapter.getItemText(wheel.getCurrentItem());
		dialog.updateTextSizes(currentText, dialog.yearAdapter);
	}

	final ChangeBirthDialog dialog;
}
