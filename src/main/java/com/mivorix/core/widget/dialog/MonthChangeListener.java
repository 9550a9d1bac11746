/*
 * Month wheel change handler for ChangeBirthDialog: it stores the new month, recomputes the day
 * limit and rebuilds the day wheel from its first item.
 */
package com.mivorix.core.widget.dialog;

import com.mivorix.core.wheel.widget.views.OnWheelChangedListener;
import com.mivorix.core.wheel.widget.views.WheelView;

//月
class MonthChangeListener implements OnWheelChangedListener {

    MonthChangeListener(ChangeBirthDialog dialog) {
		this.dialog = dialog;
	}

	final ChangeBirthDialog dialog;

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// 更新字体大小
		String currentText = (String) dialog.monthAdapter.getItemText(wheel.getCurrentItem());
		dialog.updateTextSizes(currentText, dialog.monthAdapter);
		dialog.month = dialog.monthAdapter.getItemValue(wheel.getCurrentItem());

		// 改变最大日
		dialog.getMonthIndex(dialog.month);
		
		// 天
		dialog.populateDays(dialog.maxDay);
		// getMonthIndex above is called only to recompute maxDay, so populateDays fills 1 to
		// maxDay for the new month, for example 29 for February in a leap year.
		dialog.dayAdapter = dialog.new DateWheelAdapter(dialog.context, dialog.days, 0,
				dialog.selectedTextSize, dialog.normalTextSize, "日");
		dialog.dayWheel.setVisibleItems(5);
		dialog.dayWheel.setViewAdapter(dialog.dayAdapter);
		dialog.dayWheel.setCurrentItem(0);
	}
}
