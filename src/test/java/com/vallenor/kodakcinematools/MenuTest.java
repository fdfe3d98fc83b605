/*
 * Launches the menu as a launcher would and checks two things. Preference defaults are seeded at
 * launch without overwriting a stored value. Each of the seven rows shows an icon and its
 * MENU_OPTION label, and tapping it starts the expected screen, with a URL and title for the web
 * rows.
 */
package com.vallenor.kodakcinematools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void launcherSeedsDefaultsAndEachRowOpensItsScreen() throws Exception {
		SharedPreferences prefs = RuntimeEnvironment.getApplication()
				.getSharedPreferences("cinema_tools.prefs", Context.MODE_PRIVATE);
		// A stored focal length must survive launch, while the absent frame rate gets the default
		// 24.
		prefs.edit().putString("FOCAL_LENGTH", "85").commit();

		Activity menu = LaunchApp.launchMenu();
		assertEquals("24", prefs.getString("FRAME_RATE", null));
		assertEquals("85", prefs.getString("FOCAL_LENGTH", null));

		Class<?>[] screens = { FilmCalculatorActivity.class, DepthOfFieldActivity.class,
				GlossaryActivity.class, WebViewActivity.class, WebViewActivity.class,
				WebViewActivity.class, WebViewActivity.class };
		// A null entry means that screen is started without URL or title extras.
		String[][] pages = { null, null, null,
				{ "http://www.vendor.example/go/findlab", "Lab Locator" },
				{ "http://motion-sales.surveys.example", "Contact" },
				{ "http://www.vendor.example/go/motionmobileresources", "Resources" },
				{ "http://motion.vendor.example/motion/Products/Production/index.htm", "Film Products" } };
		LinearLayout list = (LinearLayout) menu.findViewById(R.id.main_menu_list);
		// A row and its divider for each of the seven entries.
		assertEquals(14, list.getChildCount());
		for (int x = 0; x < 7; x++) {
			// Rows are at even indices, with their dividers at the odd ones after them.
			LinearLayout row = (LinearLayout) list.getChildAt(2 * x);
			assertNotNull(((ImageView) row.getChildAt(0)).getDrawable());
			assertEquals(KodakCinemaToolsMenu.MENU_OPTION[x], ((TextView) row.getChildAt(1)).getText().toString());
			row.performClick();
			// Started intents are taken in order, so each click's intent is read before the next
			// click.
			Intent started = shadowOf(menu).getNextStartedActivity();
			assertEquals(screens[x].getName(), started.getComponent().getClassName());
			if (pages[x] != null) {
				assertEquals(pages[x][0], started.getStringExtra("EXTRA_URL"));
				assertEquals(pages[x][1], started.getStringExtra("EXTRA_TITLE"));
			}
		}
	}
}
