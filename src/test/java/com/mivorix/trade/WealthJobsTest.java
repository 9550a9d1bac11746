/*
 * Drives the My wealth tab and the order, taste-fund and fund-statement screens under Robolectric,
 * with orders prepared off-screen by buy(). buy() posts the same signed requests the purchase
 * screens send, through SyncHttpClient, so each order exists on the server before a screen is
 * built to load it. A test registers first, through register() or the login screens, then buys,
 * then builds MainActivity or a detail activity and follows the intents they start. Dates are
 * checked against LocalDate.now() because every order is bought and paid during the test.
 */
package com.mivorix.trade;

import static com.mivorix.core.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;
import com.mivorix.core.BackendTestCase;
import com.mivorix.core.R;
import com.mivorix.core.model.OrderDetail;
import com.mivorix.core.model.OrderResponse;
import com.mivorix.core.model.PayOrderInfo;
import com.mivorix.core.model.ResultResponse;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.session.UserSession;
import com.mivorix.core.ui.activity.InputPhoneActivity;
import com.mivorix.core.ui.activity.MainActivity;
import com.mivorix.core.ui.activity.WebBrowserActivity;
import com.mivorix.core.wheel.widget.views.WheelView;
import com.mivorix.product.ui.activity.BuyStepTwoActivity;
import com.mivorix.trade.ui.activity.FundStatementsActivity;
import com.mivorix.trade.ui.activity.MyTradeActivity;
import com.mivorix.trade.ui.activity.TasteFundActivity;
import com.mivorix.trade.ui.activity.TradeRecordDetailActivity;
import com.mivorix.trade.ui.activity.WealthDetailActivity;
import com.mivorix.trade.ui.fragment.FragmentMyWealth;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

/**
 * The wealth jobs (jobs J15-J19) driven through the app's screens against the backend
 * stand-in. The user registers through InputPhone and Register; orders are placed and paid with
 * the app's own signed requests (ApiRequests), as the purchase screens send them.
 */
public class WealthJobsTest extends BackendTestCase {

	/**
	 * Every payment in buy() sends this phone, so its SMS code is looked up under this number and
	 * "pay".
	 */
	private static final String BANK_PHONE = "13900139000";

