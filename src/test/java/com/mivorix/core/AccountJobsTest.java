/*
 * Runs the account flows end to end through the app's real activities under Robolectric, checking
 * toasts, dialogs, started intents, the stored session and the codes the backend recorded.
 * Robolectric records a started activity but does not launch it, so each step builds the next
 * screen from the intent the last one started and hands results back with receiveResult. Steps
 * share state through the session and the backend: register signs a user in, logOut and
 * resetSession clear or reload it, and bindCard buys the recommended product to bind a card, so
 * each test calls them in the order its flow needs.
 */
package com.mivorix.core;

import static com.mivorix.core.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivorix.core.model.UserInfo;
import com.mivorix.core.session.UserSession;
import com.mivorix.core.ui.activity.AddCardActivity;
import com.mivorix.core.ui.activity.AlterPwdActivity;
import com.mivorix.core.ui.activity.AlterTPwdActivity;
import com.mivorix.core.ui.activity.ForgetPwdActivity;
import com.mivorix.core.ui.activity.ForgetTPwdCheckActivity;
import com.mivorix.core.ui.activity.InputPhoneActivity;
import com.mivorix.core.ui.activity.LoginActivity;
import com.mivorix.core.ui.activity.MainActivity;
import com.mivorix.core.ui.activity.MyAccountActivity;
import com.mivorix.core.ui.activity.MyCardActivity;
import com.mivorix.core.ui.activity.RegisterActivity;
import com.mivorix.core.ui.activity.SelectBankActivity;
import com.mivorix.core.ui.activity.ServiceActivity;
import com.mivorix.core.ui.activity.ServiceCallActivity;
import com.mivorix.core.ui.activity.WebBrowserActivity;
import com.mivorix.core.widget.dialog.YesOrNoDialog;
import com.mivorix.product.ui.activity.BuyStepOneActivity;
import com.mivorix.product.ui.activity.BuyStepTwoActivity;
import com.mivorix.trade.ui.activity.TradePwdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The account jobs (jobs J3, J4, J11-J14, J20, J21, J23-J25, J29) driven through the app's
 * screens against the backend stand-in.
 */
public class AccountJobsTest extends BackendTestCase {

	/* J3 */

	@Test
	public void mainShellSwitchesTabsAsksBeforeQuittingAndTakesTheExtras() throws Exception {
		// The controller is kept, not only the activity, because later steps deliver a new intent
		// to this instance and recreate it.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		assertTab(main, 0);
		// Clicks run from the last tab down to the first, so every click moves away from the tab
		// shown before and the loop ends back on tab 0.
		for (int tab = 3; tab >= 0; tab--) {
			main.findViewById(TABS[tab]).performClick();
			// Fragment changes are committed later, not inside the click, so the check waits for
			// idle first.
			idle();
			assertTab(main, tab);
		}
		// other screens reach the running MainActivity through onNewIntent
		ActivityInfo info = main.getPackageManager().getActivityInfo(new ComponentName(main, MainActivity.class), 0);
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
		// ACTION_MY_WEALTH sits at index 2 of TAGS, so the new intent must select the third tab.
		controller.newIntent(new Intent(main, MainActivity.class).putExtra("show_tab", MainActivity.ACTION_MY_WEALTH));
		idle();
		assertTab(main, 2);
		// a recreated shell keeps its tab, and saves it again with the hidden tabs it dropped
		controller.recreate();
		main = controller.get();
		idle();
		assertTab(main, 2);
		// A second recreation checks that state saved by a recreated instance still carries the
		// tab, not only the first save.
		controller.recreate();
		main = controller.get();
		idle();
		assertTab(main, 2);

		// Back only asks: cancel must leave the activity running, and only the dialog's ok
		// finishes it.
		main.onBackPressed();
		YesOrNoDialog quit = shownYesOrNo();
		assertEquals(main.getString(R.string.quit_prompt_msg), text(quit, R.id.tv_msg));
		quit.findViewById(R.id.tv_cancel).performClick();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		shownYesOrNo().findViewById(R.id.tv_ok).performClick();
		assertTrue(main.isFinishing());

		ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
		// The exit extra alone finishes a freshly built shell, with no back press or dialog in
		// between.
		second.newIntent(new Intent(main, MainActivity.class).putExtra("exit", MainActivity.ACTION_EXIT));
		assertTrue(second.get().isFinishing());
	}

