/*
 * Finds the activity declared as MAIN/LAUNCHER through the package manager's launch intent and
 * builds it with Robolectric; MenuTest reuses launchMenu for this. Its one test prints the label
 * of every menu row.
 */
package com.vallenor.kodakcinematools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher does, in Robolectric, and prints the menu's rows. Surefire leaves
 * it out by default; run it with mvn -q test -Dtest=LaunchApp.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	/** Starts the package's MAIN/LAUNCHER activity with its launch intent. */
	static Activity launchMenu() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		// The launch intent names the launcher activity, whose class is then loaded by name, so no
		// activity class is hard-coded here.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// Passing the launch intent gives the activity the same intent a launcher start would
		// deliver.
		return Robolectric.buildActivity(launcher, launch).setup().get();
	}

	@Test
	public void start() throws ClassNotFoundException {
		LinearLayout list = (LinearLayout) launchMenu().findViewById(R.id.main_menu_list);
		for (int i = 0; i < list.getChildCount(); i++) {
			// Only LinearLayout children are rows and the rest are skipped; a row's second child
			// holds its label.
			if (list.getChildAt(i) instanceof LinearLayout) {
				LinearLayout row = (LinearLayout) list.getChildAt(i);
				System.out.println(((TextView) row.getChildAt(1)).getText());
			}
		}
	}
}