	@Test
	public void myWealthOffersLoginThenShowsTheAccountAndPagesTheOrders() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		FragmentMyWealth wealth = wealthTab(main);
		TextView bottom = wealth.getView().findViewById(R.id.tv_btn);
		assertEquals("登录", bottom.getText().toString());
		bottom.performClick();
		ShadowActivity.IntentForResult login = startedFor(main);
		assertEquals(InputPhoneActivity.class.getName(), login.intent.getComponent().getClassName());
		// The tab's fragment started the login for a result, so only the low 16 bits hold the
		// request code.
		assertEquals(50000, login.requestCode & 0xffff);
		register(login.intent);
		shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);

		// a new user has no orders: the taste-fund prompt shows by itself
		View prompt = wealth.getView().findViewById(R.id.fl_float_view);
		// The prompt counts as shown only once it is visible and filled with its card.
		waitUntil(() -> prompt.getVisibility() == View.VISIBLE && ((ViewGroup) prompt).getChildCount() > 0);
		print("My wealth, new user", wealth.getView());
		assertEquals(View.GONE, wealth.getView().findViewById(R.id.rl_float_view).getVisibility());
		assertEquals("10,000.00元", text(prompt, R.id.tv_amount));
		assertEquals("8％", text(prompt, R.id.tv_rate));
		assertEquals("7天", text(prompt, R.id.tv_term));
		RecyclerView list = wealth.getView().findViewById(R.id.rv_list);
		View header = list.getChildAt(0);
		assertEquals("立即激活", text(header, R.id.tv_status));
		assertEquals("10,000.00", text(header, R.id.tv_taste_fund_value));
		prompt.findViewById(R.id.ibtn_close).performClick();
		assertEquals(View.GONE, prompt.getVisibility());
		header.findViewById(R.id.tv_status).performClick();
		assertEquals(View.VISIBLE, prompt.getVisibility());
		// OK hides the prompt and switches to the products tab, which the checked tab 2 confirms.
		prompt.findViewById(R.id.tv_ok).performClick();
		assertEquals(View.GONE, prompt.getVisibility());
		assertTrue(((CheckedTextView) main.findViewById(R.id.tv_main_tab_2)).isChecked());

		// One paid order of 100 and ten unpaid orders of 1000 make eleven orders, more than the
		// first page shows.
		buy("P1001", "100", true);
		for (int i = 0; i < 10; i++) {
			buy("P2001", "1000", false);
		}
		main.findViewById(R.id.tv_main_tab_3).performClick();
		// Twelve rows before scrolling; the scroll below brings a thirteenth.
		waitUntil(() -> list.getAdapter().getItemCount() == 12);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		header = list.getChildAt(0);
		print("My wealth, 11 orders", wealth.getView());
		// Only the paid 100 counts toward the amount. Its total yield is 100 × 10% × 30 / 365 =
		// 0.82.
		assertEquals("100.00", text(header, R.id.tv_amount));
		assertEquals("0.00", text(header, R.id.tv_yesterday_yield));
		assertEquals("0.82", text(header, R.id.tv_total_yield));
		assertEquals("正在体验", text(header, R.id.tv_status));

		// the next page loads when the list is scrolled to its end
		scrollToEnd(list, 13);
		list.smoothScrollToPosition(12);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// After the second page the last row, position 12, holds the no-more-data prompt.
		assertEquals("没有更多数据了", text(list.getLayoutManager().findViewByPosition(12), R.id.tv_prompt));

		// an unpaid order resumes payment, a paid one opens its detail
		View paid = list.getLayoutManager().findViewByPosition(11);
		assertEquals("收益中", text(paid, R.id.tv_status));
		paid.performClick();
		Intent detail = started(main, MyTradeActivity.class);
		assertTrue(detail.getStringExtra("url").endsWith("/files/guide.html"));
		list.scrollToPosition(0);
		idle();
		// Row 1 is the newest order, one of the unpaid ones; tapping it resumes payment at step 2.
		View unpaid = list.getLayoutManager().findViewByPosition(1);
		assertEquals("待支付", text(unpaid, R.id.tv_status));
		assertEquals(View.VISIBLE, unpaid.findViewById(R.id.tv_goto_pay).getVisibility());
		unpaid.performClick();
		ShadowActivity.IntentForResult pay = startedFor(main);
		assertEquals(BuyStepTwoActivity.class.getName(), pay.intent.getComponent().getClassName());
		assertEquals(50011, pay.requestCode & 0xffff);
		assertEquals("1000", pay.intent.getStringExtra("amount"));
		assertNotNull(pay.intent.getStringExtra("order_id"));
	}

	@Test
	public void orderDetailShowsTheOrderItsPagesAndItsTimeline() throws Exception {
		Intent intent = paidOrderDetail();
		OrderDetail order = (OrderDetail) intent.getSerializableExtra("order_detail");
		MyTradeActivity trade = Robolectric.buildActivity(MyTradeActivity.class, intent).setup().get();
		View screen = trade.getWindow().getDecorView();
		print("MyTradeActivity, detail", screen);
		assertEquals("0.00", text(screen, R.id.tv_total_yield));
		// The three digits count the 91 days to maturity, which falls on today plus 91.
		assertEquals("091", text(screen, R.id.tv_cd_1) + text(screen, R.id.tv_cd_2) + text(screen, R.id.tv_cd_3));
		assertEquals(LocalDate.now().toString(), text(screen, R.id.tv_buy_date));
		// Interest runs from tomorrow until maturity, 90 days later.
		assertEquals(LocalDate.now().plusDays(1) + " ～ " + LocalDate.now().plusDays(91), text(screen, R.id.tv_cycle));
		assertEquals("到期后1-3个工作日", text(screen, R.id.tv_expected_pay_date));
		// The tail is the last four digits of the card number buy() pays with.
		assertEquals("中国工商银行（尾号3445）", text(screen, R.id.tv_bank_card));
		assertEquals("6.50%", text(screen, R.id.tv_expected_yield_rate));
		assertEquals("3个月", text(screen, R.id.tv_invest_term));
		assertEquals("按月付息，到期还本", text(screen, R.id.tv_return_way));

		trade.findViewById(R.id.rl_detail_click).performClick();
		Intent product = started(trade);
		assertEquals("产品详情", product.getStringExtra("title"));
		assertTrue(product.getStringExtra("url").endsWith("/files/guide.html"));
		Thread.sleep(900); // the report tap is debounced by the wall clock
		trade.findViewById(R.id.tv_report).performClick();
		Intent agreement = started(trade);
		assertEquals(WebBrowserActivity.class.getName(), agreement.getComponent().getClassName());
		assertEquals("协议详情", agreement.getStringExtra("title"));
		// the signed page names this user's order, so the server shows its terms
		String page = fetch(agreement.getStringExtra("url"));
		// The page is asserted to contain both the order-number label and this order's number.
		assertTrue(page, page.contains("订单编号") && page.contains(order.getOrderNo()));

		trade.findViewById(R.id.tv_top_tab_2).performClick();
		idle();
		print("MyTradeActivity, record", screen);
		assertEquals("稳盈宝 3个月", text(screen, R.id.tv_product_name));
		assertEquals("1,000.00", text(screen, R.id.tv_amount));
		assertEquals("中国工商银行（尾号3445）", text(screen, R.id.tv_card));
		ListView timeline = trade.findViewById(R.id.lv_list);
		// The timeline reads newest first. The payout 1,016.03 is 1000 + 1000 × 6.5% × 90 / 365 =
		// 16.03.
		String[][] rows = {{"到账", "到期后1-3个工作日", "1,016.03元"}, {"到期", LocalDate.now().plusDays(91).toString(), ""},
				{"起息", LocalDate.now().plusDays(1).toString(), ""}, {"支付成功", LocalDate.now().toString(), ""},
				{"支付", LocalDate.now().toString(), "1,000.00元"}};
		assertEquals(rows.length, timeline.getAdapter().getCount());
		for (int i = 0; i < rows.length; i++) {
			// getView with no convert view builds each row directly, with no layout needed.
			View row = timeline.getAdapter().getView(i, null, timeline);
			assertEquals(rows[i][0], text(row, R.id.tv_status));
			assertEquals(rows[i][1], text(row, R.id.tv_time));
			assertEquals(rows[i][2], text(row, R.id.tv_amount));
		}
	}

	@Test
	public void tasteFundCardsFollowTheirStatusAndConfirmOpensTheProducts() throws Exception {
		register();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RecyclerView list = wealthTab(main).getView().findViewById(R.id.rv_list);
		// The header reads activate until the first payment starts the trial.
		waitUntil(() -> "立即激活".equals(text(list.getChildAt(0), R.id.tv_status)));
		View card = tasteFundCard(main, list);
		assertEquals(View.GONE, card.findViewById(R.id.tv_status).getVisibility());
		assertEquals("激活后可体验7天，最高年化收益率8%", text(card, R.id.tv_text_1));
		assertEquals("10,000.00", text(card, R.id.tv_header_amount));
		assertEquals("体验期7天，到期收益自动转入您的账户", text(card, R.id.tv_warm_4));
		assertEquals(2, ((ViewGroup) card.findViewById(R.id.ll_rule)).getChildCount());
		// a rebound card shows its rules once
		RecyclerView cards = (RecyclerView) card.getParent();
		// Rebinding must leave the rules at two rows, not append a second set.
		cards.getAdapter().notifyDataSetChanged();
		idle();
		assertEquals(2, ((ViewGroup) cards.getChildAt(0).findViewById(R.id.ll_rule)).getChildCount());
		// The card's list belongs to TasteFundActivity, so its context is that activity, whose
		// started intent is read below.
		TasteFundActivity funds = (TasteFundActivity) ((View) card.getParent()).getContext();
		card.findViewById(R.id.tv_comfirm).performClick();
		Intent products = started(funds);
		assertEquals(MainActivity.class.getName(), products.getComponent().getClassName());
		assertEquals(MainActivity.ACTION_PRODUCTS, products.getStringExtra("show_tab"));
		assertTrue(funds.isFinishing());

		// the first payment starts the trial
		buy("P1001", "100", true);
		// Leaving the wealth tab and coming back makes it load again, now showing the trial as
		// running.
		main.findViewById(R.id.tv_main_tab_1).performClick();
		main.findViewById(R.id.tv_main_tab_3).performClick();
		waitUntil(() -> "正在体验".equals(text(list.getChildAt(0), R.id.tv_status)));
		card = tasteFundCard(main, list);
		// The trial lasts 7 days from today.
		String end = LocalDate.now().plusDays(7).toString();
		assertEquals("体验中", text(card, R.id.tv_status));
		assertEquals(View.GONE, card.findViewById(R.id.tv_comfirm).getVisibility());
		assertEquals("到期日：" + end, text(card, R.id.tv_text_1));
		assertEquals(LocalDate.now() + " ～ " + end, text(card, R.id.tv_cycle));
	}

	@Test
	public void wealthDetailAndRepaymentRecordsShowTheOrderAndFollowTheirButtons() throws Exception {
		// Copies the extras of the intent the wealth tab built for MyTrade, so both screens get
		// the same order_detail.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WealthDetailActivity.class)
				.putExtras(paidOrderDetail());
		WealthDetailActivity detail = Robolectric.buildActivity(WealthDetailActivity.class, intent).setup().get();
		View screen = detail.getWindow().getDecorView();
		print("WealthDetailActivity", screen);
		assertEquals("￥1,000.00", text(screen, R.id.tv_invest_amount));
		// The expected yield is the same 1000 × 6.5% × 90 / 365 = 16.03.
		assertEquals("￥16.03", text(screen, R.id.tv_expect_yield));
		assertEquals("￥0.00", text(screen, R.id.tv_total_yield));
		// The first interest payment falls 30 days after interest starts tomorrow.
		assertEquals(LocalDate.now().plusDays(31).toString(), text(screen, R.id.tv_monthly_return_date));
		assertEquals("中国工商银行 尾号3445", text(screen, R.id.tv_bank_card));

		click(detail, "产品详情");
		Intent product = started(detail, WebBrowserActivity.class);
		assertTrue(product.getStringExtra("url").endsWith("/files/guide.html"));
		click(detail, "协议详情");
		assertEquals("", started(detail).getStringExtra("url"));
		click(detail, "交易记录");
		Intent records = started(detail);
		assertEquals(TradeRecordDetailActivity.class.getName(), records.getComponent().getClassName());

		TradeRecordDetailActivity record = Robolectric.buildActivity(TradeRecordDetailActivity.class, records).setup().get();
		print("TradeRecordDetailActivity", record);
		assertEquals("中国工商银行(3445)", text(record.getWindow().getDecorView(), R.id.tv_pay_account_name));
		ListView progress = record.findViewById(R.id.lv_list);
		// Six progress rows, newest first: two interest payments, maturity, next repayment,
		// interest start and purchase.
		String[] names = {"第1期付息", "第2期付息", "到期还本付息", "下次回款", "开始计息", "购买"};
		assertEquals(names.length, progress.getAdapter().getCount());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], text(progress.getAdapter().getView(i, null, progress), R.id.tv_status));
		}
	}

	@Test
	public void fundStatementsPageFilterByDatesAndSwitchTabs() throws Exception {
		// Eleven paid orders: one of 100, then ten of 1000.
		register();
		buy("P1001", "100", true);
		for (int i = 0; i < 10; i++) {
			buy("P2001", "1000", true);
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		wealthTab(main).getView().findViewById(R.id.tv_right_btn).performClick();
		Intent intent = started(main, FundStatementsActivity.class);
		FundStatementsActivity statements = Robolectric.buildActivity(FundStatementsActivity.class, intent).setup().get();
		RecyclerView list = statements.findViewById(R.id.rv_list);
		// Twelve rows is the first page; paging below brings the thirteenth.
		waitUntil(() -> list.getAdapter().getItemCount() == 12);
		print("FundStatementsActivity", list);
		// Row 1 is the newest paid order of 1000, dated today.
		View row = list.getLayoutManager().findViewByPosition(1);
		assertEquals("投资日期", text(row, R.id.tv_time_label));
		assertEquals("投资金额(元)", text(row, R.id.tv_amount_label));
		assertEquals("1,000.00", text(row, R.id.tv_amount));
		String today = LocalDate.now().toString();
		assertTrue(text(row, R.id.tv_time).startsWith(today));
		// two quick flicks at the end of the list fetch the next page once
		list.scrollToPosition(11);
		idle();
		flick(list);
		// The second flick comes while the first page request may still be running, and the list
		// must not ask twice.
		flick(list);
		waitUntil(() -> list.getAdapter().getItemCount() == 13);
		// The pause and idle give a duplicate load time to land, so a count still at 13 proves
		// only one page came.
		Thread.sleep(300);
		idle();
		assertEquals(13, list.getAdapter().getItemCount());
		// Row 11 is the oldest order, the 100 bought first.
		assertEquals("100.00", text(list.getLayoutManager().findViewByPosition(11), R.id.tv_amount));

		list.scrollToPosition(0);
		idle();
		View header = list.getLayoutManager().findViewByPosition(0);
		TextView start = header.findViewById(R.id.tv_start_date);
		TextView end = header.findViewById(R.id.tv_end_date);
		header.findViewById(R.id.tv_three_month).performClick();
		LocalDate threeMonths = LocalDate.parse(start.getText());
		// After the three-month tap the start date lies on or after three months ago and before
		// two months ago.
		assertTrue(!threeMonths.isBefore(LocalDate.now().minusMonths(3)) && threeMonths.isBefore(LocalDate.now().minusMonths(2)));
		header.findViewById(R.id.tv_one_month).performClick();
		assertEquals(LocalDate.now().minusMonths(1).toString(), start.getText().toString());
		assertEquals(today, end.getText().toString());

		// an end picked a year back is before the start, and search refuses it
		assertTrue(pick(end, 1).startsWith((LocalDate.now().getYear() - 1) + "-01-"));
		header.findViewById(R.id.tv_search).performClick();
		assertEquals("开始日期不能晚于结束日期", ShadowToast.getTextOfLatestToast());
		// A refused search sends no request, so the list keeps its 13 rows.
		assertEquals(13, list.getAdapter().getItemCount());
		// with a start two years back the range holds none of today's payments
		int startYear = LocalDate.parse(start.getText()).getYear();
		assertTrue(pick(start, 2).startsWith((startYear - 2) + "-01-"));
		header.findViewById(R.id.tv_search).performClick();
		// Two rows remain and none of them is an order.
		waitUntil(() -> list.getAdapter().getItemCount() == 2);
		header.findViewById(R.id.tv_one_month).performClick();
		header.findViewById(R.id.tv_search).performClick();
		// One month back to today brings the first page of orders again.
		waitUntil(() -> list.getAdapter().getItemCount() == 12);

		// no repayment is due yet; the invest list comes back from the cache
		header.findViewById(R.id.tv_top_tab_2).performClick();
		waitUntil(() -> list.getAdapter().getItemCount() == 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		print("FundStatementsActivity, repay", list);
		// The repay tab shows only its header, ending with the search label, and the no-more-data
		// prompt.
		assertTrue(screenText(list).endsWith("查询\n没有更多数据了\n"));
		header.findViewById(R.id.tv_top_tab_1).performClick();
		idle();
		// Read right after idle with no wait: the invest rows return without a new reply.
		assertEquals(12, list.getAdapter().getItemCount());
		assertEquals("投资日期", text(list.getLayoutManager().findViewByPosition(1), R.id.tv_time_label));
	}

	/* Helpers */

	/**
	 * Registers, buys and pays 1000 of the 3-month product, and returns the intent the wealth
	 * tab opens for that order.
	 */
	private Intent paidOrderDetail() throws Exception {
		// Registering first gives buy() the session user it needs.
		register();
		buy("P2001", "1000", true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RecyclerView list = wealthTab(main).getView().findViewById(R.id.rv_list);
		// Three rows for a single order; row 1 is the order itself.
		waitUntil(() -> list.getAdapter().getItemCount() == 3);
		list.getLayoutManager().findViewByPosition(1).performClick();
		return started(main, MyTradeActivity.class);
	}

	/** Taps the wealth header and opens the taste-fund screen it starts; returns the first card. */
	private static View tasteFundCard(MainActivity main, RecyclerView wealthList) {
		// Row 0 is the wealth header, and tapping it starts the taste-fund screen.
		wealthList.getChildAt(0).performClick();
		Intent intent = started(main);
		TasteFundActivity funds = Robolectric.buildActivity(TasteFundActivity.class, intent).setup().get();
		View card = ((RecyclerView) funds.findViewById(R.id.rv_list)).getChildAt(0);
		print("TasteFundActivity", card);
		return card;
	}

	private static FragmentMyWealth wealthTab(MainActivity main) {
		main.findViewById(R.id.tv_main_tab_3).performClick();
		// The fragment is looked up by its tag only after idle has let the tab switch add it.
		idle();
		return (FragmentMyWealth) main.getSupportFragmentManager().findFragmentByTag(MainActivity.ACTION_MY_WEALTH);
	}

	/**
	 * Places an order as BuyStepOne does and, if asked, pays it as BuyStepTwo does (paySms with an
	 * ICBC card, then pay with the code sent to the card's phone); returns the order id.
	 */
	private String buy(String productId, String amount, boolean pay) throws Exception {
		// Needs a logged-in session user; its id goes into both the order and the payment.
		String userId = UserSession.getCurrentUser().getUserId();
		// Places the order with an empty coupon and reads the new order id from the reply.
		String orderId = OrderResponse.fromJson(post("/api/order/add.json",
				ApiRequests.buildCouponOrderRequest(userId, productId, "", amount))).getOrder().getOrderId();
		if (pay) {
			// paySms sends the code to BANK_PHONE and returns the pay id that pay needs.
			PayOrderInfo ticket = ResultResponse.create(post("/api/order/paySms.json", ApiRequests.buildPaymentRequest(
					orderId, userId, "", "6222020200112233445", "ICBC", "中国工商银行", "110101199001011234",
					BANK_PHONE, "中国工商银行", "1"))).getResult();
			post("/api/order/pay.json", ApiRequests.buildPayCheckRequest(ticket.getPayId(),
					backend.lastSmsCode(BANK_PHONE, "pay")));
		}
		return orderId;
	}

	/** Posts signed data as the app does and returns the reply, which must be a success. */
	private static JSONObject post(String path, String data) {
		// A one-element array lets the handler hand back the reply. SyncHttpClient runs the
		// handler before post returns, so reply[0] is set by then.
		final JSONObject[] reply = new JSONObject[1];
		new SyncHttpClient().post(ApiRequests.getBaseUrl() + path, ApiRequests.buildSignedParams(data),
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int status, org.apache.http.Header[] headers, byte[] body) {
						reply[0] = ApiRequests.bytesToJson(body);
					}

					@Override
					public void onFailure(int status, org.apache.http.Header[] headers, byte[] body, Throwable e) {
						// A failed request becomes an AssertionError naming the path.
						throw new AssertionError(path, e);
					}
				});
		// "000000" is the success code checked in responseTrans; the whole reply is the failure
		// message.
		assertEquals(reply[0].toString(), "000000", reply[0].optJSONObject("responseTrans").optString("responseCode"));
		return reply[0];
	}

	/** Scrolls the list to its end and waits until it holds this many rows. */
	private static void scrollToEnd(RecyclerView list, int rows) throws Exception {
		// Scrolls to the last row, which is what makes the list ask for its next page.
		list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
		waitUntil(() -> list.getAdapter().getItemCount() == rows);
	}

	/** A slow drag up the list: it ends with no fling, so the list goes idle at once. */
	private static void flick(RecyclerView list) {
		// Starts from the list's middle, moves 100 px up after a second and lifts a second later.
		// Speed that low ends with no fling.
		float x = list.getWidth() / 2f;
		float y = list.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y - 100, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y - 100, 0));
	}

	/**
	 * Opens the date picker of this field, drags its year wheel up by this many years, confirms,
	 * and returns the date the field shows.
	 */
	private static String pick(TextView field, int years) {
		field.performClick();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		WheelView wheel = dialog.findViewById(R.id.wv_birth_year);
		// Each move lifts the finger a further fifth of the wheel's height, once per year asked.
		int step = wheel.getHeight() / 5;
		float x = wheel.getWidth() / 2f;
		float y = wheel.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= years; i++) {
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, x, y - step * i, 0));
		}
		// held still for a second before lifting: no fling
		long still = t + 100 * years + 1000;
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, still - 10, MotionEvent.ACTION_MOVE, x, y - step * years, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, still, MotionEvent.ACTION_UP, x, y - step * years, 0));
		idle();
		// Confirming writes the picked date into the field and closes the dialog, which the check
		// below relies on.
		dialog.findViewById(R.id.btn_myinfo_sure).performClick();
		idle();
		assertTrue(!dialog.isShowing());
		return field.getText().toString();
	}
}
