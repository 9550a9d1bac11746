/*
 * Drives the product and purchase screens under Robolectric. Each test builds activities, taps
 * their views, waits with waitUntil for server replies, then reads what the screens show and which
 * intents they start. Every activity is built on its own, so a result reaches its caller only when
 * the test passes it on with receiveResult, as orderAfterLogin and addCard do. The helpers chain
 * in a fixed order: openRecommendedProduct reaches step 1, orderAfterLogin registers and places
 * the order, and openStepTwo builds step 2. After that, addCard and resendPayCode bind a card and
 * ask for the pay code. Login lives in UserSession, so once a helper logs in, the screens after it
 * see the user as logged in.
 */
package com.mivorix.product;

import static com.mivorix.core.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivorix.core.BackendTestCase;
import com.mivorix.core.R;
import com.mivorix.core.RFApplication;
import com.mivorix.core.model.BankAccount;
import com.mivorix.core.model.ProductInfo;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.session.UserSession;
import com.mivorix.core.ui.activity.AddCardActivity;
import com.mivorix.core.ui.activity.InputPhoneActivity;
import com.mivorix.core.ui.activity.MainActivity;
import com.mivorix.core.ui.activity.MyCardActivity;
import com.mivorix.core.ui.activity.SelectBankActivity;
import com.mivorix.core.ui.activity.WebBrowserActivity;
import com.mivorix.core.widget.dialog.PayDialog;
import com.mivorix.product.ui.activity.BuyFailedActivity;
import com.mivorix.product.ui.activity.BuyStepOneActivity;
import com.mivorix.product.ui.activity.BuyStepTwoActivity;
import com.mivorix.product.ui.activity.BuySuccessActivity;
import com.mivorix.product.ui.activity.ProductDetailActivity;
import com.mivorix.product.ui.fragment.FragmentProducts;
import com.mivorix.product.ui.fragment.FragmentRecommend;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The product and purchase jobs (jobs J5-J10, J22, J32) driven through the app's screens
 * against the backend stand-in.
 */
public class BuyJobsTest extends BackendTestCase {

