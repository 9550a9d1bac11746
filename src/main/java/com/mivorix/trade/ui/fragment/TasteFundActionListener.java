/*
 * Handles taps on the wealth list header. A tap on the header opens TasteFundActivity with the
 * full taste-fund list, and a tap on the status area reopens the floating prompt for the first
 * fund.
 */
package com.mivorix.trade.ui.fragment;

import android.content.Intent;

import com.mivorix.core.model.ProductDetail;
import com.mivorix.trade.ui.activity.TasteFundActivity;
import com.mivorix.trade.ui.adapter.WealthAdapter;

import java.io.Serializable;

class TasteFundActionListener implements WealthAdapter.WealthHeaderListener {

	final FragmentMyWealth wealth;

	TasteFundActionListener(FragmentMyWealth wealth) {
		this.wealth = wealth;
	}

	@Override
	public void onHeaderClick() {
		Intent tasteFundsIntent = new Intent(wealth.getActivity(), TasteFundActivity.class);
		// The list is passed as a Serializable extra; a null list is passed as null.
		tasteFundsIntent.putExtra("tasteFunds", (Serializable) wealth.tasteFunds);
		wealth.startActivity(tasteFundsIntent);
	}

	@Override
	public void onStatusClick() {
		// With no taste funds loaded, the status tap does nothing.
		if (wealth.tasteFunds != null && wealth.tasteFunds.size() > 0) {
			ProductDetail detail = wealth.tasteFunds.get(0);
			wealth.showTasteFundPrompt(true, detail.getMaxPrincipal(), detail.getMaxInterestRate(), detail.getInterestCycle());
		}
	}
}
