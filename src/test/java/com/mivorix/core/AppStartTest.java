/*
 * Starts the app the way a user would under Robolectric. runSplash lets LauncherActivity's timers
 * run on the looper clock and returns the intent it started, and the test follows that intent
 * through WelcomeActivity to MainActivity. The first start must go through the welcome pages and
 * send one shortcut broadcast.
 */
package com.mivorix.core;

import static com.mivorix.core.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.mivorix.core.ui.activity.LauncherActivity;
import com.mivorix.core.ui.activity.MainActivity;
import com.mivorix.core.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/**
 * The app's start (README): the launcher under Robolectric with the backend stand-in, followed
 * to MainActivity, printing what each screen shows.
 */
public class AppStartTest extends BackendTestCase {

	/**
	 * Returns only after asserting the launcher finished, so a caller gets the intent of a splash
	 * that completed.
	 */
	private Intent runSplash() {
		Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		show("LauncherActivity", launcher);
		// bottom_to_top, then the second logo's fade, then the 3 s countdown
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
		assertTrue(launcher.isFinishing());
		return started(launcher);
	}

	@Test
	public void firstStartWalksTheWelcomePagesThenOpensMain() throws Exception {
		Intent next = runSplash();
		assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("intent_version", 0));
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The first broadcast of the run is the launcher-shortcut install request.
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", broadcasts.get(0).getAction());

		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.vp_welcome);
		// A tap on the first page starts nothing; only the last page's tap moves on.
		currentPage(pager).performClick();
		assertNull(shadowOf(welcome).getNextStartedActivity());
		for (int page = 1; page < pager.getAdapter().getCount(); page++) {
			// Pages are set without smooth scrolling, with idle after each, so every page is
			// actually current once.
			pager.setCurrentItem(page, false);
			idle();
		}
		System.out.println("== WelcomeActivity: " + pager.getAdapter().getCount() + " pages walked");
		currentPage(pager).performClick();
		Intent main = started(welcome);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
		final android.widget.TextView productName = (android.widget.TextView) controller.get().findViewById(R.id.tv_name);
		// tv_name fills in later, so the test waits for text before printing the screen.
		waitUntil(() -> productName.getText().length() > 0);
		show("MainActivity", controller.get());

		// the next start goes straight to MainActivity and sends no second shortcut
		Intent again = runSplash();
		assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
	}

	/**
	 * Prints what the screen shows and checks the activity is still alive, not destroyed, at that
	 * moment.
	 */
	private static void show(String name, Activity activity) {
		print(name, activity);
		assertFalse(activity.isDestroyed());
	}
}
