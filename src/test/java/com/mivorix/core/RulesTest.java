/*
 * Checks FormatUtils outputs directly. It also checks that LauncherActivity sends a user who saw
 * the welcome pages under an older stored version back to WelcomeActivity. No backend runs here,
 * so the test uses the plain Robolectric runner.
 */
package com.mivorix.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.mivorix.core.common.PrefUtil;
import com.mivorix.core.ui.activity.LauncherActivity;
import com.mivorix.core.ui.activity.WelcomeActivity;
import com.mivorix.core.utils.FormatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Rules the jobs rest on, beside the job tests: the display formats of rates, amounts and phones,
 * and the launcher's routing after an update.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void ratesAmountsAndPhonesAreShownAsTheScreensRead() {
		// a fixed rate shows one value, a floating one its range
		assertEquals("6.50", FormatUtils.formatPriceRange("6.5", "0", "0"));
		// The third argument is added to the first to give the top of the range: 6.5 plus 1.5
		// gives 8.00, with two decimals on each side; a zero or empty third argument shows a
		// single value.
		assertEquals("6.50~8.00", FormatUtils.formatPriceRange("6.5", "0", "1.5"));
		assertEquals("8.00", FormatUtils.formatPriceRange("8", "", ""));
		// minimums in compact units, truncated
		assertEquals("100", FormatUtils.formatCompactInteger(100));
		// Values are truncated, not rounded: 19999 stays under 2万 and shows 1万, and 250000000
		// shows 2亿.
		assertEquals("1万", FormatUtils.formatCompactInteger(19999));
		assertEquals("2亿", FormatUtils.formatCompactInteger(250000000));
		assertEquals("138****0000", FormatUtils.maskPhone("13800000000"));
		// Only the last four digits are kept, and everything before them becomes four asterisks
		// whatever its length.
		assertEquals("****6789", FormatUtils.maskExceptLast4("6222020000006789"));
	}

	@Test
	public void aNewWelcomeVersionShowsTheWalkthroughAgain() {
		// shown before, under an older version of the welcome pages
		PrefUtil.putBoolean(RuntimeEnvironment.getApplication(), "com.mivorix.core.welcome_shown", true);
		PrefUtil.putInt(RuntimeEnvironment.getApplication(), "com.mivorix.core.version", 0);
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		// Eight seconds of looper time let the launcher's delayed routing run before the started
		// activity is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
		Intent next = TestSupport.started(launcher);
		assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
		// The intent carries the current welcome version, 1, against the stored 0.
		assertEquals(1, next.getIntExtra("intent_version", 0));
	}
}
