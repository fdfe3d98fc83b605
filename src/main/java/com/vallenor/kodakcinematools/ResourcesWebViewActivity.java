/*
 * Loads an online resources page into the layout's WebView, but only when Wi-Fi or mobile data
 * reports a live connection; otherwise it shows a blocking network-error dialog instead.
 * Everything happens once in onCreate, after the layout is set so the WebView can be found.
 */
package com.vallenor.kodakcinematools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.webkit.WebView;

public class ResourcesWebViewActivity extends Activity {
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resources_webview_layout);

		// Check for a network connection:
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog is prepared up front but only created and shown if both checks below fail.
		builder.setTitle("Network Error")
				.setMessage("No connection to the Internet detected.")
				.setCancelable(false)
				.setNegativeButton("Close", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Cancelling only dismisses the dialog, leaving the activity on its layout
						// with no page loaded.
						dialog.cancel();
					}
				});

		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// getNetworkInfo returns null when the device lacks that network type, so null counts as
		// not connected.
		boolean isWifiConn = ni != null && ni.isConnected();
		ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		boolean isMobileConn = ni != null && ni.isConnected();
		if (false == isWifiConn && false == isMobileConn) {
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}

		else {
			// There is some type of active network connection.

			// Set up the resources WebView.
			WebView mWebView = (WebView) findViewById(R.id.resources_webview);
			// JavaScript is enabled for the loaded page, which is why the lint warning is
			// suppressed above.
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.loadUrl("http://cinema-tools.example/go/motionmobileresources");
		}
	}

}
