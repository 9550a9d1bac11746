/*
 * Keeps the step-two activity's next button enabled only while the agreement box is checked, so
 * going on needs the box ticked.
 */
package com.mivorix.product.ui.activity;

import android.widget.CompoundButton;

class BuyStepTwoAgreeCheckListener implements CompoundButton.OnCheckedChangeListener {

	/**
	 * nextButton is read on every change, so it must exist before the box can be toggled.
	 */
	final BuyStepTwoActivity activity;

	BuyStepTwoAgreeCheckListener(BuyStepTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The next button is enabled exactly while the box is checked.
		if (isChecked) {
			activity.nextButton.setEnabled(true);
		} else {
			activity.nextButton.setEnabled(false);
		}
	}
}
