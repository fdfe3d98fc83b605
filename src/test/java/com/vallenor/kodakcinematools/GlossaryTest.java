/*
 * Checks the glossary in three ways. The list shows the terms in file order, and tapping a row
 * starts the definition screen for that term, also after the adapter's filter has narrowed the
 * list. GlossaryHandler pairs terms with definitions by order and skips strings that have no
 * preceding key.
 */
package com.vallenor.kodakcinematools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlossaryTest {

	/** Taps the row at position and opens the definition screen with the intent that it starts. */
	private static Activity tap(Activity glossary, ListView list, int position) {
		// The click runs the list's item listener; Robolectric records the started intent instead
		// of launching it, and that intent is replayed here to build the definition screen.
		shadowOf(list).performItemClick(position);
		Intent started = shadowOf(glossary).getNextStartedActivity();
		return Robolectric.buildActivity(GlossaryDefinitionActivity.class, started).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheTermsInFileOrderAndATapShowsTheDefinition() {
		Activity glossary = Robolectric.buildActivity(GlossaryActivity.class).setup().get();
		ListView list = (ListView) glossary.findViewById(R.id.glossary_words);
		// The bundled glossary has 20 terms, so a count other than 20 means a filter has applied.
		assertEquals(20, list.getCount());
		assertEquals("Aperture", list.getItemAtPosition(0));
		assertEquals("Aspect ratio", list.getItemAtPosition(1));
		assertEquals("Timecode", list.getItemAtPosition(19));

		// Position 3 of the unfiltered list is the fourth term in file order.
		Activity definition = tap(glossary, list, 3);
		assertEquals("Depth of field", text(definition, R.id.define_word));
		assertEquals("The range of distances in front of and behind the subject that looks acceptably sharp.",
				text(definition, R.id.definition));
	}

	@Test
	public void aTapOnAFilteredListOpensTheTappedTerm() throws InterruptedException {
		Activity glossary = Robolectric.buildActivity(GlossaryActivity.class).setup().get();
		ListView list = (ListView) glossary.findViewById(R.id.glossary_words);
		((ArrayAdapter<?>) list.getAdapter()).getFilter().filter("Fr");
		// The filter runs on its own thread and posts its result to the main looper.
		for (int i = 0; i < 500 && list.getCount() == 20; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(Arrays.asList("Frame rate", "Frames per foot"),
				Arrays.asList(list.getItemAtPosition(0), list.getItemAtPosition(1)));

		// Position 1 of the full list is "Aspect ratio", so opening "Frames per foot" shows the
		// tap is resolved through the filtered adapter.
		Activity definition = tap(glossary, list, 1);
		assertEquals("Frames per foot", text(definition, R.id.define_word));
		assertEquals("How many frames fit in one foot of film. It depends on the format, "
				+ "for example 16 for 35mm 4-perf and 40 for 16mm.", text(definition, R.id.definition));
	}

	@Test
	public void handlerPairsTermsWithDefinitionsAndSkipsStrayStrings() throws Exception {
		// Two letter groups, each a key followed by a dict of term/definition pairs, with a stray
		// string between them.
		String plist = "<plist><dict>"
				+ "<key>A</key><dict><key>Aperture</key><string>Lens opening.</string>"
				+ "<key>Angle</key><string>Field of view.</string></dict>"
				+ "<string>Stray</string>"
				+ "<key>B</key><dict><key>Base</key><string>Film support.</string></dict>"
				+ "</dict></plist>";
		GlossaryHandler gh = new GlossaryHandler();
		gh.parse(new ByteArrayInputStream(plist.getBytes(StandardCharsets.UTF_8)));
		// The stray string is skipped, which keeps words and definitions the same length and
		// aligned by index.
		assertEquals(Arrays.asList("Aperture", "Angle", "Base"), gh.words);
		assertEquals(Arrays.asList("Lens opening.", "Field of view.", "Film support."), gh.definitions);
		// Both the index list and the entry list have two elements, matching the two letter
		// groups, and the second index is labelled "B".
		assertEquals(2, gh.getIndexes().size());
		assertEquals("B", gh.getIndexes().get(1).get("glossary_index"));
		assertEquals(2, gh.getEntries().size());
	}
}
