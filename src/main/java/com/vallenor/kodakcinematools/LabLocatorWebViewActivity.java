/*
 * Opens the lab locator page in a WebView only when a connection is available. It checks whether
 * Wi-Fi or mobile data reports connected; with neither it shows a non-cancelable error dialog
 * instead of loading anything, otherwise it enables JavaScript and loads the page.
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

public class LabLocatorWebViewActivity extends Activity {

    @SuppressLint("SetJavaScriptEnabled") 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lab_locator_webview_layout);
        
        // The dialog is built up front but created and shown only in the no-network branch; its
        // Close button only dismisses it, leaving the empty activity open.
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
        NetworkInfo ni = cm.getNetworkInfo( ConnectivityManager.TYPE_WIFI );
        // A null result for the Wi-Fi type counts as not connected, the same way as the mobile
        // check below.
        boolean isWifiConn = ni != null && ni.isConnected();         
        // Devices without a mobile radio report no mobile network info
        NetworkInfo mobileInfo = cm.getNetworkInfo( ConnectivityManager.TYPE_MOBILE );
        boolean isMobileConn = mobileInfo != null && mobileInfo.isConnected();
        
        if( !isWifiConn && !isMobileConn){
        	AlertDialog alertDialog = builder.create();
        	alertDialog.show();
        }
        else{
	        System.out.println("Webview Launched");
	        WebView mWebView = (WebView) findViewById(R.id.lab_locator_webview);
	        // JavaScript is switched on for the page; the SuppressLint annotation silences the
	        // lint warning this call triggers.
	        mWebView.getSettings().setJavaScriptEnabled(true);
	        mWebView.loadUrl("http://www.vendor.example/go/findlab");
        }
    }
}
