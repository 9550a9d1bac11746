/*
 * Shows the product name and purchased amount, both read from extras, after a successful purchase.
 * Back is disabled, and OK opens MainActivity with a tab extra.
 */
package com.mivorix.product.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivorix.core.R;
import com.mivorix.core.ui.activity.BackActivity;
import com.mivorix.core.ui.activity.MainActivity;
import com.mivorix.core.utils.FormatUtils;

public class BuySuccessActivity extends BackActivity {
	public static final String TAG = BuySuccessActivity.class.getSimpleName();

	private TextView nameText, amountText;
	private String productName, amount;

	@Override
	public String getTitleText() {
		String name = (productName == null) ? "" : productName;
		return name + "-" + getString(R.string.title_buy_success);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readExtras();
		initViews(savedInstanceState);
		loadData();
		bindData();
	}

	@Override
	public void readExtras() {
		Intent intent = getIntent();
		productName = intent.getStringExtra("product_name");
		amount = intent.getStringExtra("amount");
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_buy_success);
		setTitleRes(R.string.title_buy_success);
		// Together with the empty onBackPressed, this leaves OK as the only way off this screen.
		hideBackButton();

		nameText = (TextView) findViewById(R.id.tv_name);
		amountText = (TextView) findViewById(R.id.tv_amount);
	}

	@Override
	public void bindData() {
		nameText.setText(productName);
		// The digits-only amount string is grouped, and the currency word is appended after it.
		amountText.setText(FormatUtils.formatGroupedIntegerFromString(amount)
				+ getString(R.string.yuan));
	}

	@Override
	public void loadData() {
	}

	/**
	 * The empty body swallows the back key, so nothing happens when it is pressed.
	 */
	@Override
	public void onBackPressed() {
	}

	public void onOkClick(View v) {
		Intent intent = new Intent(this, MainActivity.class);
		// MainActivity receives this "show_tab" value.
		intent.putExtra("show_tab", "com.rfwealth.mywealth");
		startActivity(intent);
	}

}
