/*
 * Lets the user pick an investment amount for one product, shows its terms and a yield estimate,
 * and places the order. onCreate reads the ProductInfo extra and derives minAmount and increment
 * from it, builds the views, posts a yield-calculation request and a remaining-amount request,
 * then fills the views from the product. The response handlers receive this activity; updateYield
 * and updateProductAmount read the package-visible expectedYield and productAmount fields to
 * refresh the estimate and the remaining amount. Buying needs a logged-in user: without one, the
 * login screen opens for a result and the action is resumed when it returns. goBuyStepTwo passes
 * the amount and yield texts to BuyStepTwoActivity.
 */
package com.mivorix.product.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.mivorix.core.R;
import com.mivorix.core.common.PaymentTypes;
import com.mivorix.core.common.PeriodUnits;
import com.mivorix.core.common.StreamUtils;
import com.mivorix.core.model.ProductAmount;
import com.mivorix.core.model.ProductInfo;
import com.mivorix.core.model.ProductInvestment;
import com.mivorix.core.model.UserInfo;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.session.UserSession;
import com.mivorix.core.ui.activity.BackActivity;
import com.mivorix.core.ui.activity.InputPhoneActivity;
import com.mivorix.core.ui.activity.WebBrowserActivity;
import com.mivorix.core.utils.FormatUtils;
import com.mivorix.product.ui.view.NumberFormatEditView;

public class BuyStepOneActivity extends BackActivity {
	public static final String TAG = BuyStepOneActivity.class
			.getSimpleName();

	ScrollView scrollView;
	private TextView yieldRate, securityFlag, yieldRateActivity, minimumAmount,
			term, paymentMethod;
	private TextView restAmount, amountLimit, projectSize, minIncrement;
	private NumberFormatEditView amountInput;
	private TextView labelMinYield, minYield;
	private LinearLayout maxYieldLayout;
	private TextView maxYield;
	private TextView buyNow;

	private ProductInfo product;
	/**
	 * Parsed from product strings in loadProductAmounts and truncated to whole units. Each stays 0
	 * when its string is missing or unparsable.
	 */
	private long minAmount, increment;
	private double projectSizeValue, restAmountValue;

	/**
	 * Read by updateYield; while it is null, the yield views are left untouched.
	 */
	ProductInvestment expectedYield;
	ProductAmount productAmount;

	private double raiseAmountValue;
	/**
	 * hasFloatRate is set in bindData and selects the two-value yield display. loggedIn is set
	 * after a login returns OK and makes back report RESULT_OK.
	 */
	private boolean hasFloatRate, loggedIn;
	private String minYieldText, maxYieldText;
	/**
	 * The two Y values are screen coordinates captured in onWindowFocusChanged. They are
	 * package-visible, so classes in this package that hold this activity can read them.
	 */
	int maxScrollHeight = 0;
	int inputLocationY = 0;
	int scrollLocationY = 0;

	@Override
	public String getTitleText() {
		// product is null until readExtras runs or if the extra is missing; the title then starts
		// with an empty name, e.g. "-" followed by the order-edit text.
		String productName = (product == null) ? "" : product.getProductName();
		return productName + "-" 
				+ getString(R.string.order_edit);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initHttpClient();
		// Must run before initViews, because initViews passes minAmount, which readExtras derives,
		// to amountInput.setRange.
		readExtras();
		initViews(savedInstanceState);
		// Only sends the asynchronous requests; their results arrive later, after bindData has
		// filled the static fields.
		loadData();
		// bindData calls amountInput.setText, which fires the AmountTextWatcher added in
		// initViews.
		bindData();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Runs on every focus change, gained or lost, so the stored positions follow the latest
		// layout.
		int[] inputPosition = new int[2];
		amountInput.getLocationOnScreen(inputPosition);
		inputLocationY = inputPosition[1];

		int[] scrollViewPosition = new int[2];
		scrollView.getLocationOnScreen(scrollViewPosition);
		scrollLocationY = scrollViewPosition[1];
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 50013 comes from onDetailClick and 50014 from onBuyClick; after a successful login, the
		// action the user started is resumed.
		if (requestCode == 50013 && resultCode == RESULT_OK) {
			loggedIn = true;
			openProductDetail();
		} else if(requestCode == 50014 && resultCode == RESULT_OK) {
			loggedIn = true;
			// Re-checks eligibility, because the newly logged-in user may be a non-novice barred
			// from a novice product.
			if (canBuy()) {
				UserInfo user = UserSession.getCurrentUser();
				submitOrder(user);
			}
		}
	}

