/*
 * afterTextChanged runs once each edit has been applied, so the text already holds the new amount
 * when updateYield is called.
 */
package com.mivorix.product.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Every edit to the watched text calls updateYield on the activity; the other two
 * callbacks do nothing.
 */
class AmountTextWatcher implements TextWatcher {

	final BuyStepOneActivity activity;

	AmountTextWatcher(BuyStepOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.updateYield();
	}
}
