/*
 * Covers setting, changing and turning off the gesture password from My account. It also covers
 * the CheckGPwdActivity lock shown on return from the background, and the lock's ways out: back
 * presses, five wrong patterns, "other account" and "forgot gesture". draw turns cell numbers into
 * touch events at cell centres. Screens opened for a result are built from the captured intent,
 * and their results are handed back with receiveResult, because Robolectric does not connect them.
 * leaveAndReturn sets the process importance the app sees when it stops, which decides whether a
 * return counts as coming back from the background.
 */
package com.mivorix.core;

import static com.mivorix.core.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;

import com.mivorix.core.gesture.LockPatternView;
import com.mivorix.core.model.UserInfo;
import com.mivorix.core.session.UserSession;
import com.mivorix.core.ui.activity.AlterGPwdActivity;
import com.mivorix.core.ui.activity.CheckGPwdActivity;
import com.mivorix.core.ui.activity.InputPhoneActivity;
import com.mivorix.core.ui.activity.LoginActivity;
import com.mivorix.core.ui.activity.MainActivity;
import com.mivorix.core.ui.activity.MyAccountActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Collections;

/**
 * The gesture-password jobs (jobs J26-J28) drawn on the LockPatternView by touch events at the
 * cell centres (cells numbered 1-9 row by row), against the backend stand-in.
 */
public class GestureJobsTest extends BackendTestCase {

	/* J26 */

	@Test
	public void gestureIsSetDrawnTwiceChangedAndSwitchedOffWithACheck() throws Exception {
		register();
		MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		// The switch mirrors the session user's gesture switch: it is off for a newly registered
		// user, and the set/alter row stays hidden while it is off.
		CheckedTextView gestureSwitch = (CheckedTextView) account.findViewById(R.id.ctv_manage_gpwd);
		assertFalse(gestureSwitch.isChecked());
		assertEquals(View.GONE, account.findViewById(R.id.ll_set_or_alter_gpwd).getVisibility());

		ShadowActivity.IntentForResult set = startedAfterClick(account, "手势密码");
		// The request code tells the set path apart from the check path, which uses 50007 further
		// down.
		assertEquals(50008, set.requestCode);
		AlterGPwdActivity alter = Robolectric.buildActivity(AlterGPwdActivity.class, set.intent).setup().get();
		assertEquals(alter.getString(R.string.draw_g_pattern), text(alter, R.id.tv_prompt));
		// Three cells give the too-short toast and the first prompt stays; the four cells 1, 2, 3,
		// 6 are accepted and the prompt asks for them again.
		assertEquals(alter.getString(R.string.toast_g_pwd_too_short), toastAfter(() -> draw(alter, 1, 2, 3)));
		draw(alter, 1, 2, 3, 6);
		assertEquals(alter.getString(R.string.draw_g_pattern_again), text(alter, R.id.tv_prompt));
		// A second drawing that differs gives the mismatch toast; repeating 1, 2, 3, 6 then
		// finishes with RESULT_OK.
		assertEquals(alter.getString(R.string.toast_pwd_not_same), toastAfter(() -> draw(alter, 1, 4, 7, 8)));
		draw(alter, 1, 2, 3, 6);
		assertFinishedOk(alter);
		shadowOf(account).receiveResult(set.intent, Activity.RESULT_OK, null);
		assertTrue(gestureSwitch.isChecked());
		// The pattern is stored as its cell digits in drawing order, so 1, 2, 3, 6 becomes "1236".
		assertEquals("1236", UserSession.getCurrentUser().getGesturePassword());

		// change: the current pattern first (a wrong one counts down), then the new one twice
		ShadowActivity.IntentForResult change = startedAfterClick(account, account.getString(R.string.alter_g_pwd));
		AlterGPwdActivity alter2 = Robolectric.buildActivity(AlterGPwdActivity.class, change.intent).setup().get();
		assertEquals(alter2.getString(R.string.original_pattern), text(alter2, R.id.tv_prompt));
		// A wrong current pattern uses up one of five tries, which leaves the 4 that the toast
		// shows.
		assertEquals("手势密码错误，还可以尝试4次", toastAfter(() -> draw(alter2, 7, 8, 9, 6)));
		draw(alter2, 1, 2, 3, 6);
		assertEquals(alter2.getString(R.string.draw_g_pattern), text(alter2, R.id.tv_prompt));
		// The new pattern 7, 8, 9, 6 is drawn twice and stored as "7896".
		draw(alter2, 7, 8, 9, 6);
		draw(alter2, 7, 8, 9, 6);
		assertFinishedOk(alter2);
		shadowOf(account).receiveResult(change.intent, Activity.RESULT_OK, null);
		assertEquals("7896", UserSession.getCurrentUser().getGesturePassword());

		// switching off asks for the pattern first
		ShadowActivity.IntentForResult check = startedAfterClick(account, "手势密码");
		// With the gesture on, the same label now opens the check screen, with request code 50007
		// and the cancelable extra set.
		assertEquals(50007, check.requestCode);
		assertTrue(check.intent.getBooleanExtra("cancelable", false));
		CheckGPwdActivity lock = Robolectric.buildActivity(CheckGPwdActivity.class, check.intent).setup().get();
		draw(lock, 7, 8, 9, 6);
		assertFinishedOk(lock);
		shadowOf(account).receiveResult(check.intent, Activity.RESULT_OK, null);
		assertFalse(gestureSwitch.isChecked());
		assertEquals(View.GONE, account.findViewById(R.id.ll_set_or_alter_gpwd).getVisibility());
		// resetSession drops the cached user, so the checks below read back what was stored, which
		// shows that turning off cleared both the switch and the pattern.
		resetSession();
		assertFalse(UserSession.getCurrentUser().isSwitchGesturePassword());
		assertEquals("", UserSession.getCurrentUser().getGesturePassword());
	}

