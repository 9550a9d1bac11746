/*
 * Confirms the taste-fund prompt: hides the float view and switches the host, which must be a
 * MainActivity, to its products tab.
 */
package com.mivorix.trade.ui.fragment;

import android.view.View;

import com.mivorix.core.ui.activity.MainActivity;

class PromptOkListener implements View.OnClickListener{

	final FragmentMyWealth wealth;

	PromptOkListener(FragmentMyWealth wealth) {
		this.wealth = wealth;
	}

	@Override
	public void onClick(View view) {
		wealth.setFloatVisible(false);
		((MainActivity) wealth.getActivity()).selectProductsTab();
	}
}
