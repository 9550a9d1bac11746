/*
 * Drives WebBrowserActivity with its three sources (a page URL, an image address and inline text)
 * and feeds links straight to its WebViewClient. A tel link opens the dialer and a plain link
 * loads in place. A link ending in .pdf either downloads into the PDF directory and opens
 * PdfActivity, fails with a toast, or is stopped when the loading dialog is cancelled. The second
 * test taps the share rows of InviteFriendActivity: WeChat shares end in an error toast, while the
 * mail row builds a mailto intent, drops a quick repeat tap and toasts when no mail app resolves.
 */
package com.mivorix.core;

import static com.mivorix.core.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivorix.core.common.StoragePaths;
import com.mivorix.core.net.ApiRequests;
import com.mivorix.core.ui.activity.InviteFriendActivity;
import com.mivorix.core.ui.activity.PdfActivity;
import com.mivorix.core.ui.activity.WebBrowserActivity;
import com.mivorix.core.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The in-app browser with its PDF download (jobs J30) and the invite screen (J31) against the
 * backend stand-in. WebView loads nothing under Robolectric, so the links a page would follow are
 * handed to the browser's WebViewClient directly.
 */
public class BrowserShareJobsTest extends BackendTestCase {

	@Test
	public void browserLoadsPagesDialsAndOpensDownloadedPdfs() throws Exception {
		String base = ApiRequests.getBaseUrl();
		WebView web = browser("产品详情", base + "/files/guide.html", null).findViewById(R.id.webview);
		assertEquals(base + "/files/guide.html", shadowOf(web).getLastLoadedUrl());
		// An image address is not loaded as a page: the browser wraps it in an img tag and passes
		// that through loadDataWithBaseURL.
		web = browser("活动", base + "/files/ad1.png", null).findViewById(R.id.webview);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<img src=\"" + base + "/files/ad1.png\"/>"));
		WebBrowserActivity browser = browser("说明", null, "<p>说明</p>");
		web = browser.findViewById(R.id.webview);
		assertEquals("<p>说明</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);

		WebViewClient client = shadowOf(web).getWebViewClient();
		// A true return means the browser handled the link itself instead of leaving it to the
		// WebView.
		assertTrue(client.shouldOverrideUrlLoading(web, "tel:4008001234"));
		Intent dial = started(browser);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(Uri.parse("tel:4008001234"), dial.getData());
		// A plain http link is also taken over, and the browser loads it into the same WebView.
		assertTrue(client.shouldOverrideUrlLoading(web, base + "/files/guide.html"));
		assertEquals(base + "/files/guide.html", shadowOf(web).getLastLoadedUrl());

		// the download stand-in writes under external storage
		File root = Environment.getExternalStorageDirectory();
		assertTrue(root.isDirectory() && root.canWrite());
		// The download runs off the main thread, so the wait spins the looper until its reply
		// posts the PdfActivity start.
		assertTrue(client.shouldOverrideUrlLoading(web, base + "/files/guide.pdf"));
		waitUntil(() -> shadowOf(browser).peekNextStartedActivity() != null);
		Intent pdf = started(browser);
		assertEquals(PdfActivity.class.getName(), pdf.getComponent().getClassName());
		File file = new File(pdf.getStringExtra("file_name"));
		assertEquals(new File(StoragePaths.getPdfDirectory(), "guide.pdf"), file);
		// The stored file must be as long as the resource the server serves, so a download cut
		// short fails here.
		assertEquals(getClass().getResourceAsStream("/com/mivorix/backend/files/guide.pdf").readAllBytes().length, file.length());
		// The loading dialog shown during the download must be gone once the viewer opens.
		assertFalse(browser.getLoadingDialog().isShowing());
		PdfActivity viewer = Robolectric.buildActivity(PdfActivity.class, pdf).setup().get();
		print("PdfActivity", viewer);
		assertFalse(viewer.isFinishing());

		// a PDF the server does not have
		int toasts = ShadowToast.shownToastCount();
		assertTrue(client.shouldOverrideUrlLoading(web, base + "/files/missing.pdf"));
		assertEquals("连接失败，请稍后重试", waitForToast(toasts));
		// nor one whose ".pdf" is in a middle segment
		toasts = ShadowToast.shownToastCount();
		assertTrue(client.shouldOverrideUrlLoading(web, base + "/files/missing.pdf/view"));
		assertEquals("连接失败，请稍后重试", waitForToast(toasts));

		// cancelling the loading dialog stops a download still under way
		try (ServerSocket stalling = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + stalling.getLocalPort() + "/slow.pdf";
			assertTrue(client.shouldOverrideUrlLoading(web, url));
			// accept returns only once the browser's request connects, which proves the download
			// began before the cancel.
			Socket request = stalling.accept();
			idle();
			Dialog loading = ShadowDialog.getLatestDialog();
			assertTrue(loading.isShowing());
			loading.cancel();
			idle();
			assertFalse(loading.isShowing());
			// The toast count is taken after the cancel, so any toast the closed connection causes
			// later shows up as a difference below.
			toasts = ShadowToast.shownToastCount();
			// Closing the socket ends the request; a download that had not been stopped would now
			// report a failure or open a viewer.
			request.close();
		}
		// Ten rounds of 50 ms give the background request time to react to the closed socket, with
		// the looper run after each round.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(50);
			idle();
		}
		// No new toast, no started screen and no slow.pdf file together show that the cancelled
		// download left nothing behind.
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertNull(shadowOf(browser).peekNextStartedActivity());
		assertFalse(new File(StoragePaths.getPdfDirectory(), "slow.pdf").exists());
	}

	@Test
	public void inviteSharesReachTheShareServiceAndEmailOpensMail() throws Exception {
		InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
		print("InviteFriendActivity", invite);
		// The Weibo row is hidden, so only the two WeChat targets and mail are tapped.
		assertEquals(View.GONE, invite.findViewById(R.id.ll_weibo).getVisibility());
		for (String target : new String[] {"微信好友", "微信朋友圈"}) {
			Thread.sleep(900); // taps are debounced by the wall clock
			int toasts = ShadowToast.shownToastCount();
			click(invite, target);
			assertEquals(toasts + 1, ShadowToast.shownToastCount());
			// Each WeChat tap must raise exactly one toast, whose text carries the error code and
			// a trailing space.
			assertEquals("分享失败[40002] ", ShadowToast.getTextOfLatestToast());
		}
		Thread.sleep(900);
		click(invite, "邮件");
		Intent mail = started(invite);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals(Uri.parse("mailto:"), mail.getData());
		assertEquals("推荐你使用Mivorix理财", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.company.example/download"));
		// a second tap within 800 ms is dropped
		click(invite, "邮件");
		assertNull(shadowOf(invite).peekNextStartedActivity());
		// with no mail app a toast says so
		shadowOf(invite.getApplication()).checkActivities(true);
		Thread.sleep(900);
		assertEquals(invite.getString(R.string.toast_email_not_installed), toastAfter(() -> click(invite, "邮件")));

		// WeChat calls back into the registered WXEntryActivity
		Intent callback = new Intent().setClassName(invite, WXEntryActivity.class.getName());
		// The callback intent must resolve through the manifest, and the activity must finish as
		// soon as its setup is done.
		assertNotNull(invite.getPackageManager().resolveActivity(callback, 0));
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class, callback).setup().get().isFinishing());
	}

	/* Helpers */

	private static WebBrowserActivity browser(String title, String url, String text) {
		// Either url or text may be null, and the caller picks which one the browser shows; the
		// title must then appear among the screen's visible texts.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowserActivity.class)
				.putExtra("title", title).putExtra("url", url).putExtra("text", text);
		WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
		assertTrue(screenText(browser.getWindow().getDecorView()).contains(title));
		return browser;
	}
}
