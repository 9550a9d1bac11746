/*
 * Year wheel change handler for ChangeBirthDialog: it stores the new year, recomputes the month
 * limit and rebuilds the month wheel from its first item.
 */
package com.mivorix.core.widget.dialog;

import com.mivorix.core.wheel.widget.views.OnWheelChangedListener;
import com.mivorix.core.wheel.widget.views.WheelView;

//年
class YearChangeListener implements OnWheelChangedListener {

    YearChangeListener(ChangeBirthDialog dialog) {
		this.dialog = dialog;
	}

	final ChangeBirthDialog dialog;

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// 更新字体大小
		String currentText = (String) dialog.yearAdapter.getItemText(wheel.getCurrentItem());
		dialog.updateTextSizes(currentText, dialog.yearAdapter);
		dialog.year = dialog.yearAdapter.getItemValue(wheel.getCurrentItem());
		// 改变最大月份
		dialog.getYearIndex(dialog.year);

		// 月
		dialog.populateMonths(dialog.maxMonth);
		// getYearIndex above is called only to recompute maxMonth, so the month list runs 1 to 12
		// for a past year and stops at the current month for this year.
		dialog.monthAdapter = dialog.new DateWheelAdapter(dialog.context, dialog.months, 0,
				dialog.selectedTextSize, dialog.normalTextSize, "月");
		dialog.monthWheel.setVisibleItems(5);
		dialog.monthWheel.setViewAdapter(dialog.monthAdapter);
		dialog.monthWheel.setCurrentItem(0);
	}
}
