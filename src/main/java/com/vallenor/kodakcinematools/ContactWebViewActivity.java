/*
 * Shows a contact web page in a WebView when the device reports a connected Wi-Fi or mobile
 * network; otherwise it loads nothing and shows an error dialog. The dialog is configured on every
 * creation but is only created and shown on the offline path.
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

public class ContactWebViewActivity extends Activity {
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_webview_layout);
		
		// setCancelable(false) keeps back presses and outside touches from dismissing the dialog,
		// so only the Close button does, and that leaves the empty layout on screen.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Network Error")
		.setMessage("No connection to the Internet detected.")
		.setCancelable(false)
		.setNegativeButton("Close", new DialogInterface.OnClickListener() {
			 public void onClick(DialogInterface dialog, int id) {
	         dialog.cancel();
		}
	 });
		
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		boolean isWifiConn = ni != null && ni.isConnected();
		// Devices without a mobile radio report no mobile network info
		NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		boolean isMobileConn = mobileInfo != null && mobileInfo.isConnected();

		if(isWifiConn || isMobileConn) {
			WebView kodakWebView = (WebView)findViewById(R.id.contact_webview); 
			// JavaScript is switched on before the load so the page's scripts run from its first
			// load.
			kodakWebView.getSettings().setJavaScriptEnabled(true);
			// Load contact web page
			kodakWebView.loadUrl("http://sales-contact.example");
		} else {
			// No connection to the web. Display error dialog.
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}

	}
}
