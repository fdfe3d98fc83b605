/*
 * Checks the web screens both online and offline: WebViewActivity driven by URL and title extras,
 * and three single-page screens that each have their own WebView id and URL. Going offline clears
 * the Wi-Fi and mobile network info on the shadow ConnectivityManager. The shared offline check
 * then expects the non-cancelable error dialog and confirms that Close dismisses it.
 */
package com.vallenor.kodakcinematools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

	private static final String URL = "http://motion-sales.surveys.example";

	private static Intent pageIntent() {
		return new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
				.putExtra("EXTRA_URL", URL).putExtra("EXTRA_TITLE", "Contact");
	}

	private static void disconnect() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null network info fails the activity's null checks, so both connection flags come out
		// false.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
	}

	/** The latest dialog is the showing "Network Error" one, and only Close dismisses it. */
	private static void assertNetworkErrorShown() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Network Error", shadowOf(dialog).getTitle().toString());
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Clicking Close runs the dialog's listener; idling the main looper lets the dismissal
		// finish before isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void webViewActivityLoadsTheGivenPageUnderItsTitle() {
		Activity page = Robolectric.buildActivity(WebViewActivity.class, pageIntent()).setup().get();
		assertEquals("Contact", ((TextView) page.findViewById(R.id.webview_activity_title)).getText().toString());
		WebView webView = (WebView) page.findViewById(R.id.inline_webview);
		assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		// No alert dialog was created, so the online branch was taken.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void webViewActivityOfflineShowsTheErrorAndLoadsNothing() {
		disconnect();
		Activity page = Robolectric.buildActivity(WebViewActivity.class, pageIntent()).setup().get();
		assertNetworkErrorShown();
		// Offline, nothing is ever passed to loadUrl.
		assertNull(shadowOf((WebView) page.findViewById(R.id.inline_webview)).getLastLoadedUrl());
	}

	@Test
	public void singlePageScreensLoadTheirOwnPageOrShowTheErrorOffline() {
		Class<?>[] screens = { ContactWebViewActivity.class, LabLocatorWebViewActivity.class,
				ResourcesWebViewActivity.class };
		int[] views = { R.id.contact_webview, R.id.lab_locator_webview, R.id.resources_webview };
		String[] urls = { "http://sales-contact.example", "http://www.vendor.example/go/findlab",
				"http://cinema-tools.example/go/motionmobileresources" };
		// The online pass must come first, because this test never undoes disconnect().
		for (boolean online : new boolean[] { true, false }) {
			if (!online) {
				disconnect();
			}
			for (int i = 0; i < screens.length; i++) {
				// An explicit intent with no extras, since these screens carry their own URL.
				Intent explicit = new Intent().setClassName(RuntimeEnvironment.getApplication(), screens[i].getName());
				Activity page = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), explicit).setup().get();
				WebView webView = (WebView) page.findViewById(views[i]);
				if (online) {
					assertEquals(urls[i], shadowOf(webView).getLastLoadedUrl());
					assertTrue(webView.getSettings().getJavaScriptEnabled());
				} else {
					assertNetworkErrorShown();
					assertNull(shadowOf(webView).getLastLoadedUrl());
				}
			}
		}
	}
}
