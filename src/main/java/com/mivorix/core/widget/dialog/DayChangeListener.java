/*
 * Day wheel change handler for ChangeBirthDialog: it enlarges the selected item's text and stores
 * its value in the dialog's day field, which the sure button reports.
 */
package com.mivorix.core.widget.dialog;

import com.mivorix.core.wheel.widget.views.OnWheelChangedListener;
import com.mivorix.core.wheel.widget.views.WheelView;

//天
class DayChangeListener implements OnWheelChangedListener {

    DayChangeListener(ChangeBirthDialog dialog) {
		this.dialog = dialog;
	}

	final ChangeBirthDialog dialog;

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// 更新字体大小
		String currentText = (String) dialog.dayAdapter.getItemText(wheel.getCurrentItem());
		dialog.updateTextSizes(currentText, dialog.dayAdapter);
		dialog.day = dialog.dayAdapter.getItemValue(wheel.getCurrentItem());
	}
}