	/**
	 * TABS and TAGS share their order, so index i names the same tab in both; assertTab depends on
	 * that.
	 */
	private static final int[] TABS = {R.id.tv_main_tab_1, R.id.tv_main_tab_2, R.id.tv_main_tab_3, R.id.tv_main_tab_4};
	private static final String[] TAGS = {MainActivity.ACTION_RECOMMEND, MainActivity.ACTION_PRODUCTS,
			MainActivity.ACTION_MY_WEALTH, MainActivity.ACTION_MORE};

	/**
	 * Exactly one tab may be checked and only its fragment visible; a fragment never added counts
	 * as hidden through the null check.
	 */
	private static void assertTab(MainActivity main, int shown) {
		for (int tab = 0; tab < 4; tab++) {
			assertEquals(tab == shown, ((CheckedTextView) main.findViewById(TABS[tab])).isChecked());
			Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(TAGS[tab]);
			assertEquals(tab == shown, fragment != null && fragment.isVisible());
		}
	}

	/* J4 */

	@Test
	public void updateCheckIsSilentOnStartAndOffersTheMarketForANewerVersion() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waiting for the product name lets the start-up requests answer before the test asserts
		// that no dialog appeared.
		waitUntil(() -> ((TextView) main.findViewById(R.id.tv_name)).getText().length() > 0);
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		main.selectMoreTab();
		idle();
		View update = main.findViewById(R.id.ci_update);
		// The version row shows the installed versionName through format_cur_version.
		assertTrue(screenText(update).contains(main.getString(R.string.format_cur_version, "1.0.0")));
		// the backend holds 1.0.0 as the app: the silent check on start says nothing, the item does
		// (a tap within 800 ms, real time, of the last one is ignored)
		Thread.sleep(900);
		// The 900 ms pause above clears that 800 ms window with a margin; the same pause comes
		// before each later tap on an update item.
		assertEquals(main.getString(R.string.now_new_version), toastAfter(update::performClick));
		// A count of one shows the silent start-up check added no toast of its own.
		assertEquals(1, ShadowToast.shownToastCount());
		assertFalse(ShadowDialog.getLatestDialog() instanceof YesOrNoDialog);
		// versions compare part by part as numbers: 1.0 is 1.0.0
		shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionName = "1.0";
		// The versionName change above edits the package manager's record, so the next tap
		// compares "1.0" without rebuilding the activity.
		Thread.sleep(900);
		assertEquals(main.getString(R.string.now_new_version), toastAfter(update::performClick));
		assertFalse(ShadowDialog.getLatestDialog() instanceof YesOrNoDialog);

