/*
 * Closes the taste-fund prompt by hiding the fragment's float view, with no other effect.
 */
package com.mivorix.trade.ui.fragment;

import android.view.View;

class PromptCloseListener implements View.OnClickListener {

	final FragmentMyWealth wealth;

	PromptCloseListener(FragmentMyWealth wealth) {
		this.wealth = wealth;
	}

	@Override
	public void onClick(View view) {
		wealth.setFloatVisible(false);
	}
}