	@Override
	public void onBackClick(View v) {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard before leaving so it does not stay over the previous screen.
		manager.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);

		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		if (loggedIn) {
			setResult(RESULT_OK);
			finish();
		} else {
			// With no login during this visit, back behaves normally and no result is set.
			super.onBackPressed();
		}
	}

	@Override
	public void readExtras() {
		Intent intent = getIntent();
		product = (ProductInfo) intent.getSerializableExtra("product");
		// Fills minAmount, projectSizeValue and increment from the product's string fields.
		loadProductAmounts();
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_buy_step_one_new);

		scrollView = (ScrollView) findViewById(R.id.sv_page);
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
				new KeyboardScrollListener(this));

		yieldRate = (TextView) findViewById(R.id.tv_yield_rate);
		yieldRateActivity = (TextView) findViewById(R.id.tv_yield_rate_activity);
		securityFlag = (TextView) findViewById(R.id.tv_security_flag);
		minimumAmount = (TextView) findViewById(R.id.tv_minimum_amount);
		term = (TextView) findViewById(R.id.tv_term);
		paymentMethod = (TextView) findViewById(R.id.tv_payment_method);
		restAmount = (TextView) findViewById(R.id.tv_rest_amount);
		amountLimit = (TextView) findViewById(R.id.tv_amount_limit);
		projectSize = (TextView) findViewById(R.id.tv_project_size);
		minIncrement = (TextView) findViewById(R.id.tv_min_increment);
		amountInput = (NumberFormatEditView) findViewById(R.id.et_input_amount);
		// If minInvestment could not be parsed, the lower bound is 0.
		amountInput.setRange(minAmount, NumberFormatEditView.MAX_LIMIT);
		// Registered before bindData sets the initial text, so that first setText already notifies
		// the watcher.
		amountInput.addTextChangedListener(new AmountTextWatcher(this));
		labelMinYield = (TextView) findViewById(R.id.tv_label_min_yield);
		minYield = (TextView) findViewById(R.id.tv_min_yield);
		maxYieldLayout = (LinearLayout) findViewById(R.id.ll_max_yield);
		maxYield = (TextView) findViewById(R.id.tv_max_yield);
		buyNow = (TextView) findViewById(R.id.tv_buy_now);
	}

	@Override
	public void bindData() {
		if (product != null) {
			setBarTitle(product.getProductName());
			if ("1".equals(product.getSecurityFlag())) { // 保证
				// "1" shows the badge; any other value, null included, hides it with INVISIBLE,
				// which keeps its space in the layout.
				securityFlag.setVisibility(View.VISIBLE);
			} else {
				securityFlag.setVisibility(View.INVISIBLE);
			}

			String yieldRateText = FormatUtils.formatPriceRange(
					product.getProductRate(), product.getMinUnsteadyRate(),
					product.getMaxUnsteadyRate()) + "%";
			// "%" is appended just above, so indexOf finds a match. The span shrinks everything
			// from the first "%" to the end to 60% size, e.g. the "%" in "8.5%".
			int index = yieldRateText.indexOf("%");
			if (index != -1) {
				SpannableString yieldRateSpannable = new SpannableString(yieldRateText);
				yieldRateSpannable.setSpan(new RelativeSizeSpan(0.6f), index,
						yieldRateText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				yieldRate.setText(yieldRateSpannable);
			} else {
				yieldRate.setText(yieldRateText);
			}

			String termText = "";
			// 判断期限
			if (StreamUtils.isNotBlank(product.getExtraCycle())) {
				termText = product.getProductCycle()
						+ PeriodUnits.getPeriodName(product.getCycleUnit(),
								this)
						+ "+"
						+ product.getExtraCycle()
						+ PeriodUnits.getPeriodName(
								product.getExtraCycleUnit(), this);
			} else {
				termText = product.getProductCycle()
						+ PeriodUnits.getPeriodName(product.getCycleUnit(),
								this);
			}
			term.setText(termText);

			// buildAmountText uses Long.parseLong, so a decimal string such as "100.00" is shown
			// as 0.
			minimumAmount.setText(buildAmountText(
					getString(R.string.minimun_amount_label_2),
					product.getMinInvestment()));

			// Both values fall back to 0 when their strings are missing or malformed.
			double maxInvest = 0;
			try {
				maxInvest = Double.parseDouble(product.getMaxInvestment());
			} catch (Exception e) {
			}
			double collectAmount = 0;
			try {
				collectAmount = Double.parseDouble(product.getCollectAmount());
			} catch (Exception e) {
			}

			// The per-user cap is shown only when it is positive and below the project size. For
			// example, max 50000 with size 1000000 shows the cap; max 0 or unparsable shows the
			// default text.
			if (maxInvest > 0 && maxInvest < collectAmount) {
				amountLimit
						.setText(getString(R.string.format_collect_amount, FormatUtils
								.formatCompactInteger(maxInvest)));
			} else {
				amountLimit.setText(R.string.default_collect_amount);
			}

			projectSize.setText(buildAmountText(
					getString(R.string.project_size_label),
					product.getCollectAmount()));

			paymentMethod.setText(getString(R.string.payment_method, PaymentTypes.getPaymentMethodName(
					product.getPaymentMethod(), this)));

			minIncrement
					.setText(getString(R.string.format_minimum_add_amount, FormatUtils
							.formatCompactDecimalFromString(product
									.getMinIncrement())));

			// Starts the input at the minimum investment.
			amountInput.setText(product.getMinInvestment());

			// A floating rate means a non-null min unsteady rate that differs from the max; a
			// non-null min with a null max also counts as floating.
			if (product.getMinUnsteadyRate() != null
					&& !product.getMinUnsteadyRate().equals(
							product.getMaxUnsteadyRate())) {
				hasFloatRate = true;
				maxYieldLayout.setVisibility(View.VISIBLE);
				labelMinYield.setText(getString(R.string.product_expected_min_yield));
			} else {
				hasFloatRate = false;
				maxYieldLayout.setVisibility(View.GONE);
				labelMinYield.setText(getString(R.string.product_expected_yield));
			}

			// Called only for its side effect of disabling the buy button; the result is not used
			// here.
			canBuy();
		}
	}

	/**
	 * Each estimate is amount × rate / 1000000. For example, amount 10000 with revenue "600" gives
	 * 6.0. With a floating rate the min and max unsteady revenues are added to the base revenue;
	 * otherwise maxYieldValue stays 0 and its layout is hidden.
	 */
	final void updateYield() {
		double minYieldValue = 0, maxYieldValue = 0;
		if (expectedYield != null) {
			long amount = getInputAmount();

			double yield = 0;
			try {
				yield = Double.parseDouble(expectedYield.getRevenue());
			} catch (Exception e) {
			}

			double minUnstableYield = 0;
			try {
				minUnstableYield = Double.parseDouble(expectedYield
						.getMinUnsteadyRevenue());
			} catch (Exception e) {
			}
			double maxUnstableYield = 0;
			try {
				maxUnstableYield = Double.parseDouble(expectedYield
						.getMaxUnsteadyRevenue());
			} catch (Exception e) {
			}

			if (hasFloatRate) {
				maxYieldValue = amount
						* (yield + maxUnstableYield)
						/ 1000000;
				minYieldValue = amount
						* (yield + minUnstableYield)
						/ 1000000;

			} else {
				minYieldValue = amount * yield	/ 1000000;
			}
			// These texts are kept for goBuyStepTwo and stay null until expectedYield is
			// available.
			minYieldText = FormatUtils.formatGroupedDecimal(minYieldValue);
			maxYieldText = FormatUtils.formatGroupedDecimal(maxYieldValue);
			minYield.setText(minYieldText);
			maxYield.setText(maxYieldText);
		}
	}

	@Override
	public void loadData() {
		if (product != null) {
			// Asks for the calculation with an empty purchase amount and an empty coupon.
			requestCalProduct(product.getProductId(), "", "");
			requestRestAmount(product.getProductId());
		}
	}

	public void onDetailClick(View v) {
		UserInfo user = UserSession.getCurrentUser();
		if (user == null) {
			goLoginForResult(50013);
		} else {
			openProductDetail();
		}
	}

	public void onMinusClick(View v) {
		// Steps by the product's minimum increment, which is 0 if that string could not be parsed.
		amountInput.decrement(increment);
	}

	public void onAddClick(View v) {
		amountInput.increment(increment);
	}

	/**
	 * Strips grouping commas, so "12,000" gives 12000. Empty text or a decimal such as "1.5" fails
	 * Long.parseLong and gives 0.
	 */
	private long getInputAmount() {
		String numText = amountInput.getText().toString().replaceAll(",", "");
		long num = 0;
		try {
			num = Long.parseLong(numText);
		} catch (Exception e) {
		}
		return num;
	}

	/**
	 * The (long) casts truncate, so "100.50" becomes 100. A field that fails to parse keeps its
	 * earlier value, which is 0 on first use.
	 */
	private void loadProductAmounts() {
		if (product != null) {
			try {
				minAmount = (long) Double.parseDouble(product
						.getMinInvestment());
			} catch (Exception e) {
			}
			try {
				projectSizeValue = Double.parseDouble(product
						.getCollectAmount());
			} catch (Exception e) {
			}
			try {
				increment = (long) Double.parseDouble(product
						.getMinIncrement());
			} catch (Exception e) {
			}
		}
	}

	/**
	 * A value that fails to parse keeps its previous value; only the remaining amount is shown.
	 */
	final void updateProductAmount() {
		if (productAmount != null) {
			try {
				projectSizeValue = Double.parseDouble(productAmount
						.getCollectAmount());
			} catch (Exception e) {
			}
			try {
				raiseAmountValue = Double.parseDouble(productAmount
						.getRaiseAmount());
			} catch (Exception e) {
			}
			try {
				restAmountValue = Double.parseDouble(productAmount
						.getRestAmount());
			} catch (Exception e) {
			}

			String amountText = FormatUtils
					.formatCompactGrouped(restAmountValue);
			restAmount.setText(amountText);
		}

	}

	public void onBuyClick(View v) {
		long amount = getInputAmount();
		// An amount of 0 (empty or unparsable input) is ignored with no message.
		if (amount > 0) {
			UserInfo user = UserSession.getCurrentUser();
			if (user == null) {
				goLoginForResult(50014);
			} else {
				submitOrder(user);
			}
		}
	}

	private boolean canBuy() {
		UserInfo user = UserSession.getCurrentUser();
		// With no user logged in, the novice rule is skipped here; it is checked again after login
		// through request 50014.
		if (user != null && !user.isNovice() && product.isNovice()) {
			buyNow.setEnabled(false);
			return false;
		}
		if (!product.isSale()) {
			buyNow.setEnabled(false);
			return false;
		} else {
			return true;
		}
	}

	private void submitOrder(UserInfo user) {
		// Sends the amount as plain digits from getInputAmount and an empty coupon id.
		if (user != null && product != null) {
			requestAddOrder(user.getUserId(), product.getProductId(), "",
					String.valueOf(getInputAmount()));
		}
	}

	/**
	 * Login starts at the phone-input screen; its result comes back to onActivityResult with the
	 * given code.
	 */
	private void goLoginForResult(int requestCode) {
		Intent intent = new Intent(this, InputPhoneActivity.class);
		startActivityForResult(intent, requestCode);
	}

	private void openProductDetail() {
		Intent intent = new Intent(this, WebBrowserActivity.class);
		intent.putExtra("title", getString(R.string.product_detail));
		// product must be non-null here; both callers reach this only after the product was
		// loaded.
		intent.putExtra("url", product.getCashDescUrl());
		startActivity(intent);
	}

	/**
	 * The extra keys match those read by BuyStepTwoActivity.readExtras; the yield texts are null
	 * if no yield estimate was ever computed.
	 */
	void goBuyStepTwo(String orderId) {
		Intent intent = new Intent(this, BuyStepTwoActivity.class);
		if (product != null) {
			intent.putExtra("product_name", product.getProductName());
		}
		intent.putExtra("amount", String.valueOf(getInputAmount()));
		intent.putExtra("minYield", minYieldText);
		intent.putExtra("maxYield", maxYieldText);
		intent.putExtra("hasFloatRate", hasFloatRate);
		intent.putExtra("order_id", orderId);
		startActivity(intent);
	}

	/**
	 * The amount must be an integer string; any other text is shown as 0.
	 */
	private StringBuilder buildAmountText(String label, String amount) {
		long amountNum = 0;
		try {
			amountNum = Long.parseLong(amount);
		} catch (Exception e) {
		}
		return new StringBuilder().append(label).append(FormatUtils
				.formatCompactDecimal(amountNum));
	}

	/* HTTP API */

	private void requestCalProduct(String productId, String purchaseAmount,
			String couponId) {
		// Uses the shared client that onCreate sets up with initHttpClient before any request, and
		// sets a 30-second timeout on it.
		AsyncHttpClient client = getHttpClient();
		client.setTimeout(30 * 1000);
		String parameters = ApiRequests.buildCalProductRequest(productId,
				purchaseAmount, couponId);
		// The parameters are signed and posted; the handler receives this activity to deliver the
		// result.
		client.post(this, ApiRequests.getBaseUrl() + "/api/calProduct/get.json",
				ApiRequests.buildSignedParams(parameters),
				new BuyStepOneCalProductHandler(this));
	}

	private void requestRestAmount(String productId) {
		AsyncHttpClient client = getHttpClient();
		client.setTimeout(30 * 1000);
		String parameters = ApiRequests.buildProductDetailRequest(productId);
		client.post(this, ApiRequests.getBaseUrl() + "/api/product/restAmount.json",
				ApiRequests.buildSignedParams(parameters),
				new BuyStepOneRestAmountHandler(this));
	}

	private void requestAddOrder(String userId, String productId,
			String couponId, String amount) {
		AsyncHttpClient client = getHttpClient();
		client.setTimeout(30 * 1000);
		String parameters = ApiRequests.buildCouponOrderRequest(userId,
				productId, couponId, amount);
		// The handler receives this activity, which exposes goBuyStepTwo for the next step.
		client.post(this, ApiRequests.getBaseUrl() + "/api/order/add.json",
				ApiRequests.buildSignedParams(parameters),
				new BuyStepOneAddOrderHandler(this));
	}
}