		// an older installed app against the same backend: the silent check offers the update
		shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionName = "0.9.0";
		// A newly built MainActivity runs the start-up check again, now against the lowered
		// versionName.
		MainActivity older = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof YesOrNoDialog);
		YesOrNoDialog offer = shownYesOrNo();
		assertEquals(older.getString(R.string.find_new_version), text(offer, R.id.tv_msg));
		assertEquals(older.getString(R.string.update_button), text(offer, R.id.tv_ok));
		offer.findViewById(R.id.tv_cancel).performClick();
		// the update item offers it again
		older.selectMoreTab();
		idle();
		Thread.sleep(900);
		older.findViewById(R.id.ci_update).performClick();
		// Comparing with offer keeps the dismissed start-up dialog, still the latest until the new
		// one appears, from satisfying the wait.
		waitUntil(() -> ShadowDialog.getLatestDialog() != offer && ShadowDialog.getLatestDialog() instanceof YesOrNoDialog);
		shownYesOrNo().findViewById(R.id.tv_ok).performClick();
		// Accepting the offer starts a VIEW intent on the market address of the app's own package.
		Intent market = started(older);
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.mivorix.core", market.getDataString());
	}

	/* J11 */

	@Test
	public void phoneGateRefusesAWrongLengthAndSendsNewPhonesToRegisterKnownOnesToLogin() throws Exception {
		InputPhoneActivity gate = Robolectric.buildActivity(InputPhoneActivity.class).setup().get();
		// An empty field gets its own toast; the ten-digit number next gets the format toast and
		// starts nothing.
		assertEquals(gate.getString(R.string.toast_account_please), toastAfter(() -> click(gate, "下一步")));
		type(gate, R.id.et_phone, "1380000000");
		assertEquals(gate.getString(R.string.toast_account_format_error), toastAfter(() -> click(gate, "下一步")));
		assertNull(shadowOf(gate).getNextStartedActivity());

		// PHONE is not registered yet, so the gate opens RegisterActivity; after register() a
		// fresh gate sends the same number to LoginActivity.
		Intent next = passGate(gate, PHONE);
		assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
		register();
		next = passGate(Robolectric.buildActivity(InputPhoneActivity.class).setup().get(), PHONE);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	/* J12 */

	@Test
	public void registerWithTheSmsCodeStoresTheUser() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
				new Intent().putExtra("phone", PHONE)).setup().get();
		// The phone arrives masked, keeping three leading and four trailing digits.
		assertEquals("138****0001", text(register, R.id.tv_phone));
		// With nothing typed, the missing code is reported first, ahead of the empty password
		// fields.
		assertEquals(register.getString(R.string.toast_captcha_please), toastAfter(() -> click(register, "注册")));
		type(register, R.id.et_captcha, "000000");
		type(register, R.id.et_set_pwd, PWD);
		// Local checks toast the app's string resources, while server refusals are matched as the
		// literal text the server returns.
		type(register, R.id.et_repeat_pwd, PWD + "x");
		assertEquals(register.getString(R.string.toast_pwd_not_same), toastAfter(() -> click(register, "注册")));
		type(register, R.id.et_repeat_pwd, PWD);
		// a code the server did not send is refused by the server
		assertEquals("短信验证码错误", toastAfter(() -> click(register, "注册")));
		assertFalse(register.isFinishing());

		register();
		UserInfo user = UserSession.getCurrentUser();
		assertEquals(PHONE, user.getUserMobile());
		assertTrue(user.isEnabled());
	}

	/* J13 */

	@Test
	public void loginRefusesShortAndWrongPasswordsAndTheUserIsFoundInANewRun() throws Exception {
		register();
		logOut();
		InputPhoneActivity gate = Robolectric.buildActivity(InputPhoneActivity.class).setup().get();
		Intent next = passGate(gate, PHONE);
		// The login screen is built from the gate's started intent and shows the masked phone from
		// it.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		assertEquals("138****0001", text(login, R.id.tv_phone));
		// 12345 fails the local length check; wrong12 passes it and is refused by the server,
		// leaving no user signed in.
		type(login, R.id.et_pwd, "12345");
		assertEquals(login.getString(R.string.toast_pwd_format_error), toastAfter(() -> click(login, "登录")));
		type(login, R.id.et_pwd, "wrong12");
		assertEquals("登录密码错误", toastAfter(() -> click(login, "登录")));
		assertNull(UserSession.getCurrentUser());
		logIn(login, PWD);
		// The login's OK is handed back to the gate by hand; the gate then finishes and passes
		// RESULT_OK on.
		shadowOf(gate).receiveResult(next, Activity.RESULT_OK, null);
		assertTrue(gate.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(gate).getResultCode());

		// a new run of the app finds the stored user: the account item opens My account at once
		resetSession();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.selectMoreTab();
		idle();
		main.findViewById(R.id.ci_account_number).performClick();
		assertEquals(MyAccountActivity.class.getName(), started(main).getComponent().getClassName());
		assertEquals(PHONE, UserSession.getCurrentUser().getUserMobile());
	}

	/* J14 */

	@Test
	public void forgottenLoginPasswordIsResetWithTheSmsCode() throws Exception {
		register();
		logOut();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				new Intent().putExtra("phone", PHONE)).setup().get();
		click(login, "忘记密码");
		Intent next = started(login);
		assertEquals(ForgetPwdActivity.class.getName(), next.getComponent().getClassName());
		ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, next).setup().get();
		assertEquals("138****0001", text(forget, R.id.tv_phone));
		sendCode(forget);
		// The code typed is the one the backend recorded for PHONE after sendCode, so the server
		// accepts it.
		type(forget, R.id.et_captcha, backend.lastSmsCode(PHONE, "117"));
		type(forget, R.id.et_set_pwd, "newpass1");
		type(forget, R.id.et_repeat_pwd, "newpass1");
		assertEquals("登录密码重置成功，请重新登录", toastAfter(() -> click(forget, forget.getString(R.string.ok))));
		assertTrue(forget.isFinishing());

		// The login screen built before the reset is still open; the old password is refused there
		// and the new one signs in.
		type(login, R.id.et_pwd, PWD);
		assertEquals("登录密码错误", toastAfter(() -> click(login, "登录")));
		logIn(login, "newpass1");
	}

	/* J20 */

	@Test
	public void moreTabOpensItsItemsAndTheAccountAfterSigningIn() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.selectMoreTab();
		idle();
		// Information items open WebBrowserActivity with the page address in the url extra.
		main.findViewById(R.id.ci_about_rf).performClick();
		Intent about = started(main);
		assertEquals(WebBrowserActivity.class.getName(), about.getComponent().getClassName());
		assertEquals("https://www.company.example/w/pages/about.html", about.getStringExtra("url"));
		main.findViewById(R.id.ci_f_class).performClick();
		assertEquals("https://www.company.example/w/pages/questionApp.html", started(main).getStringExtra("url"));
		main.findViewById(R.id.ci_service).performClick();
		assertEquals(ServiceActivity.class.getName(), started(main).getComponent().getClassName());
		// The rate item opens the market address of the app's own package, as the update offer
		// does.
		main.findViewById(R.id.ci_rate).performClick();
		assertEquals("market://details?id=com.mivorix.core", started(main).getDataString());

		// signed out, the account item asks for the phone first, then opens My account
		main.findViewById(R.id.ci_account_number).performClick();
		ShadowActivity.IntentForResult gate = startedFor(main);
		assertEquals(InputPhoneActivity.class.getName(), gate.intent.getComponent().getClassName());
		register();
		// Handing the gate's OK back lets the account item go on to My account without a second
		// tap.
		shadowOf(main).receiveResult(gate.intent, Activity.RESULT_OK, null);
		assertEquals(MyAccountActivity.class.getName(), started(main).getComponent().getClassName());
	}

	/* J21 (and J28, the log-out dialog) */

	@Test
	public void myAccountShowsTheStoredUserAndLogsOut() throws Exception {
		register();
		MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		assertEquals("138****0001", text(account, R.id.tv_phone));
		// Without a bound card both trade-password rows are hidden and the card row only toasts.
		assertEquals(View.GONE, account.findViewById(R.id.ll_alter_t_pwd).getVisibility());
		assertEquals(View.GONE, account.findViewById(R.id.ll_forget_t_pwd).getVisibility());
		assertEquals(account.getString(R.string.toast_not_bind_card),
				toastAfter(() -> click(account, account.getString(R.string.title_bank_card))));
		// The login-password row opens AlterPwdActivity even before a card is bound.
		click(account, account.getString(R.string.title_alter_pwd));
		assertEquals(AlterPwdActivity.class.getName(), started(account).getComponent().getClassName());
		bindCard();
		// A screen built after bindCard shows the chosen bank and the last four digits of CARD_NO
		// through bank_card_format.
		MyAccountActivity withCard = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		assertEquals(withCard.getString(R.string.bank_card_format, "中国农业银行", "0001"), text(withCard, R.id.tv_bank));
		assertEquals(View.VISIBLE, withCard.findViewById(R.id.ll_alter_t_pwd).getVisibility());
		assertEquals(View.VISIBLE, withCard.findViewById(R.id.ll_forget_t_pwd).getVisibility());
		click(withCard, withCard.getString(R.string.title_bank_card));
		assertEquals(MyCardActivity.class.getName(), started(withCard).getComponent().getClassName());

		// Log-out is driven from the first screen, which is still open.
		click(account, "退出登录");
		YesOrNoDialog dialog = shownYesOrNo();
		assertEquals(account.getString(R.string.logout_prompt_msg), text(dialog, R.id.tv_msg));
		assertEquals(account.getString(R.string.logout_cancel), text(dialog, R.id.tv_cancel));
		dialog.findViewById(R.id.tv_ok).performClick();
		Intent main = started(account);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// Logging out returns MainActivity to the recommend tab through the show_tab extra.
		assertEquals(MainActivity.ACTION_RECOMMEND, main.getStringExtra("show_tab"));
		assertNull(UserSession.getCurrentUser());
		// resetSession reloads the stored session, and the user is still absent, so log-out
		// cleared the stored copy too.
		resetSession();
		assertNull(UserSession.getCurrentUser());
	}

	/* J23 */

	@Test
	public void changeLoginPasswordChecksTheCurrentOne() throws Exception {
		register();
		AlterPwdActivity alter = Robolectric.buildActivity(AlterPwdActivity.class).setup().get();
		// A short current password is refused locally before the other fields are filled.
		type(alter, R.id.et_cur_pwd, "12345");
		String ok = alter.getString(R.string.ok);
		assertEquals(alter.getString(R.string.toast_cur_pwd_format_error), toastAfter(() -> click(alter, ok)));
		type(alter, R.id.et_cur_pwd, "wrong12");
		type(alter, R.id.et_new_pwd, "newpass1");
		type(alter, R.id.et_repeat_pwd, "newpass1");
		// A well-formed but wrong current password reaches the server and is refused there; the
		// screen stays open.
		assertEquals("原登录密码错误", toastAfter(() -> click(alter, ok)));
		assertFalse(alter.isFinishing());
		type(alter, R.id.et_cur_pwd, PWD);
		assertEquals("登录密码修改成功", toastAfter(() -> click(alter, ok)));
		assertTrue(alter.isFinishing());

		logOut();
		// The new login password is what signs in afterwards.
		logIn(Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("phone", PHONE)).setup().get(), "newpass1");
	}

	/* J25 */

	@Test
	public void forgottenTradePasswordIsSetAfterTheIdAndCardCheck() throws Exception {
		register();
		bindCard();
		// My account's row starts the screen with the user's phone; here on a screen shorter than
		// the page
		RuntimeEnvironment.setQualifiers("w360dp-h200dp");
		Intent intent = new Intent().putExtra("phone", PHONE);
		ForgetTPwdCheckActivity check = Robolectric.buildActivity(ForgetTPwdCheckActivity.class, intent).setup().get();
		assertEquals("138****0001", text(check, R.id.tv_phone));
		// Typing into the ID field on the short screen must not scroll the page, so scrollY stays
		// 0 after idle.
		type(check, R.id.et_id_card, "1101011990010");
		idle();
		assertEquals(0, ((ScrollView) check.findViewById(R.id.sv_page)).getScrollY());
		// The 13-character ID is refused locally.
		assertEquals(check.getString(R.string.toast_id_card_format_error), toastAfter(() -> click(check, "下一步")));
		type(check, R.id.et_id_card, ID_NO);
		// A card number other than CARD_NO passes the local checks, so the mismatch comes from the
		// server.
		type(check, R.id.et_card_num, "6228480000000000009");
		sendCode(check);
		type(check, R.id.et_captcha, backend.lastSmsCode(PHONE, "119"));
		assertEquals("身份证号或银行卡号与绑定信息不符", toastAfter(() -> click(check, "下一步")));
		// the code is spent: after the countdown the button sends a new one
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		// The 60 seconds above are looper time, not real time, and they end the resend countdown.
		sendCode(check);
		type(check, R.id.et_captcha, backend.lastSmsCode(PHONE, "119"));
		// The right card is typed with the fresh code before the final step.
		type(check, R.id.et_card_num, CARD_NO);
		setTradePassword(check, "trade123");
	}

	/* J24 */

	@Test
	public void changeTradePasswordChecksTheCurrentOne() throws Exception {
		register();
		AlterTPwdActivity alter = Robolectric.buildActivity(AlterTPwdActivity.class).setup().get();
		String ok = alter.getString(R.string.ok);
		type(alter, R.id.et_cur_t_pwd, "trade123");
		type(alter, R.id.et_new_pwd, "trade1");
		type(alter, R.id.et_repeat_pwd, "trade12");
		// Before any trade password exists, a mismatched repeat is still caught locally; only the
		// matched one reaches the server, which reports none set.
		assertEquals(alter.getString(R.string.toast_pwd_not_same), toastAfter(() -> click(alter, ok)));
		type(alter, R.id.et_repeat_pwd, "trade1");
		assertEquals("尚未设置交易密码", toastAfter(() -> click(alter, ok)));

		// A card is bound and a trade password set through the forgot flow, so the change screen
		// has one to check against.
		bindCard();
		ForgetTPwdCheckActivity check = Robolectric.buildActivity(ForgetTPwdCheckActivity.class,
				new Intent().putExtra("phone", PHONE)).setup().get();
		type(check, R.id.et_id_card, ID_NO);
		type(check, R.id.et_card_num, CARD_NO);
		sendCode(check);
		type(check, R.id.et_captcha, backend.lastSmsCode(PHONE, "119"));
		setTradePassword(check, "trade123");
		// The alter screen from before is reused; trade124 is refused by the server as the wrong
		// current password.
		type(alter, R.id.et_cur_t_pwd, "trade124");
		assertEquals("原交易密码错误", toastAfter(() -> click(alter, ok)));
		type(alter, R.id.et_cur_t_pwd, "trade123");
		assertEquals("交易密码修改成功", toastAfter(() -> click(alter, ok)));
		assertTrue(alter.isFinishing());
	}

	/**
	 * Shared identity and card values: bindCard binds them, and the identity check must be given
	 * the same pair.
	 */
	static final String ID_NO = "110101199001011234";
	static final String CARD_NO = "6228480000000000001";

	/** J25: the checked identity leads to the trade-password screen, which sets it. */
	private static void setTradePassword(ForgetTPwdCheckActivity check, String pwd) throws Exception {
		assertEquals("身份验证通过", toastAfter(() -> click(check, "下一步")));
		assertTrue(check.isFinishing());
		Intent next = started(check);
		assertEquals(TradePwdActivity.class.getName(), next.getComponent().getClassName());
		// The phone extra is passed on to TradePwdActivity.
		assertEquals(PHONE, next.getStringExtra("phone"));
		TradePwdActivity trade = Robolectric.buildActivity(TradePwdActivity.class, next).setup().get();
		String ok = trade.getString(R.string.ok);
		// 12345 fails the trade-password format check before the real one is typed.
		type(trade, R.id.et_set_pwd, "12345");
		assertEquals(trade.getString(R.string.toast_t_pwd_format_error), toastAfter(() -> click(trade, ok)));
		type(trade, R.id.et_set_pwd, pwd);
		type(trade, R.id.et_repeat_pwd, pwd);
		assertEquals("交易密码设置成功", toastAfter(() -> click(trade, ok)));
		assertTrue(trade.isFinishing());
	}

	/**
	 * Binds a card the one way the app has (J7-J9): buying the recommended product up to the pay
	 * dialog's code, which the server sends once it has bound the card.
	 */
	private void bindCard() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// As on start, waiting for the product name lets the home data arrive before buy-now is
		// tapped.
		waitUntil(() -> ((TextView) main.findViewById(R.id.tv_name)).getText().length() > 0);
		main.findViewById(R.id.ll_buy_now).performClick();
		BuyStepOneActivity one = Robolectric.buildActivity(BuyStepOneActivity.class, started(main)).setup().get();
		one.findViewById(R.id.tv_buy_now).performClick();
		BuyStepTwoActivity two = Robolectric.buildActivity(BuyStepTwoActivity.class,
				started(one, BuyStepTwoActivity.class)).setup().get();
		click(two, two.getString(R.string.title_bank_card));
		Intent addIntent = started(two);
		AddCardActivity add = Robolectric.buildActivity(AddCardActivity.class, addIntent).setup().get();
		type(add, R.id.et_card_holder_name, "张三");
		type(add, R.id.et_card_id_card, ID_NO);
		click(add, "请选择银行");
		Intent selectIntent = started(add);
		SelectBankActivity select = Robolectric.buildActivity(SelectBankActivity.class, selectIntent).setup().get();
		ListView banks = (ListView) select.findViewById(R.id.lv_list);
		// The wait needs at least three rows, because the third, at position 2, is clicked.
		waitUntil(() -> banks.getChildCount() > 2);
		banks.performItemClick(banks.getChildAt(2), 2, 2);
		// Results are delivered by hand: the bank choice goes back to AddCardActivity, and the
		// filled card goes back to step two.
		shadowOf(add).receiveResult(selectIntent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
		type(add, R.id.et_card_num, CARD_NO);
		type(add, R.id.et_bank_mobile, "13900000002");
		((CheckBox) add.findViewById(R.id.cb_agree)).setChecked(true);
		click(add, "下一步");
		shadowOf(two).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
		((CheckBox) two.findViewById(R.id.cb_agree)).setChecked(true);
		click(two, "下一步");
		// The wait ends once the backend has a pay code for the bank mobile typed above, not for
		// PHONE.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_resend_captcha).performClick();
		waitUntil(() -> backend.lastSmsCode("13900000002", "pay") != null);
	}

	/* J29 */

	@Test
	public void customerServiceDialsAndCopies() throws Exception {
		ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
		click(service, service.getString(R.string.service_call));
		Intent next = started(service);
		assertEquals(ServiceCallActivity.class.getName(), next.getComponent().getClassName());
		ServiceCallActivity call = Robolectric.buildActivity(ServiceCallActivity.class, next).setup().get();
		click(call, call.getString(R.string.service_call));
		Intent dial = started(call);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-000-0000", dial.getDataString());
		// Cancel finishes the call screen.
		click(call, call.getString(R.string.cancel));
		assertTrue(call.isFinishing());

		ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("微信公众号已复制到剪贴板", toastAfter(() -> click(service, "微信公众号")));
		// Each copy replaces the primary clip, so item 0 holds the value of the latest tap.
		assertEquals("mivorix_service", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("客服邮箱已复制到剪贴板", toastAfter(() -> click(service, "客服邮箱")));
		assertEquals("service@company.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	/* Steps */

	private static YesOrNoDialog shownYesOrNo() {
		// Fails unless the latest dialog is a YesOrNoDialog that is still showing, so a dismissed
		// earlier one is never returned.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof YesOrNoDialog && dialog.isShowing());
		return (YesOrNoDialog) dialog;
	}

	/** J21: log out through My account's dialog. */
	private static void logOut() {
		// Builds its own My account screen, so it works after any step that leaves a user signed
		// in, and checks the session is empty after.
		MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		click(account, "退出登录");
		shownYesOrNo().findViewById(R.id.tv_ok).performClick();
		assertEquals(MainActivity.class.getName(), started(account).getComponent().getClassName());
		assertNull(UserSession.getCurrentUser());
	}
}
