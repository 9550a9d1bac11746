package com.mivorix.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivorix.backend.BackendServer;
import com.mivorix.core.db.RFDatabase;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.session.UserSession;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Shared steps of the job tests: the backend stand-in on the app's base-URL port, waiting for
 * loopj's replies on the main looper, and reading what a screen shows.
 */
public final class TestSupport {

	private TestSupport() {
	}

	/** Starts the backend stand-in at the port of the app's base-URL setting. */
	public static BackendServer startBackend() {
		return BackendServer.start(Uri.parse(ApiRequests.getBaseUrl()).getPort());
	}

	/**
	 * The app keeps its session in statics that outlive one test's Application: point them at
	 * this test's Application and forget the cached user.
	 */
	public static void resetSession() throws Exception {
		setStatic(UserSession.class, "currentUser", null);
		setStatic(UserSession.class, "database", new RFDatabase(RuntimeEnvironment.getApplication()));
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until a new toast shows and returns its text. */
	public static String waitForToast(final int before) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowToast.shownToastCount() > before;
			}
		});
		return ShadowToast.getTextOfLatestToast();
	}

	/** The next activity the given one started, or fails. */
	public static Intent nextStarted(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("no activity started from " + activity.getClass().getSimpleName());
		}
		return intent;
	}

	/** The texts of the visible TextViews under a view, one per line. */
	public static String screenText(View view) {
		StringBuilder text = new StringBuilder();
		collect(view, text);
		return text.toString();
	}

	private static void collect(View view, StringBuilder text) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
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
}
