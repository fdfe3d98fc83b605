/*
 * Decides at creation time whether to show a web page or a blocking error. It reads Wi-Fi and
 * mobile connectivity once; with either connected it fills the title view and loads the intent's
 * URL into the embedded WebView, and otherwise it shows the dialog built earlier. Nothing
 * re-checks the network later, so a connection that appears after onCreate does not load the page.
 */
package com.vallenor.kodakcinematools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Shows the page at the EXTRA_URL extra under the EXTRA_TITLE extra when Wi-Fi or mobile data is
 * connected. Otherwise it shows a network error dialog instead.
 */
public class WebViewActivity extends Activity {
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or the title and WebView
		// lookups find nothing.
		setContentView(R.layout.activity_web_view);

		// Only the Close button dismisses this dialog, because it is not cancelable.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Network Error")
		.setMessage("No connection to the Internet detected.")
		.setCancelable(false)
		.setNegativeButton("Close", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Only the dialog closes here; the activity is never finished, so the unloaded
				// screen stays visible behind it.
				dialog.cancel();
			}
		});

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getNetworkInfo returns null for a network type the device lacks.
		NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		boolean isWifiConn = ni != null && ni.isConnected();
		NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		boolean isMobileConn = mobileInfo != null && mobileInfo.isConnected();

		// Either network is enough, and the intent extras are read only on this branch.
		if(isWifiConn || isMobileConn) {
			TextView title = (TextView)findViewById(R.id.webview_activity_title);
			title.setText(getIntent().getStringExtra("EXTRA_TITLE"));
			WebView webView = (WebView)findViewById(R.id.inline_webview);
			// JavaScript is switched on before loadUrl so the page's scripts run from the first
			// load.
			webView.getSettings().setJavaScriptEnabled(true);
			webView.loadUrl(getIntent().getStringExtra("EXTRA_URL"));
		} else {
			// No connection to the web. Display error dialog.
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
	}
}
