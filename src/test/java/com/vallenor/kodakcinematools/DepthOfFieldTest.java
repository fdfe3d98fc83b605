/*
 * Drives the depth-of-field screen under Robolectric by choosing spinner positions and typing into
 * the input fields, then reads the result labels back as text. Text edits are expected to
 * recompute the labels at once; spinner selections need the main looper idled first, which
 * select() does.
 */
package com.vallenor.kodakcinematools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DepthOfFieldTest {

	/**
	 * U+221E, the infinity sign the screen shows when a distance has no finite value to display.
	 */
	private static final String INFINITY = "\u221e";

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void set(Activity a, int id, String value) {
		((TextView) a.findViewById(id)).setText(value);
	}

	private static void select(Activity a, int spinner, int position) {
		((Spinner) a.findViewById(spinner)).setSelection(position);
		// Spinner selection callbacks are posted to the main looper, so it is drained before any
		// label is read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void lensAndSubjectGiveTheLimitsInFeetAndMeters() {
		Activity a = Robolectric.buildActivity(DepthOfFieldActivity.class).setup().get();
		select(a, R.id.film_format_spinner, 4);   // 35mm
		select(a, R.id.f_stop_spinner, 6);        // f/2.8
		set(a, R.id.focal_length_button, "100");
		// These values agree with f²/(N·c): 100² / (2.8 × 0.0254) ≈ 140,607 mm, which is 140.61 m
		// or 461'4".
		assertEquals("461'4\"", text(a, R.id.hyperfocal_label));
		assertEquals("9'10\"", text(a, R.id.near_limit_label));
		assertEquals("10'3\"", text(a, R.id.far_limit_label));
		// The total is the far limit minus the near limit: 10'3" − 9'10" = 5".
		assertEquals("0'5\"", text(a, R.id.total_limit_label));
		assertEquals("10'0\"", text(a, R.id.subject_dist_label));
		assertEquals("0.0254 mm", text(a, R.id.coc_label));

		select(a, R.id.units_spinner, 1);         // Meters
		// Switching units also converts the subject field: 10 ft × 0.3048 = 3.048 m, shown to two
		// decimals as 3.05.
		assertEquals("3.05", text(a, R.id.subject_distance_button));
		assertEquals("140.61 m", text(a, R.id.hyperfocal_label));
		assertEquals("2.99 m", text(a, R.id.near_limit_label));
		assertEquals("3.12 m", text(a, R.id.far_limit_label));
		assertEquals("3.05 m", text(a, R.id.subject_dist_label));
	}

	@Test
	public void emptyFieldShowsDashesAndFarDistancesShowInfinity() {
		Activity a = Robolectric.buildActivity(DepthOfFieldActivity.class).setup().get();
		set(a, R.id.focal_length_button, "");
		for (int id : new int[] { R.id.hyperfocal_label, R.id.near_limit_label, R.id.far_limit_label,
				R.id.total_limit_label, R.id.subject_dist_label }) {
			// With an empty focal length, every result label shows a dash instead of a number.
			assertEquals("-", text(a, id));
		}

		set(a, R.id.focal_length_button, "300");  // 8mm at f/1.4: hyperfocal past 750 ft
		assertEquals(INFINITY, text(a, R.id.hyperfocal_label));

		select(a, R.id.film_format_spinner, 5);   // 65mm
		select(a, R.id.f_stop_spinner, 24);       // f/22
		set(a, R.id.focal_length_button, "50");   // hyperfocal 10'6"
		set(a, R.id.subject_distance_button, "20");
		assertEquals("10'6\"", text(a, R.id.hyperfocal_label));
		// A 20 ft subject lies beyond the 10'6" hyperfocal distance, so nothing behind it goes
		// soft and the far limit is infinite.
		assertEquals(INFINITY, text(a, R.id.far_limit_label));
	}
}
