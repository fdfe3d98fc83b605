/*
 * Exercises the film calculator: length, format and frame rate give a running time; lengths
 * convert between feet and meters; values persist in shared preferences across new activity
 * instances; and a running-time dialog with stepper buttons computes the length back. Every test
 * starts from calculator(), so 400 ft of 16mm at 24 fps is the baseline the numbers below are
 * traced from.
 */
package com.vallenor.kodakcinematools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FilmCalculatorTest {

	/**
	 * These are spinner positions, not values: index 2 of the format spinner and index 1 of the
	 * units spinner.
	 */
	private static final int SIXTEEN_MM = 2;
	private static final int METERS = 1;

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void select(Activity a, int spinner, int position) {
		((Spinner) a.findViewById(spinner)).setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the calculator on 400 ft of 16mm at 24 fps. */
	private static Activity calculator() {
		Activity a = Robolectric.buildActivity(FilmCalculatorActivity.class).setup().get();
		select(a, R.id.fc_film_format_spinner, SIXTEEN_MM);
		((TextView) a.findViewById(R.id.film_length_button)).setText("400");
		return a;
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	private static void tap(Dialog d, int id) {
		d.findViewById(id).performClick();
	}

	private static Dialog openRunningTimeDialog(Activity a) {
		a.findViewById(R.id.running_time_button).performClick();
		// The running-time button opens a dialog, and the latest dialog is taken to be that one.
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void lengthFormatAndRateGiveRunningTimeAndUnitsConvert() {
		Activity a = calculator();
		// 400 ft × 40 frames per foot = 16,000 frames; 16,000 / 24 ≈ 666.7 s, shown as 11 min 6 s.
		assertEquals("00:11:06", text(a, R.id.running_time_button));

		((TextView) a.findViewById(R.id.frame_rate_button)).setText("25");
		// 16,000 frames / 25 = 640 s = 10:40; the typed rate is also saved to preferences as text.
		assertEquals("00:10:40", text(a, R.id.running_time_button));
		assertEquals("25", a.getSharedPreferences(State.PREFS_FILENAME, Context.MODE_PRIVATE)
				.getString(State.FRAME_RATE, null));
		((TextView) a.findViewById(R.id.frame_rate_button)).setText("24");

		select(a, R.id.fc_units_spinner, METERS);
		// 400 × 0.3048 = 121.92; the running time does not change because the physical length is
		// the same.
		assertEquals("121.92", text(a, R.id.film_length_button));
		assertEquals("00:11:06", text(a, R.id.running_time_button));
		assertEquals("121.92", a.getSharedPreferences(State.PREFS_FILENAME, Context.MODE_PRIVATE)
				.getString(State.FILM_LENGTH, null));

		((TextView) a.findViewById(R.id.film_length_button)).setText("");
		// Clearing the field leaves the last running time in place instead of recomputing it.
		assertEquals("00:11:06", text(a, R.id.running_time_button));
		select(a, R.id.fc_units_spinner, 0);
		// Changing units with an empty field writes 0 into the field and zeroes the running time.
		assertEquals("0", text(a, R.id.film_length_button));
		assertEquals("00:00:00", text(a, R.id.running_time_button));
	}

	@Test
	public void reopeningKeepsTheTypedLengthInItsUnits() {
		select(calculator(), R.id.fc_units_spinner, METERS);
		Activity b = Robolectric.buildActivity(FilmCalculatorActivity.class).setup().get();
		// A fresh instance restores both the unit choice and the length in that unit from
		// preferences.
		assertEquals(METERS, ((Spinner) b.findViewById(R.id.fc_units_spinner)).getSelectedItemPosition());
		assertEquals("121.92", text(b, R.id.film_length_button));

		((TextView) b.findViewById(R.id.film_length_button)).setText("30");
		Activity c = Robolectric.buildActivity(FilmCalculatorActivity.class).setup().get();
		// The typed length is saved on each edit, so the next instance shows 30 as typed.
		assertEquals("30", text(c, R.id.film_length_button));
	}

	@Test
	public void runningTimeDialogComputesTheLengthBack() {
		Activity a = calculator();
		Dialog d = openRunningTimeDialog(a);
		assertTrue(d.isShowing());
		// The dialog starts from the current running time, split into two-digit fields.
		assertEquals("00", text(d, R.id.hour_value));
		assertEquals("11", text(d, R.id.minute_value));
		assertEquals("06", text(d, R.id.second_value));

		tap(d, R.id.minute_increment);
		tap(d, R.id.timecode_confirm);
		// 12:06 = 726 s × 24 = 17,424 frames; 17,424 / 40 = 435.6 ft.
		assertEquals("435.6", text(a, R.id.film_length_button));
		assertEquals("00:12:06", text(a, R.id.running_time_button));
	}

	@Test
	public void timecodeStepsStopAtTheirBounds() {
		Dialog d = openRunningTimeDialog(calculator());
		for (int i = 0; i < 30; i++) {
			tap(d, R.id.hour_increment);
			tap(d, R.id.second_decrement);
		}
		for (int i = 0; i < 60; i++) {
			tap(d, R.id.minute_increment);
		}
		// Each field clamps at its bound: 30 hour steps stop at 23, seconds fall from 06 and stop
		// at 00, and 60 minute steps from 11 stop at 59.
		assertEquals("23", text(d, R.id.hour_value));
		assertEquals("59", text(d, R.id.minute_value));
		assertEquals("00", text(d, R.id.second_value));
	}
}
