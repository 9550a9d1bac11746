/*
 * Holds the static steps the job tests share. These cover starting the backend on the base-URL
 * port, repointing the session statics, and running the main looper until a condition or toast
 * appears. They also read visible text, tap by label, type, take started activities from
 * Robolectric's lists, and run the phone gate, SMS code and login steps. Server replies arrive as
 * posts on the main looper, so every wait spins idle with short sleeps instead of blocking. Most
 * helpers fail with an AssertionError rather than return null.
 */
package com.mivorix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivorix.backend.BackendServer;
import com.mivorix.core.db.RFDatabase;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.session.UserSession;
import com.mivorix.core.ui.activity.InputPhoneActivity;
import com.mivorix.core.ui.activity.LoginActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Shared steps of the job tests: the backend stand-in on the app's base-URL port, waiting for
 * loopj's replies on the main looper, reading what a screen shows, tapping, typing, following
 * started screens, and the phone gate, code and login steps.
 */
public final class TestSupport {

	private TestSupport() {
	}

	/** Starts the backend stand-in at the port of the app's base-URL setting. */
	public static BackendServer startBackend() {
		// A base URL with no explicit port makes getPort return -1, so the setting must name its
		// port.
		return BackendServer.start(Uri.parse(ApiRequests.getBaseUrl()).getPort());
	}

