package com.mivorix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.mivorix.backend.BackendServer;
import com.mivorix.core.common.StoragePaths;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.ui.activity.InviteFriendActivity;
import com.mivorix.core.ui.activity.PdfActivity;
import com.mivorix.core.ui.activity.WebBrowserActivity;
import com.mivorix.core.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The in-app browser with its PDF download (JOBS.md J30) and the invite screen (J31) against the
 * backend stand-in. WebView loads nothing under Robolectric, so the links a page would follow are
 * handed to the browser's WebViewClient directly.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserShareJobsTest {

	private BackendServer backend;

	@Before
	public void setUp() throws Exception {
		backend = TestSupport.startBackend();
		TestSupport.resetSession();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	@Test
	public void browserLoadsPagesDialsAndOpensDownloadedPdfs() throws Exception {
		String base = ApiRequests.getBaseUrl();
		WebView web = browser("产品详情", base + "/files/guide.html", null).findViewById(R.id.webview);
		assertEquals(base + "/files/guide.html", shadowOf(web).getLastLoadedUrl());
		web = browser("活动", base + "/files/ad1.png", null).findViewById(R.id.webview);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<img src=\"" + base + "/files/ad1.png\"/>"));
		WebBrowserActivity browser = browser("说明", null, "<p>说明</p>");
		web = browser.findViewById(R.id.webview);
		assertEquals("<p>说明</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);

		WebViewClient client = shadowOf(web).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(web, "tel:4008001234"));
		Intent dial = TestSupport.nextStarted(browser);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(Uri.parse("tel:4008001234"), dial.getData());
		assertTrue(client.shouldOverrideUrlLoading(web, base + "/files/guide.html"));
		assertEquals(base + "/files/guide.html", shadowOf(web).getLastLoadedUrl());

		// the download stand-in writes under external storage
		File root = Environment.getExternalStorageDirectory();
		assertTrue(root.isDirectory() && root.canWrite());
		assertTrue(client.shouldOverrideUrlLoading(web, base + "/files/guide.pdf"));
		TestSupport.waitUntil(() -> shadowOf(browser).peekNextStartedActivity() != null);
		Intent pdf = TestSupport.nextStarted(browser);
		assertEquals(PdfActivity.class.getName(), pdf.getComponent().getClassName());
		File file = new File(pdf.getStringExtra("file_name"));
		assertEquals(new File(StoragePaths.getPdfDirectory(), "guide.pdf"), file);
		assertEquals(getClass().getResourceAsStream("/com/mivorix/backend/files/guide.pdf").readAllBytes().length, file.length());
		assertFalse(browser.getLoadingDialog().isShowing());
		PdfActivity viewer = Robolectric.buildActivity(PdfActivity.class, pdf).setup().get();
		System.out.println("== PdfActivity\n" + TestSupport.screenText(viewer.getWindow().getDecorView()));
		assertFalse(viewer.isFinishing());

		// a PDF the server does not have
		int toasts = ShadowToast.shownToastCount();
		assertTrue(client.shouldOverrideUrlLoading(web, base + "/files/missing.pdf"));
		assertEquals("连接失败，请稍后重试", TestSupport.waitForToast(toasts));

		// cancelling the loading dialog stops a download still under way
		try (ServerSocket stalling = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + stalling.getLocalPort() + "/slow.pdf";
			assertTrue(client.shouldOverrideUrlLoading(web, url));
			Socket request = stalling.accept();
			shadowOf(Looper.getMainLooper()).idle();
			Dialog loading = ShadowDialog.getLatestDialog();
			assertTrue(loading.isShowing());
			loading.cancel();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(loading.isShowing());
			toasts = ShadowToast.shownToastCount();
			request.close();
		}
		for (int i = 0; i < 10; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertNull(shadowOf(browser).peekNextStartedActivity());
		assertFalse(new File(StoragePaths.getPdfDirectory(), "slow.pdf").exists());
	}

	@Test
	public void inviteSharesReachTheShareServiceAndEmailOpensMail() throws Exception {
		InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
		System.out.println("== InviteFriendActivity\n" + TestSupport.screenText(invite.getWindow().getDecorView()));
		assertEquals(View.GONE, invite.findViewById(R.id.ll_weibo).getVisibility());
		for (String target : new String[] {"微信好友", "微信朋友圈"}) {
			Thread.sleep(900); // taps are debounced by the wall clock
			int toasts = ShadowToast.shownToastCount();
			click(invite, target);
			assertEquals(toasts + 1, ShadowToast.shownToastCount());
			assertEquals("分享失败[40002] ", ShadowToast.getTextOfLatestToast());
		}
		Thread.sleep(900);
		click(invite, "邮件");
		Intent mail = TestSupport.nextStarted(invite);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals(Uri.parse("mailto:"), mail.getData());
		assertEquals("推荐你使用Mivorix理财", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.company.example/download"));
		// a second tap within 800 ms is dropped
		click(invite, "邮件");
		assertNull(shadowOf(invite).peekNextStartedActivity());

		// WeChat calls back into the registered WXEntryActivity
		Intent callback = new Intent().setClassName(invite, WXEntryActivity.class.getName());
		assertNotNull(invite.getPackageManager().resolveActivity(callback, 0));
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class, callback).setup().get().isFinishing());
	}

	/* Helpers */

	private static WebBrowserActivity browser(String title, String url, String text) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowserActivity.class)
				.putExtra("title", title).putExtra("url", url).putExtra("text", text);
		WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
		assertTrue(TestSupport.screenText(browser.getWindow().getDecorView()).contains(title));
		return browser;
	}

	/** Clicks the visible clickable view showing exactly this text. */
	private static void click(Activity activity, String label) {
		View view = find(activity.getWindow().getDecorView(), label);
		assertNotNull("no view shows " + label, view);
		assertTrue(view.performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View find(View view, String label) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && view.hasOnClickListeners() && label.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), label);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