	/* J27 */

	@Test
	public void lockShowsOnReturnFromTheBackgroundAndFiveWrongTriesLogOut() throws Exception {
		register();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// moving between the app's own screens and coming back without a gesture: no lock
		leaveAndReturn(controller, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		leaveAndReturn(controller, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
		assertNull(shadowOf(main).getNextStartedActivity());

		setGesture(1, 2, 3, 6);
		leaveAndReturn(controller, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		assertNull(shadowOf(main).getNextStartedActivity());
		leaveAndReturn(controller, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
		// With a gesture set, a return after the process was cached starts the lock, and that lock
		// is not cancelable.
		Intent intent = started(main);
		assertEquals(CheckGPwdActivity.class.getName(), intent.getComponent().getClassName());
		assertFalse(intent.getBooleanExtra("cancelable", true));

		// the right pattern lets the user back in
		CheckGPwdActivity lock = Robolectric.buildActivity(CheckGPwdActivity.class, intent).setup().get();
		// The lock shows the phone masked as maskPhone does it: 13800000001 becomes 138****0001.
		assertEquals("138****0001", text(lock, R.id.tv_phone));
		draw(lock, 1, 2, 3, 6);
		assertFinishedOk(lock);

		// back on the lock does not reveal the app: once it warns, twice it exits through MainActivity
		CheckGPwdActivity lock2 = Robolectric.buildActivity(CheckGPwdActivity.class, intent).setup().get();
		// The first back press only shows the exit toast; the second starts MainActivity with the
		// exit extra and finishes the lock.
		assertEquals(lock2.getString(R.string.exit_prompt), toastAfter(lock2::onBackPressed));
		assertFalse(lock2.isFinishing());
		lock2.onBackPressed();
		Intent exit = started(lock2);
		assertEquals(MainActivity.ACTION_EXIT, exit.getStringExtra("exit"));
		assertTrue(lock2.isFinishing());
		// Delivering the exit intent to the running MainActivity makes it finish.
		controller.newIntent(exit);
		assertTrue(main.isFinishing());
		// The main looper runs two seconds ahead, so any delayed tasks posted around the exit run
		// before the next lock is built.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		// five wrong patterns log out
		CheckGPwdActivity lock3 = Robolectric.buildActivity(CheckGPwdActivity.class, intent).setup().get();
		// The remaining tries count down 4, 3, 2, 1 with each wrong pattern, and the fifth wrong
		// one gives the relogin toast and logs out.
		for (int left = 4; left > 0; left--) {
			assertEquals("手势密码错误，还可以尝试" + left + "次", toastAfter(() -> draw(lock3, 7, 8, 9, 6)));
		}
		assertEquals(lock3.getString(R.string.toast_relogin), toastAfter(() -> draw(lock3, 7, 8, 9, 6)));
		assertLoggedOutToGate(lock3);
	}

	/* J28 (the log-out dialog of My account is in AccountJobsTest) */

	@Test
	public void forgotGestureAndOtherAccountLogOutToThePhoneGate() throws Exception {
		register();
		setGesture(1, 2, 3, 6);
		// The lock is built from an intent carrying only the cancelable extra, without going
		// through a return from the background.
		Intent lockIntent = new Intent().putExtra("cancelable", false);
		// "other account": logged out, the gesture row is kept for the next login
		CheckGPwdActivity lock = Robolectric.buildActivity(CheckGPwdActivity.class, lockIntent).setup().get();
		click(lock, "其他账号登录");
		InputPhoneActivity gate = assertLoggedOutToGate(lock);
		Intent next = passGate(gate, PHONE);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		logIn(login, PWD);
		shadowOf(gate).receiveResult(next, Activity.RESULT_OK, null);
		// Once login returns OK, the gate opens MainActivity at the recommend tab.
		assertEquals(MainActivity.ACTION_RECOMMEND, started(gate).getStringExtra("show_tab"));
		UserInfo user = UserSession.getCurrentUser();
		assertTrue(user.isSwitchGesturePassword());
		// The gesture kept under "other account" comes back with the login: the switch is on and
		// the pattern is "1236".
		assertEquals("1236", user.getGesturePassword());

		// "forgot gesture": the pattern and the switch are cleared, then logged out
		CheckGPwdActivity lock2 = Robolectric.buildActivity(CheckGPwdActivity.class, lockIntent).setup().get();
		click(lock2, "忘记手势密码");
		InputPhoneActivity gate2 = assertLoggedOutToGate(lock2);
		// Backing out of the gate without logging in also opens MainActivity at the recommend tab.
		gate2.onBackPressed();
		assertEquals(MainActivity.ACTION_RECOMMEND, started(gate2).getStringExtra("show_tab"));
		// Logging in again through the earlier login intent shows that the forgot path cleared the
		// stored gesture.
		logIn(Robolectric.buildActivity(LoginActivity.class, next).setup().get(), PWD);
		assertFalse(UserSession.getCurrentUser().isSwitchGesturePassword());
		assertEquals("", UserSession.getCurrentUser().getGesturePassword());
	}

	/* Steps */

	/** J26 from My account: the switch on, the pattern drawn twice. */
	private static void setGesture(int... cells) throws Exception {
		MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		ShadowActivity.IntentForResult set = startedAfterClick(account, "手势密码");
		AlterGPwdActivity alter = Robolectric.buildActivity(AlterGPwdActivity.class, set.intent).setup().get();
		// The gesture must be off beforehand, because only then does the label open the set path
		// instead of the check screen.
		draw(alter, cells);
		draw(alter, cells);
		assertFinishedOk(alter);
		shadowOf(account).receiveResult(set.intent, Activity.RESULT_OK, null);
		assertTrue(UserSession.getCurrentUser().isSwitchGesturePassword());
	}

	private static ShadowActivity.IntentForResult startedAfterClick(Activity activity, String label) {
		click(activity, label);
		// startedFor takes the start from both of Robolectric's lists, so a later started call
		// does not see this start again.
		return startedFor(activity);
	}

	private static void assertFinishedOk(Activity activity) {
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	/** The session is gone and the phone gate opens in its log-out mode. */
	private static InputPhoneActivity assertLoggedOutToGate(Activity from) {
		// A null user shows the session was cleared before the gate opened.
		assertNull(UserSession.getCurrentUser());
		Intent intent = started(from);
		assertEquals(InputPhoneActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra("is_logout", false));
		return Robolectric.buildActivity(InputPhoneActivity.class, intent).setup().get();
	}

	/**
	 * The activity stops while this package's process has the given importance (foreground: another
	 * screen of the app covers it; cached: the user left the app), then comes back.
	 */
	private static void leaveAndReturn(ActivityController<? extends Activity> controller, int importance) {
		ActivityManager manager = (ActivityManager) controller.get().getSystemService(Context.ACTIVITY_SERVICE);
		// The package's only running process is given the requested importance, which the app
		// reads when it stops.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
				controller.get().getPackageName(), android.os.Process.myPid(), null);
		process.importance = importance;
		shadowOf(manager).setProcesses(Collections.singletonList(process));
		controller.pause().stop();
		// Importance goes back to foreground before the restart, as it is once the app shows
		// again.
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		controller.restart().resume();
		// idle runs whatever the resume posted, such as the lock start.
		idle();
	}

	/** Draws through the cells (1-9, row by row) with one finger, as MotionEvents at their centres. */
	static void draw(Activity screen, int... cells) {
		LockPatternView view = (LockPatternView) screen.findViewById(R.id.lock_pattern);
		// The view must already be laid out, because cell centres come from its size; with a width
		// of zero every touch would land on the padding.
		assertTrue(view.getWidth() > 0);
		// All events share one down time, so the view sees a single continuous gesture.
		long down = SystemClock.uptimeMillis();
		for (int i = 0; i < cells.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			touch(view, down, action, cells[i]);
		}
		// The finger lifts on the last cell, which ends the pattern; idle then runs the toast or
		// finish that follows.
		touch(view, down, MotionEvent.ACTION_UP, cells[cells.length - 1]);
		idle();
	}

	private static void touch(LockPatternView view, long down, int action, int cell) {
		// For example, with a width of 300 and no padding each cell is 100 wide; cell 6 gives (5 %
		// 3 + 0.5) × 100 = 250 for x and (5 / 3 + 0.5) × height/3 for y, which is its middle row.
		float cellWidth = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
		float cellHeight = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
		float x = view.getPaddingLeft() + ((cell - 1) % 3 + 0.5f) * cellWidth;
		float y = view.getPaddingTop() + ((cell - 1) / 3 + 0.5f) * cellHeight;
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}
}
