/*
 * Gives every Robolectric test a freshly started backend server and a session repointed at that
 * test's Application, then stops the server after the test. Subclasses call register to create the
 * PHONE account the way a user would. It walks the phone gate and RegisterActivity, reads the SMS
 * code back from the server and hands each screen's result back by hand, so later steps start
 * logged in.
 */
package com.mivorix.core;

import static com.mivorix.core.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mivorix.backend.BackendServer;
import com.mivorix.core.session.UserSession;
import com.mivorix.core.ui.activity.InputPhoneActivity;
import com.mivorix.core.ui.activity.RegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the tests against the backend stand-in: it runs for each test, on a fresh session,
 * and users register through the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestCase {

	/**
	 * PHONE and PWD are the only account register creates; GestureJobsTest logs in again with PWD
	 * and expects the lock screen to show PHONE masked.
	 */
	protected static final String PHONE = "13800000001";
	protected static final String PWD = "secret1";

	protected BackendServer backend;

	@Before
	public void startBackendOnAFreshSession() throws Exception {
		// Each test starts its own server on the same port, so the one started here must be
		// stopped in stopBackend before the next test starts another.
		backend = TestSupport.startBackend();
		// The session statics outlive one test's Application, so they are repointed before
		// anything in the test touches the session.
		TestSupport.resetSession();
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** J11 and J12: registers PHONE through a phone gate of its own. */
	protected void register() throws Exception {
		register(new Intent(RuntimeEnvironment.getApplication(), InputPhoneActivity.class));
	}

	/**
	 * J11 and J12: registers PHONE through the phone gate this intent opens, then Register with the
	 * code the resend button had sent; the gate finishes with RESULT_OK.
	 */
	protected void register(Intent gateIntent) throws Exception {
		// setup() takes the gate through create, start and resume, so its views are laid out and
		// can take taps.
		InputPhoneActivity gate = Robolectric.buildActivity(InputPhoneActivity.class, gateIntent).setup().get();
		Intent next = passGate(gate, PHONE);
		assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
		// the "code sent" notice waits for the code
		assertEquals(View.GONE, register.findViewById(R.id.tv_warm_send_pwd).getVisibility());
		sendCode(register);
		// The code is read from the server's record for PHONE under "101"; a null here means no
		// SMS went out and the test stops before typing anything.
		String code = backend.lastSmsCode(PHONE, "101");
		assertNotNull(code);
		type(register, R.id.et_captcha, code);
		type(register, R.id.et_set_pwd, PWD);
		type(register, R.id.et_repeat_pwd, PWD);
		click(register, register.getString(R.string.register));
		// waitUntil keeps running the main looper, where the register reply is posted, until the
		// screen finishes.
		waitUntil(register::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
		// Robolectric does not pass results between activities on its own, so the register result
		// is delivered to the gate here, and the gate must then finish with RESULT_OK itself.
		shadowOf(gate).receiveResult(next, Activity.RESULT_OK, shadowOf(register).getResultIntent());
		assertTrue(gate.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(gate).getResultCode());
		assertEquals(PHONE, UserSession.getCurrentUser().getUserMobile());
	}
}