	/**
	 * Checks the Recommend tab's figures and that the ad image reached both the view and the
	 * loader's disk cache. It also checks where each ad tap leads and that the buy button follows
	 * the product's status.
	 */
	@Test
	public void recommendTabShowsTheAdsAndTheRecommendedProduct() throws Exception {
		// the image loader is a process-wide singleton: start it afresh so that the ad images come
		// from the backend, not from an earlier test's memory cache
		ImageLoader.getInstance().destroy();
		// After destroy the loader has no configuration, so initImageLoader must run before
		// MainActivity asks it for images.
		RFApplication.initImageLoader(RuntimeEnvironment.getApplication());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView name = main.findViewById(R.id.tv_name);
		ViewPager ads = main.findViewById(R.id.vp_ads);
		// Waits for the product name, at least one ad page and every page's spinner to hide, so
		// the image assertions below don't race the image loads.
		waitUntil(() -> name.getText().length() > 0 && ads.getChildCount() > 0
				&& spinnersHidden(ads));
		print("Recommend", main);
		assertEquals("新手专享 30天", name.getText().toString());
		assertEquals("8.00%", text(main, R.id.tv_yield_rate));
		assertNotNull(((android.widget.ImageView) ads.getChildAt(0).findViewById(R.id.iv_ad)).getDrawable());
		// The disk cache is keyed by the full URL built from the API base, so a non-empty entry
		// shows the image was fetched from the server.
		assertTrue(ImageLoader.getInstance().getDiskCache().get(ApiRequests.getBaseUrl() + "/files/ad1.png").length() > 0);
		assertEquals("期限 30天", text(main, R.id.tv_term));
		assertEquals("100元起投", text(main, R.id.tv_minimum_amount));
		assertEquals("立即购买", text(main, R.id.tv_buy_text));
		assertEquals(View.VISIBLE, main.findViewById(R.id.index_ads).getVisibility());

		// the first ad (item 10000 % 2) has a detail page; the second has none
		ads.getChildAt(0).performClick();
		Intent web = started(main);
		assertEquals(WebBrowserActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("新手专享 年化10%", web.getStringExtra("title"));
		assertTrue(web.getStringExtra("url").endsWith("/files/guide.html"));
		// Item 10001 is odd, so it shows the second ad. Jumping without smooth scrolling and then
		// idling settles the pager before currentPage is tapped.
		ads.setCurrentItem(10001, false);
		idle();
		currentPage(ads).performClick();
		// An ad without a detail page queues no activity at all.
		assertNull(shadowOf(main).getNextStartedActivity());

		main.findViewById(R.id.ll_buy_now).performClick();
		ShadowActivity.IntentForResult buy = startedFor(main);
		assertEquals(BuyStepOneActivity.class.getName(), buy.intent.getComponent().getClassName());
		// The tab's fragment started step 1 for a result, and the support library packs a fragment
		// index into the high 16 bits of the request code. Masking with 0xffff leaves the
		// fragment's own code, 50000.
		assertEquals(50000, buy.requestCode & 0xffff);
		ProductInfo product = (ProductInfo) buy.intent.getSerializableExtra("product");
		assertEquals("P1001", product.getProductId());

		// a reload that brings the product back on sale enables the button again
		FragmentRecommend recommend = (FragmentRecommend) main.getSupportFragmentManager().findFragmentByTag(MainActivity.ACTION_RECOMMEND);
		// showProduct is called directly with the same object: status 0 disables the buy button
		// and status 1 enables it again.
		product.setStatus(0);
		recommend.showProduct(product);
		assertFalse(main.findViewById(R.id.ll_buy_now).isEnabled());
		product.setStatus(1);
		recommend.showProduct(product);
		assertTrue(main.findViewById(R.id.ll_buy_now).isEnabled());
	}

	/**
	 * Flat list positions here are 0 and 2 for the group headers and 1, 3, 4, 5 for products. Row
	 * 4 is not yet on sale and row 5 is sold out.
	 */
	@Test
	public void productListGroupsByTypeSortsByPriorityAndOpensOnlyProductsOnSale() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tv_main_tab_2).performClick();
		idle();
		ExpandableListView list = main.findViewById(R.id.elv_list);
		waitUntil(() -> list.getExpandableListAdapter().getGroupCount() > 0);
		// A second of main-looper time lets delayed list work finish before the rows are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		print("Products", list);
		assertEquals("[新手专区, 新手专享 30天, 稳盈系列, 稳盈宝 3个月, 稳盈宝 6个月, 稳盈宝 12个月]", rows(list).toString());
		assertEquals("立即购买", rowText(list, 1, R.id.tv_buy_button));
		assertEquals("敬请期待", rowText(list, 4, R.id.tv_buy_button));
		assertEquals("已售罄", rowText(list, 5, R.id.tv_buy_button));