	/**
	 * The app keeps its session in statics that outlive one test's Application: point them at
	 * this test's Application and forget the cached user.
	 */
	public static void resetSession() throws Exception {
		// The fields are found by name through reflection, so renaming either one in UserSession
		// makes every test fail in its setup with NoSuchFieldException.
		setStatic(UserSession.class, "currentUser", null);
		// Each test gets a new RFDatabase on its own Application, so users stored by earlier tests
		// are not seen.
		setStatic(UserSession.class, "database", new RFDatabase(RuntimeEnvironment.getApplication()));
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		// The deadline uses the wall clock, because replies come from real background threads and
		// not from the looper's paused clock.
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting");
			}
			// idle runs replies already posted, and the short sleep gives background threads time
			// to post the next one.
			idle();
			Thread.sleep(20);
		}
		// A last idle runs work posted in the same round as the change that made the condition
		// true.
		idle();
	}

	public static void idle() {
		// idle runs only tasks that are due now; delayed tasks need idleFor, as sendCode uses.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until a new toast shows and returns its text. */
	public static String waitForToast(final int before) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Comparing counts rather than reading the latest text means an older toast with
				// the same wording is not taken for the new one.
				return ShadowToast.shownToastCount() > before;
			}
		});
		return ShadowToast.getTextOfLatestToast();
	}

	/** Runs the action and returns the toast it leads to, waiting for a server reply if need be. */
	public static String toastAfter(Runnable action) throws Exception {
		int before = ShadowToast.shownToastCount();
		action.run();
		return waitForToast(before);
	}

	/**
	 * The newest activity started (Robolectric keeps one list for the whole app), or fails. It
	 * keeps every start in two lists, with and without its request code: both are taken in step.
	 */
	public static ShadowActivity.IntentForResult startedFor(Activity activity) {
		ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
		assertNotNull("no activity started from " + activity.getClass().getSimpleName(), next);
		shadowOf(activity).getNextStartedActivity();
		return next;
	}

	public static Intent started(Activity activity) {
		return startedFor(activity).intent;
	}

	/** Waits until the newest activity started is of this class, and takes it. */
	public static ShadowActivity.IntentForResult startedFor(Activity activity, Class<?> type) throws Exception {
		waitUntil(() -> {
			ShadowActivity.IntentForResult next = shadowOf(activity).peekNextStartedActivityForResult();
			// The entry peeked at must be of the wanted class; a start of another class ahead of
			// it keeps the wait going until the timeout.
			return next != null && type.getName().equals(next.intent.getComponent().getClassName());
		});
		return startedFor(activity);
	}

	public static Intent started(Activity activity, Class<?> type) throws Exception {
		return startedFor(activity, type).intent;
	}

	/** Prints what a screen shows under its name. */
	public static void print(String name, Activity screen) {
		print(name, screen.getWindow().getDecorView());
	}

	public static void print(String name, View view) {
		System.out.println("== " + name + "\n" + screenText(view));
	}

	/** The texts of the visible TextViews under a view, one per line. */
	public static String screenText(View view) {
		StringBuilder text = new StringBuilder();
		collect(view, text);
		return text.toString();
	}

	private static void collect(View view, StringBuilder text) {
		// Hidden views and everything under them are skipped, and empty TextViews add no blank
		// lines.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and EditTexts are TextViews too, so their labels and contents are collected as
		// well.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), text);
			}
		}
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/**
	 * setText fires the field's text watchers as typing would, but no key events are sent.
	 */
	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Taps the shown view with this text, or the clickable row around it; it must be enabled and take the tap. */
	public static void click(Activity activity, String label) {
		View view = find(activity.getWindow().getDecorView(), label);
		assertNotNull("nothing to tap shows \"" + label + "\" on " + activity.getClass().getSimpleName(), view);
		assertTrue(label + " is disabled", view.isEnabled());
		// performClick returns false when no click listener takes the tap, and that fails the
		// test.
		assertTrue(view.performClick());
		// idle runs whatever the click posted, such as a started screen or a dialog.
		idle();
	}

	private static View find(View view, String label) {
		// isShown checks the whole parent chain, so labels on hidden pages or gone rows are never
		// tapped.
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
			// From the matching TextView upward, the first clickable view takes the tap; if none
			// is clickable, the search goes on through later views.
			for (View row = view; row != null; row = row.getParent() instanceof View ? (View) row.getParent() : null) {
				if (row.isClickable()) {
					return row;
				}
			}
		}
		// The search is depth-first with children in order, so when a label shows twice the first
		// one in layout order wins.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), label);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The page of a ViewPager that shows now. */
	public static View currentPage(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View child = pager.getChildAt(i);
			ViewPager.LayoutParams params = (ViewPager.LayoutParams) child.getLayoutParams();
			// Decor views are skipped; the current page is the one whose left edge equals the
			// scroll offset, for example the third page at 2 × width when scrolled by 2 × width.
			if (!params.isDecor && child.getLeft() - pager.getScrollX() == 0) {
				return child;
			}
		}
		throw new AssertionError("no current page");
	}

	/** The page at this address, fetched as the in-app browser would. */
	public static String fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Taps the resend button of a code screen: the code is sent, the button counts down. */
	public static void sendCode(Activity screen) throws Exception {
		assertEquals(screen.getString(R.string.toast_captcha_send),
				toastAfter(() -> click(screen, screen.getString(R.string.get_captcha))));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_warm_send_pwd).getVisibility());
		TextView resend = (TextView) screen.findViewById(R.id.tv_resend_captcha);
		// The resend button stays disabled while it counts down.
		assertFalse(resend.isEnabled());
		// Two seconds of looper time make the countdown tick, so the label then reads as the
		// seconds left.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(resend.getText().toString().endsWith("秒后重新获取"));
	}

	/** The phone gate: types the phone, taps next and returns the screen it opens for a result. */
	public static Intent passGate(InputPhoneActivity gate, String phone) throws Exception {
		type(gate, R.id.et_phone, phone);
		click(gate, "下一步");
		waitUntil(() -> shadowOf(gate).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult next = startedFor(gate);
		// The gate opens the next screen for request code 50000 with the typed phone in the phone
		// extra; callers check whether that screen is Register or Login.
		assertEquals(50000, next.requestCode);
		assertEquals(phone, next.intent.getStringExtra("phone"));
		return next.intent;
	}

	/** J13: a right password on the login screen stores the user and returns OK. */
	public static void logIn(LoginActivity login, String pwd) throws Exception {
		type(login, R.id.et_pwd, pwd);
		click(login, "登录");
		waitUntil(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// The stored user must be enabled, not just present.
		assertTrue(UserSession.getCurrentUser().isEnabled());
	}
}
