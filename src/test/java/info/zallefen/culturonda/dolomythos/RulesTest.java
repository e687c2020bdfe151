/*
 * Checks helper rules of CulturondaUtilityLib and the sight screen's bottom tabs through direct
 * calls under Robolectric, with no screen flow. Each test feeds chosen inputs and compares exact
 * outputs: duration texts built from the topic_time_description array, shortened subtitles,
 * great-circle distances, a row's gradient colours, a stream copy that fails partway, and the tab
 * list for a sight with or without coordinates.
 */
package info.zallefen.culturonda.dolomythos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import info.zallefen.culturonda.dolomythos.map.MapFragmentActivity;
import info.zallefen.culturonda.dolomythos.model.SightWine;
import info.zallefen.culturonda.dolomythos.ui.SightFragment;
import info.zallefen.culturonda.lib.model.Point;
import info.zallefen.culturonda.lib.utility.CulturondaUtilityLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** The rules the topic, sight and favourites screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void visitTimeIsMinutesOneHourHoursOrLongAndGainsTheDistanceWhenKnown() {
		String[] texts = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.topic_time_description);
		// 59 minutes stays in minutes and 60 becomes one hour. 239 gives 3 hours, so hours are
		// rounded down. From 240 the text turns to more than 3 hours, and 420 gives more than 6
		// hours.
		assertEquals("Visit 59 min", CulturondaUtilityLib.getDurata(59, texts, -1));
		assertEquals("Visit 1 hour", CulturondaUtilityLib.getDurata(60, texts, -1));
		assertEquals("Visit 3 hours", CulturondaUtilityLib.getDurata(239, texts, -1));
		assertEquals("Visit more than 3 hours", CulturondaUtilityLib.getDurata(240, texts, -1));
		assertEquals("Visit more than 6 hours", CulturondaUtilityLib.getDurata(420, texts, -1));
		// No distance at 0 km; a known one in whole kilometres.
		assertEquals("Visit 2 hours", CulturondaUtilityLib.getDurata(120, texts, 0));
		// 12.9 becomes 12, so the cut is downward, and the distance text comes before the visit
		// time.
		assertEquals("12 km away, visit 2 hours", CulturondaUtilityLib.getDurata(120, texts, 12.9));
		// The sight's Info tab: the bare duration.
		assertEquals("2 hours", CulturondaUtilityLib.getDurata2(120, texts, -1));
	}

	@Test
	public void subtitleIsCutAtTheLastSpaceBeforeTheLimitOrHardWithoutOne() {
		// Null passes through. The hard cut keeps 28 characters (Rifugio-Lagazuoi-Cortina-d'A), so
		// the 23-character title stays whole. The 29-character one is cut after del, its last
		// space within reach.
		assertNull(CulturondaUtilityLib.cutSubtitle(null));
		assertEquals("Three Peaks of Lavaredo", CulturondaUtilityLib.cutSubtitle("Three Peaks of Lavaredo"));
		assertEquals("Museo all'aperto del...", CulturondaUtilityLib.cutSubtitle("Museo all'aperto del Lagazuoi"));
		assertEquals("Rifugio-Lagazuoi-Cortina-d'A...", CulturondaUtilityLib.cutSubtitle("Rifugio-Lagazuoi-Cortina-d'Ampezzo"));
		// With a limit of 6 the space after Lake, at index 4, is the last one in reach, giving
		// Lake....
		assertEquals("Lake...", CulturondaUtilityLib.cutSubtitle("Lake Carezza", 6));
	}

	@Test
	public void pointsDistanceIsTheGreatCircleInKilometres() {
		// One degree of latitude along the zero meridian must come to 111.226 km, within a metre.
		assertEquals(111.226, CulturondaUtilityLib.points_distance(new Point(0, 0), new Point(1, 0)), 0.001);
		// Bolzano to the Three Peaks
		assertEquals(73.7, CulturondaUtilityLib.points_distance(new Point(46.4983, 11.3548), new Point(46.6187, 12.3026)), 0.1);
	}

	@Test
	public void gradientRunsFromWhiteToTheGrayDarkened() {
		View row = new View(RuntimeEnvironment.getApplication());
		// Called with 0 and 1, the background must carry nine colours: eight white, then gray 0x9E
		// darkened by 25 per channel, 133 each.
		CulturondaUtilityLib.setGradient(row, 0, 1);
		int[] colors = ((GradientDrawable) row.getBackground()).getColors();
		for (int i = 0; i < 8; i++) {
			assertEquals(Color.WHITE, colors[i]);
		}
		assertEquals(Color.rgb(0x9E - 25, 0x9E - 25, 0x9E - 25), colors[8]);
	}

	@Test
	public void aCopyThatFailsPartWayTellsItsCaller() {
		// Yields three bytes and throws on the fourth read, so the failure comes after part of the
		// data was copied; CopyStream must pass the IOException on to its caller.
		InputStream failing = new InputStream() {
			private int read;

			@Override
			public int read() throws IOException {
				if (read++ < 3) {
					return 'x';
				}
				throw new IOException("read failed");
			}
		};
		assertThrows(IOException.class, () -> CulturondaUtilityLib.CopyStream(failing, new ByteArrayOutputStream()));
	}

	@Test
	public void aSightAt00HasNoMapTab() {
		// A bare Activity, built but not started, serves as the adapter's context.
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		// Both coordinates zero: only Description and Info tabs, with Info at position 1.
		SightFragment.BottomAdapter nowhere = new SightFragment.BottomAdapter(new SightWine(0f, 0f, "", ""), null, activity);
		assertEquals(2, nowhere.getCount());
		assertEquals("DESCRIPTION", nowhere.getPageTitle(0));
		assertEquals("INFO", nowhere.getPageTitle(1));
		assertTrue(nowhere.getItem(1) instanceof SightFragment.InfoFragment);

		// A zero first coordinate with a nonzero second still gets the Map tab between Description
		// and Info, so only both zero hide it.
		SightFragment.BottomAdapter onEquator = new SightFragment.BottomAdapter(new SightWine(0f, 11.35f, "", ""), null, activity);
		assertEquals(3, onEquator.getCount());
		assertEquals("MAP", onEquator.getPageTitle(1));
		assertTrue(onEquator.getItem(1) instanceof MapFragmentActivity.MappaFragment);
		assertTrue(onEquator.getItem(2) instanceof SightFragment.InfoFragment);
	}
}