		// a product on sale (and a sold-out one) opens step 1; one not yet on sale does not
		clickRow(list, 4);
		assertNull(shadowOf(main).getNextStartedActivity());
		clickRow(list, 3);
		Intent buy = started(main);
		assertEquals(BuyStepOneActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals("P2001", ((ProductInfo) buy.getSerializableExtra("product")).getProductId());
		// its step 1 shows the floating rate's lowest and highest yields (6.5% + 0..1.5% over 90 days)
		BuyStepOneActivity stepOne = Robolectric.buildActivity(BuyStepOneActivity.class, buy).setup().get();
		waitUntil(() -> text(stepOne, R.id.tv_max_yield).length() > 0);
		// The two yields trace as 1000 × 6.5% × 90 / 365 = 16.03 and 1000 × 8% × 90 / 365 = 19.73,
		// which fits an opening amount of 1000.
		assertEquals("6.50~8.00%", text(stepOne, R.id.tv_yield_rate));
		assertEquals("单笔投资上限不限", text(stepOne, R.id.tv_amount_limit));
		assertEquals("预期最低收益： 16.03 19.73", text(stepOne, R.id.tv_label_min_yield) + " "
				+ text(stepOne, R.id.tv_min_yield) + " " + text(stepOne, R.id.tv_max_yield));
		// A sold-out row still opens step 1, here for P2003.
		clickRow(list, 5);
		assertEquals("P2003", ((ProductInfo) started(main, BuyStepOneActivity.class).getSerializableExtra("product")).getProductId());

		// pull to refresh (the layout's listener, as its gesture ends) asks again and stops
		// spinning a second after the reply
		SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_container);
		// The refresh listener is read from SwipeRefreshLayout's private mListener field and
		// called directly; no touch gesture is simulated.
		java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
		// The first wait sees the app start the spinner. The loop then advances the clock 100 ms
		// per check until the spinner stops.
		waitUntil(swipe::isRefreshing);
		waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return !swipe.isRefreshing();
		});

		// rows come sorted by priority, groups by series priority, whatever order the server sends
		FragmentProducts fragment = (FragmentProducts) main.getSupportFragmentManager().findFragmentByTag("com.rfwealth.products");
		java.lang.reflect.Field field = FragmentProducts.class.getDeclaredField("products");
		field.setAccessible(true);
		// A reversed copy is stored, so the list the fragment held keeps its order and only the
		// field points elsewhere. initViews then rebuilds the rows from it.
		List<ProductInfo> reversed = new ArrayList<>((List<ProductInfo>) field.get(fragment));
		Collections.reverse(reversed);
		field.set(fragment, reversed);
		fragment.initViews();
		idle();
		// The same six rows as before show that the grouping and sorting happen on the client.
		assertEquals("[新手专区, 新手专享 30天, 稳盈系列, 稳盈宝 3个月, 稳盈宝 6个月, 稳盈宝 12个月]", rows(list).toString());
	}

	/**
	 * Starts logged out and ends logged in, because orderAfterLogin registers midway. The later
	 * details tap relies on that.
	 */
	@Test
	public void buyStepOneShowsTheTermsRecomputesTheYieldAndPlacesTheOrderAfterLogin() throws Exception {
		BuyStepOneActivity stepOne = openRecommendedProduct();
		print("BuyStepOne", stepOne);
		assertEquals("8.00%", text(stepOne, R.id.tv_yield_rate));
		assertEquals("30天", text(stepOne, R.id.tv_term));
		assertEquals("起投金额：100", text(stepOne, R.id.tv_minimum_amount));
		assertEquals("单笔投资上限1万元", text(stepOne, R.id.tv_amount_limit));
		assertEquals("项目规模：100万", text(stepOne, R.id.tv_project_size));
		assertEquals("还款方式：到期一次还本付息", text(stepOne, R.id.tv_payment_method));
		assertEquals("递增金额100元", text(stepOne, R.id.tv_min_increment));
		assertEquals("100.00万", text(stepOne, R.id.tv_rest_amount));
		assertEquals(View.GONE, stepOne.findViewById(R.id.ll_max_yield).getVisibility());

		// 10% a year over 30 days: 8219.18 per million
		assertEquals("100", text(stepOne, R.id.et_input_amount));
		assertEquals("0.82", text(stepOne, R.id.tv_min_yield));
		// Each ＋ adds the 100 increment and each － takes it away, and the yield is recomputed
		// every time.
		click(stepOne, "＋");
		click(stepOne, "＋");
		assertEquals("300", text(stepOne, R.id.et_input_amount));
		assertEquals("2.47", text(stepOne, R.id.tv_min_yield));
		click(stepOne, "－");
		assertEquals("200", text(stepOne, R.id.et_input_amount));
		assertEquals("1.64", text(stepOne, R.id.tv_min_yield));
		type(stepOne, R.id.et_input_amount, "12345");
		assertEquals("12,345", text(stepOne, R.id.et_input_amount));
		assertEquals("101.47", text(stepOne, R.id.tv_min_yield));
		// the grouping stays a comma whatever the device's locale
		Locale locale = Locale.getDefault();
		// The German locale groups with a dot, so this catches a formatter that follows the
		// default locale.
		Locale.setDefault(Locale.GERMANY);
		try {
			type(stepOne, R.id.et_input_amount, "2345");
			assertEquals("2,345", text(stepOne, R.id.et_input_amount));
		} finally {
			// Restored in finally so that a failed assertion doesn't leave the German locale set
			// for later tests.
			Locale.setDefault(locale);
		}
		// An amount below the 100 minimum is raised to 100, and － at the minimum leaves it there.
		type(stepOne, R.id.et_input_amount, "50");
		assertEquals("100", text(stepOne, R.id.et_input_amount));
		click(stepOne, "－");
		assertEquals("100", text(stepOne, R.id.et_input_amount));

		// logged out, the details ask for login first
		click(stepOne, stepOne.getString(R.string.product_detail));
		ShadowActivity.IntentForResult login = startedFor(stepOne, InputPhoneActivity.class);
		// Details start the login with 50013, while buy uses 50014 in orderAfterLogin. The code is
		// read unmasked because the activity itself started it.
		assertEquals(50013, login.requestCode);

		Intent stepTwo = orderAfterLogin(stepOne);
		assertEquals("新手专享 30天", stepTwo.getStringExtra("product_name"));
		assertEquals("100", stepTwo.getStringExtra("amount"));
		// The minimum yield passed on is step 1's figure for 100: 100 × 10% × 30 / 365 = 0.82.
		assertEquals("0.82", stepTwo.getStringExtra("minYield"));
		assertFalse(stepTwo.getBooleanExtra("hasFloatRate", true));
		assertNotNull(stepTwo.getStringExtra("order_id"));

		// logged in now, the details open at once; back reports the login to the caller
		click(stepOne, stepOne.getString(R.string.product_detail));
		Intent web = started(stepOne);
		assertEquals(WebBrowserActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("url").endsWith("/files/guide.html"));
		stepOne.onBackPressed();
		// Back after a login made here finishes with RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(stepOne).getResultCode());
	}

	@Test
	public void buyStepTwoAddsACardAgreesAndPaysWithTheSmsCode() throws Exception {
		BuyStepTwoActivity stepTwo = openStepTwo();
		print("BuyStepTwo", stepTwo);
		assertEquals("100", text(stepTwo, R.id.tv_amount));
		assertEquals("0.82", text(stepTwo, R.id.tv_min_yield));
		// A new user has no pay account, so the bank row shows the add-card label.
		assertEquals("添加银行卡", text(stepTwo, R.id.tv_bank_name));

		// the agreement page comes from the server with the signed parameters
		click(stepTwo, "协议详情");
		Intent agreement = started(stepTwo, WebBrowserActivity.class);
		assertEquals("协议详情", agreement.getStringExtra("title"));
		String url = agreement.getStringExtra("url");
		// The agreement URL carries the signed request in its data parameter, and fetch really
		// loads it, so the page text comes from the server.
		assertTrue(url, url.contains("/api/order/protocol.do?data="));
		assertTrue(fetch(url).contains("<h3>投资服务协议</h3>"));

		// next waits for the agreement, then for a card
		assertFalse(stepTwo.findViewById(R.id.tv_next).isEnabled());
		((CompoundButton) stepTwo.findViewById(R.id.cb_agree)).setChecked(true);
		// Once the box is checked, next is allowed but refused with a toast until a card exists.
		assertEquals("请先添加银行卡", toastAfter(() -> click(stepTwo, "下一步")));

		addCard(stepTwo);
		assertEquals("中国工商银行", text(stepTwo, R.id.tv_bank_name));
		PayDialog pay = resendPayCode(stepTwo);
		// The backend records each SMS code by phone and purpose, so the test reads the code that
		// was sent.
		String code = backend.lastSmsCode("13912345678", "pay");

		// a wrong code is refused with the server's message; the right one pays
		((EditText) pay.findViewById(R.id.et_captcha)).setText(code.equals("111111") ? "222222" : "111111");
		assertEquals("短信验证码错误", toastAfter(pay.findViewById(R.id.tv_confirm)::performClick));
		// A refused code leaves step 2 open, and next is tapped again before the right code goes
		// in.
		assertFalse(stepTwo.isFinishing());
		click(stepTwo, "下一步");
		((EditText) pay.findViewById(R.id.et_captcha)).setText(code);
		pay.findViewById(R.id.tv_confirm).performClick();
		Intent success = started(stepTwo, BuySuccessActivity.class);
		// Paying finishes step 2 with RESULT_OK for its caller and opens the success screen.
		assertTrue(stepTwo.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(stepTwo).getResultCode());

		BuySuccessActivity done = Robolectric.buildActivity(BuySuccessActivity.class, success).setup().get();
		print("BuySuccess", done);
		assertEquals("新手专享 30天", text(done, R.id.tv_name));
		assertEquals("100元", text(done, R.id.tv_amount));
		done.onBackPressed();
		// Back is swallowed on the success screen; only the OK button leaves it.
		assertFalse(done.isFinishing());
		click(done, done.getString(R.string.ok));
		// MainActivity is singleTask: the running one gets the intent and shows My wealth
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		home.newIntent(started(done, MainActivity.class));
		idle();
		assertTrue(((CheckedTextView) home.get().findViewById(R.id.tv_main_tab_3)).isChecked());
		assertTrue(home.get().getSupportFragmentManager().findFragmentByTag("com.rfwealth.mywealth").isVisible());
	}

	/**
	 * The checks come in a fixed order: name, ID number, bank, card number, phone. Each refusal
	 * shows one toast, and the screen stays open.
	 */
	@Test
	public void addCardChecksEachFieldAndPicksTheBankFromTheList() throws Exception {
		BuyStepTwoActivity stepTwo = openStepTwo();
		((View) stepTwo.findViewById(R.id.tv_bank_name).getParent()).performClick();
		ShadowActivity.IntentForResult open = startedFor(stepTwo, AddCardActivity.class);
		assertEquals(50012, open.requestCode);
		AddCardActivity addCard = Robolectric.buildActivity(AddCardActivity.class, open.intent).setup().get();
		assertFalse(addCard.findViewById(R.id.tv_next).isEnabled());
		((CompoundButton) addCard.findViewById(R.id.cb_agree)).setChecked(true);
		assertEquals("请输入持卡人姓名", nextRefused(addCard));
		type(addCard, R.id.et_card_holder_name, "张三");
		assertEquals("请输入身份证号", nextRefused(addCard));
		type(addCard, R.id.et_card_id_card, "1101011990010112");
		// A 16-digit ID number is refused, and the 18-digit one after it passes.
		assertEquals("身份证号格式不正确", nextRefused(addCard));
		type(addCard, R.id.et_card_id_card, "110101199001011234");
		assertEquals("请选择银行", nextRefused(addCard));

		((View) addCard.findViewById(R.id.tv_bank_name).getParent()).performClick();
		ShadowActivity.IntentForResult pick = startedFor(addCard, SelectBankActivity.class);
		// SelectBank is started by the activity itself, so its code needs no mask.
		assertEquals(50003, pick.requestCode);
		SelectBankActivity banks = Robolectric.buildActivity(SelectBankActivity.class, pick.intent).setup().get();
		ListView list = banks.findViewById(R.id.lv_list);
		waitUntil(() -> list.getAdapter().getCount() == 13);
		// populateItems makes the list create its rows, so getChildAt below returns real row
		// views.
		shadowOf(list).populateItems();
		print("SelectBank", list);
		// A bank row shows its single and daily limits on separate lines, or one line when it has
		// no limit.
		assertEquals("中国邮政储蓄银行\n单笔限额50000元\n单日限额200000元\n", screenText(list.getChildAt(0)));
		assertEquals("招商银行\n无限额\n", screenText(list.getChildAt(9)));
		shadowOf(list).performItemClick(1);
		assertTrue(banks.isFinishing());
		// The picker's result is handed to AddCard by hand, because separately built activities
		// don't pass results on.
		shadowOf(addCard).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
		assertEquals("中国工商银行", text(addCard, R.id.tv_bank_name));
		// The bank warning hides once a bank is chosen.
		assertEquals(View.INVISIBLE, addCard.findViewById(R.id.tv_bank_warm).getVisibility());

		assertEquals("请输入银行卡号", nextRefused(addCard));
		type(addCard, R.id.et_card_num, "62220212345678");
		// A 14-digit card number is refused, and the 16-digit one is accepted. Likewise a 10-digit
		// phone is refused and the 11-digit one accepted.
		assertEquals("银行卡号格式不正确", nextRefused(addCard));
		type(addCard, R.id.et_card_num, "6222021234567890");
		assertEquals("请输入银行预留手机号", nextRefused(addCard));
		type(addCard, R.id.et_bank_mobile, "1391234567");
		assertEquals("手机号格式不正确", nextRefused(addCard));
		type(addCard, R.id.et_bank_mobile, "13912345678");
		click(addCard, "下一步");
		assertTrue(addCard.isFinishing());
		// The result extra curPayAccount carries every field typed here, plus the bank code ICBC
		// of the picked row 1.
		BankAccount account = (BankAccount) shadowOf(addCard).getResultIntent().getSerializableExtra("curPayAccount");
		assertEquals("ICBC 6222021234567890 13912345678 110101199001011234 张三", account.getBankCode() + " "
				+ account.getAccountNo() + " " + account.getBankMobilePhone() + " " + account.getCardholderCertiCode()
				+ " " + account.getCardholderName());
	}

	@Test
	public void myBankCardShowsTheCardBoundForPaymentWithItsLimits() throws Exception {
		BuyStepTwoActivity stepTwo = openStepTwo();
		((CompoundButton) stepTwo.findViewById(R.id.cb_agree)).setChecked(true);
		addCard(stepTwo);
		// Asking for the pay code is enough to bind the card, so the dialog is dismissed without
		// paying.
		resendPayCode(stepTwo).dismiss();

		// the pay code request bound the card: the bank row now opens My bank card
		((View) stepTwo.findViewById(R.id.tv_bank_name).getParent()).performClick();
		MyCardActivity myCard = Robolectric.buildActivity(MyCardActivity.class,
				started(stepTwo, MyCardActivity.class)).setup().get();
		waitUntil(() -> text(myCard, R.id.tv_bank_name).length() > 0);
		print("MyCard", myCard);
		// The tail is the last four digits of the card number 6222021234567890.
		assertEquals("中国工商银行（尾号7890）", text(myCard, R.id.tv_bank_name));
		assertEquals("50,000", text(myCard, R.id.tv_single_limit_amount));
		assertEquals("50,000", text(myCard, R.id.tv_daily_limit_amount));
	}

	@Test
	public void buyFailedAndProductDetailOpenedByIntentGoWhereTheirButtonsSay() throws Exception {
		BuyFailedActivity failed = Robolectric.buildActivity(BuyFailedActivity.class).setup().get();
		assertTrue(screenText(failed.getWindow().getDecorView()).contains("购买失败"));
		click(failed, failed.getString(R.string.ok));
		// The failed screen's OK starts MainActivity with no extras, so it opens on its default
		// tab.
		assertNull(started(failed, MainActivity.class).getExtras());

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView name = main.findViewById(R.id.tv_name);
		waitUntil(() -> name.getText().length() > 0);
		main.findViewById(R.id.ll_buy_now).performClick();
		// The product comes from the buy intent, so the detail screen gets the same server object
		// the tab loaded.
		ProductInfo product = (ProductInfo) startedFor(main, BuyStepOneActivity.class).intent.getSerializableExtra("product");
		ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
				new Intent(main, ProductDetailActivity.class).putExtra("product", product)).setup().get();
		print("ProductDetail", detail);
		assertTrue(screenText(detail.getWindow().getDecorView()).startsWith("产品详情\n"));
		String[][] links = {{"收益详情", product.getRevenueUrl()}, {"资金流向", product.getCashDescUrl()},
				{"风险控制", product.getRiskContUrl()}, {"安全保障", product.getSecurityUrl()}};
		for (String[] link : links) {
			click(detail, link[0]);
			Intent web = started(detail, WebBrowserActivity.class);
			assertEquals(link[0], web.getStringExtra("title"));
			// Asserting non-null first stops the equality below from passing as null equals null.
			assertNotNull(link[1]);
			assertEquals(link[1], web.getStringExtra("url"));
		}
	}

	/* Helpers */

	/** The Recommend tab's buy button, followed to step 1 with the server's figures loaded. */
	private BuyStepOneActivity openRecommendedProduct() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView name = main.findViewById(R.id.tv_name);
		// Step 1 needs the product that the Recommend tab loads, so the tab's name must be filled
		// before buy is tapped.
		waitUntil(() -> name.getText().length() > 0);
		main.findViewById(R.id.ll_buy_now).performClick();
		BuyStepOneActivity stepOne = Robolectric.buildActivity(BuyStepOneActivity.class,
				startedFor(main, BuyStepOneActivity.class).intent).setup().get();
		// Both the remaining amount and the yield fill in after replies arrive, and the assertions
		// that follow read both.
		waitUntil(() -> text(stepOne, R.id.tv_rest_amount).length() > 0
				&& text(stepOne, R.id.tv_min_yield).length() > 0);
		return stepOne;
	}

	/** Taps buy while logged out, registers through the login gate and returns step 2's intent. */
	private Intent orderAfterLogin(BuyStepOneActivity stepOne) throws Exception {
		// Expects a logged-out user: buy then starts InputPhone instead of placing the order.
		click(stepOne, stepOne.getString(R.string.buy_now));
		ShadowActivity.IntentForResult login = startedFor(stepOne, InputPhoneActivity.class);
		assertEquals(50014, login.requestCode);
		register(login.intent);
		// RESULT_OK with no data is enough for step 1 to place the order and start step 2.
		shadowOf(stepOne).receiveResult(login.intent, Activity.RESULT_OK, null);
		return started(stepOne, BuyStepTwoActivity.class);
	}

	/** The group names and product names the list shows, top to bottom. */
	private static List<String> rows(ExpandableListView list) {
		// Measuring and laying out at an exact 1080 × 5000 creates the rows without a window, and
		// 5000 is tall enough for all six.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 5000);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			TextView name = row.findViewById(R.id.tv_name);
			// Group headers have no tv_name and are TextViews themselves, so the cast applies only
			// to them.
			rows.add(name != null ? name.getText().toString() : ((TextView) row).getText().toString());
		}
		return rows;
	}

	private static String rowText(ExpandableListView list, int position, int id) {
		// Child index stands for flat position only while the list is laid out from its top with
		// nothing scrolled off. rows() leaves it that way.
		return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
	}

	private static void clickRow(ExpandableListView list, int position) {
		// Passes the row view, its flat position and its id, then idles so the click's posted work
		// runs.
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		idle();
	}

	/** Step 2 of an order for the recommended product, with the pay account asked from the server. */
	private BuyStepTwoActivity openStepTwo() throws Exception {
		BuyStepTwoActivity stepTwo = Robolectric.buildActivity(BuyStepTwoActivity.class,
				orderAfterLogin(openRecommendedProduct())).setup().get();
		// The bank row fills in after the pay-account reply, with the add-card label when there is
		// none.
		waitUntil(() -> text(stepTwo, R.id.tv_bank_name).length() > 0);
		return stepTwo;
	}

	/** Adds an ICBC card through step 2's bank row, AddCard and SelectBank. */
	private void addCard(BuyStepTwoActivity stepTwo) throws Exception {
		((View) stepTwo.findViewById(R.id.tv_bank_name).getParent()).performClick();
		ShadowActivity.IntentForResult open = startedFor(stepTwo, AddCardActivity.class);
		AddCardActivity addCard = Robolectric.buildActivity(AddCardActivity.class, open.intent).setup().get();
		((CompoundButton) addCard.findViewById(R.id.cb_agree)).setChecked(true);
		type(addCard, R.id.et_card_holder_name, "张三");
		type(addCard, R.id.et_card_id_card, "110101199001011234");
		type(addCard, R.id.et_card_num, "6222021234567890");
		type(addCard, R.id.et_bank_mobile, "13912345678");
		((View) addCard.findViewById(R.id.tv_bank_name).getParent()).performClick();
		ShadowActivity.IntentForResult pick = startedFor(addCard, SelectBankActivity.class);
		SelectBankActivity banks = Robolectric.buildActivity(SelectBankActivity.class, pick.intent).setup().get();
		ListView list = banks.findViewById(R.id.lv_list);
		waitUntil(() -> list.getAdapter().getCount() > 0);
		shadowOf(list).performItemClick(1);
		// The bank must be chosen before next is tapped, or AddCard refuses with a toast and never
		// finishes.
		shadowOf(addCard).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
		click(addCard, "下一步");
		// AddCard's own result code and intent go back to step 2 under the request that opened it.
		shadowOf(stepTwo).receiveResult(open.intent, shadowOf(addCard).getResultCode(), shadowOf(addCard).getResultIntent());
	}

	/** Opens the pay dialog and asks for the SMS code, which also binds the card. */
	private PayDialog resendPayCode(BuyStepTwoActivity stepTwo) throws Exception {
		click(stepTwo, "下一步");
		// Next with a card bound opens the pay dialog, the latest dialog shown.
		PayDialog pay = (PayDialog) ShadowDialog.getLatestDialog();
		assertTrue(pay.isShowing());
		// The number is masked to its first three and last four digits: 13912345678 becomes
		// 139****5678.
		assertEquals("139****5678", text(pay, R.id.et_mobile_num));
		pay.findViewById(R.id.tv_resend_captcha).performClick();
		waitUntil(() -> backend.lastSmsCode("13912345678", "pay") != null);
		// the reply replaces the user's accounts with the card, bound
		waitUntil(() -> UserSession.getCurrentUser().getAccounts().size() == 1
				&& "1".equals(UserSession.getCurrentUser().getAccounts().get(0).getStatus()));
		return pay;
	}

	/** Taps AddCard's next and returns the toast that refuses it. */
	private static String nextRefused(AddCardActivity addCard) throws Exception {
		String toast = toastAfter(() -> click(addCard, "下一步"));
		// A refused next leaves the screen open, so the toast is the only outcome.
		assertFalse(addCard.isFinishing());
		return toast;
	}

	/**
	 * Looks at every page the pager holds, not only the current one, and is true when no spinner
	 * shows.
	 */
	private static boolean spinnersHidden(ViewGroup pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).findViewById(R.id.pb_loading).getVisibility() == View.VISIBLE) {
				return false;
			}
		}
		return true;
	}
}
