/*
 * Drives the search screen and its results screen from the dashboard and checks which sight ids a
 * search returns and how results are shown. A test opens the search through menu_button_7, turns
 * the distance and visit-time wheels with simulated drags, and presses search. The ids then travel
 * in the SEARCH_RESULT_IDS extra to the results screen. Wheel values and the last result ids are
 * kept between openings, so later steps rely on what earlier ones set. The last test calls the
 * filter methods directly, with search fields set by reflection and sights built in code.
 */
package info.zallefen.culturonda.dolomythos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import info.zallefen.culturonda.dolomythos.model.SightWine;
import info.zallefen.culturonda.dolomythos.ui.phone.DashboardActivity;
import info.zallefen.culturonda.dolomythos.ui.phone.SearchDestinationActivity;
import info.zallefen.culturonda.dolomythos.ui.phone.SearchResultActivity;
import info.zallefen.culturonda.dolomythos.ui.phone.SightActivity;
import info.zallefen.culturonda.lib.ui.phone.SearchDestinationActivityLib;
import info.zallefen.culturonda.lib.ui.phone.SearchResultActivityLib;
import info.zallefen.culturonda.lib.utility.ImageViewRotate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Section 7: the search by distance and visit time, and its results. Visit times in
 * dolomythos.sql: sight 1 (Lake Carezza) 30 min, sight 7 60 min, all others 90 min or more.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/**
	 * Started anew for each test; openSearch clicks on it and title uses it as the database
	 * context.
	 */
	private DashboardActivity dashboard;

	@Before
	public void startApp() {
		Host.newProcess();
		Host.prepare();
		dashboard = Host.start(Host.launch());
	}

	@Test
	public void searchListsSightsThatFitAndKeepsTheWheels() {
		SearchDestinationActivity search = openSearch();
		List<String> texts = Host.texts(search.getWindow().getDecorView());
		assertTrue(texts.contains(search.getString(R.string.search_ricerca)));
		assertTrue(texts.contains(search.getString(R.string.search_imposta)));
		assertNotNull(((BitmapDrawable) wheel(search, R.id.search_imageview).getDrawable()).getBitmap());
		assertNotNull(((BitmapDrawable) wheel(search, R.id.search_imageview2).getDrawable()).getBitmap());
		// Defaults: 5 on the distance wheel, 30 minutes on the duration wheel.
		assertEquals(5, wheel(search, R.id.search_imageview).getValue());
		assertEquals(30, wheel(search, R.id.search_imageview2).getValue());

		// Dragging left turns a wheel on by one step, dragging right back by one.
		drag(search.findViewById(R.id.search_image_touch_distance), -45);
		drag(search.findViewById(R.id.search_image_touch_duration), 90);
		// One step from the defaults: distance 5 becomes 150 and duration 30 becomes 60.
		assertEquals(150, wheel(search, R.id.search_imageview).getValue());
		assertEquals(60, wheel(search, R.id.search_imageview2).getValue());

		// No location known: only the visit time counts, and 60 minutes itself fits.
		Intent results = pressSearch(search);
		// Sight 1 at 30 minutes and sight 7 at exactly 60 fit the 60-minute limit, and the
		// 90-minute ones do not. The search screen closes once it opens the results.
		assertArrayEquals(new int[] { 1, 7 }, results.getIntArrayExtra("SEARCH_RESULT_IDS"));
		assertTrue(search.isFinishing());

		// Reopened, the search shows the wheel values of the last search, not the defaults.
		search = openSearch();
		assertEquals(150, wheel(search, R.id.search_imageview).getValue());
		assertEquals(60, wheel(search, R.id.search_imageview2).getValue());
	}

	@Test
	public void libSearchKeepsItsWheelsAndLibResultsWithoutItemsShowNoRows() {
		// The lib activities start bare, without the dashboard, to check the same wheel keeping
		// and an empty result list in the lib classes.
		SearchDestinationActivityLib<?> search = Robolectric.buildActivity(SearchDestinationActivityLib.class).setup().get();
		drag(search.findViewById(R.id.search_image_touch_distance), -45);
		drag(search.findViewById(R.id.search_image_touch_duration), 90);
		search.findViewById(R.id.search_imageView_search).performClick();
		// A new lib search instance must still show 150 and 60.
		search = Robolectric.buildActivity(SearchDestinationActivityLib.class).setup().get();
		assertEquals(150, wheel(search, R.id.search_imageview).getValue());
		assertEquals(60, wheel(search, R.id.search_imageview2).getValue());

		// The lib finds no items for the ids: the list stays empty.
		Intent ids = new Intent().putExtra(SearchResultActivityLib.SEARCH_RESULT_IDS, new int[] { 1, 7 });
		SearchResultActivityLib<?> results = Robolectric.buildActivity(SearchResultActivityLib.class, ids).setup().get();
		Host.idle(100);
		assertEquals(0, ((ListView) results.findViewById(R.id.searchresult_listView)).getChildCount());
	}

	@Test
	public void resultsShowSightsWithPictureAndTimeAndOpenTheTappedOne() {
		SearchDestinationActivity search = openSearch();
		// Only the duration wheel turns, to 60, so sights 1 and 7 match.
		drag(search.findViewById(R.id.search_image_touch_duration), 90);
		SearchResultActivity results = Host.start(pressSearch(search));
		ListView list = (ListView) results.findViewById(R.id.searchresult_listView);
		List<String> rows = Host.texts(list);
		// Each row gives two texts, title then visit text; with no location the visit text has no
		// distance part.
		assertEquals(Arrays.asList(title(1), "Visit 30 min", title(7), "Visit 1 hour"), rows);
		for (int i = 0; i < list.getChildCount(); i++) {
			ImageView picture = (ImageView) list.getChildAt(i).findViewById(R.id.topic_listView_item_imageView);
			assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
		}
		// title_info stays hidden while results exist.
		assertEquals(View.INVISIBLE, results.findViewById(R.id.title_info).getVisibility());

		// Position 1 is the second row, sight 7, so the sight screen must get sigId 7 and show its
		// title.
		shadowOf(list).performItemClick(1);
		Intent opened = shadowOf(results).getNextStartedActivity();
		assertEquals(SightActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(7, opened.getIntExtra("sigId", 0));
		Activity sight = Host.start(opened);
		assertTrue(Host.texts(sight.getWindow().getDecorView()).contains(title(7)));

		// Opened again without ids, the results screen reads the stored ids of the last search back.
		SearchResultActivity again = Host.start(new Intent(dashboard, SearchResultActivity.class));
		assertEquals(rows, Host.texts(again.findViewById(R.id.searchresult_listView)));
	}

	@Test
	public void withALocationOnlyNearSightsFitOrAllThatFitTheTimeWhenNoneIsNear() {
		// About 1 km from Lake Carezza (sight 1); the next sight is 8 km away.
		Host.setLocation(46.40, 11.57);
		SearchDestinationActivity search = openSearch();
		// Turning the duration wheel on one step from 30 reaches 480 minutes, so the distance
		// limit is what leaves sight 1 alone.
		drag(search.findViewById(R.id.search_image_touch_duration), -45);
		assertEquals(480, wheel(search, R.id.search_imageview2).getValue());
		SearchResultActivity results = Host.start(pressSearch(search));
		// The visit text now begins with the distance in whole kilometres.
		assertEquals(Arrays.asList(title(1), "1 km away, visit 30 min"),
				Host.texts(results.findViewById(R.id.searchresult_listView)));

		// Venice: no sight within 5 km, so every sight of 480 minutes or less is shown.
		Host.setLocation(45.44, 12.33);
		// Expected ids: every sight with visitminutes at most 480, in the order getAllSights
		// returns them, since the extra must keep that order.
		List<Integer> fit = new ArrayList<Integer>();
		for (SightWine s : info.zallefen.culturonda.dolomythos.dbsqlite.DBFunctions.getAllSights(dashboard)) {
			if (s.visitminutes <= 480) {
				fit.add(s.sig_id);
			}
		}
		// No drag here: the search reuses the 480-minute wheel value kept from the search above.
		Intent shown = pressSearch(openSearch());
		List<Integer> ids = new ArrayList<Integer>();
		for (int id : shown.getIntArrayExtra("SEARCH_RESULT_IDS")) {
			ids.add(id);
		}
		assertEquals(fit, ids);
		// The results adapter must hold one row per id.
		assertEquals(fit.size(), ((ListView) Host.<SearchResultActivity>start(shown).findViewById(R.id.searchresult_listView)).getAdapter().getCount());

		// Opened with no ids, the results screen shows the no-result message.
		results = Host.start(new Intent(dashboard, SearchResultActivity.class).putExtra("SEARCH_RESULT_IDS", new int[0]));
		// With an empty id array the result layout hides, and image_info plus both no-result texts
		// show instead.
		assertEquals(View.INVISIBLE, results.findViewById(R.id.linearlayout_searchresult).getVisibility());
		assertEquals(View.VISIBLE, results.findViewById(R.id.image_info).getVisibility());
		List<String> texts = Host.texts(results.getWindow().getDecorView());
		assertTrue(texts.contains(results.getString(R.string.SearcNoResultTitle)));
		assertTrue(texts.contains(results.getString(R.string.SearcNoResultDescr)));
	}

	@Test
	public void filtersKeepTheirLimitAndSightsOfUnknownDistance() {
		Host.setLocation(46.40, 11.57);
		SearchDestinationActivity search = openSearch();
		// The wheels are bypassed: the fields behind them get 60 minutes and distance progress 5.
		ReflectionHelpers.setField(search, "mDurationMinutes", 60);
		ReflectionHelpers.setField(search, "mDistanceProgress", 5);

		// 59, 60 and 61 minutes against a limit of 60: the limit is inclusive, so ids 1 and 2
		// stay.
		List<SightWine> fitting = search.filterForDuration(sights(
				sight(1, 59, 0, 0), sight(2, 60, 0, 0), sight(3, 61, 0, 0)));
		assertArrayEquals(new int[] { 1, 2 }, search.getIdsFromFiltered(new ArrayList<SightWine>(fitting)));

		// Near (1 km), no coordinates (distance unknown), far (8 km).
		ArrayList<SightWine> list = sights(sight(1, 30, 46.4094f, 11.5752f), sight(2, 30, 0, 0),
				sight(3, 30, 46.4593f, 11.6262f));
		// filterByDistance leaves its result in the private field filtered, read back by
		// reflection; the near sight and the one at 0, 0 are kept, and the 8 km one is dropped.
		search.filterByDistance(list);
		assertArrayEquals(new int[] { 1, 2 }, search.getIdsFromFiltered(ReflectionHelpers.<ArrayList<SightWine>>getField(search, "filtered")));
		// The duration matches stay whole, for when none lies near.
		assertArrayEquals(new int[] { 1, 2, 3 }, search.getIdsFromFiltered(list));
	}

	/** Opens section 7 from the dashboard, as its button does. */
	private SearchDestinationActivity openSearch() {
		dashboard.findViewById(R.id.menu_button_7).performClick();
		return Host.start(next(dashboard, SearchDestinationActivity.class));
	}

	/** Presses the search button and returns the intent of the screen it opens. */
	private static Intent pressSearch(SearchDestinationActivity search) {
		search.findViewById(R.id.search_imageView_search).performClick();
		return next(search, SearchResultActivity.class);
	}

	/** The intent opening the given screen (the first start also shows the intro). */
	private static Intent next(Activity from, Class<? extends Activity> screen) {
		Intent opened = Host.next(from, screen);
		assertNotNull(screen.getSimpleName() + " not opened", opened);
		return opened;
	}

	/** A finger put on the touch area over a wheel, moved sideways by dx pixels and lifted. */
	private static void drag(View touch, int dx) {
		// All events share the down time t; moves come 10 ms apart and the lift 10 ms after the
		// last move.
		long t = SystemClock.uptimeMillis();
		float x = touch.getWidth() / 2f, y = touch.getHeight() / 2f;
		touch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The drag is cut into 5-pixel moves: -45 gives nine moves ending at x - 45, 90 gives
		// eighteen; a dx smaller than 5 sends no move, only down and up.
		int steps = Math.abs(dx) / 5;
		for (int i = 1; i <= steps; i++) {
			touch.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / steps, y, 0));
		}
		touch.dispatchTouchEvent(MotionEvent.obtain(t, t + steps * 10 + 10, MotionEvent.ACTION_UP, x + dx, y, 0));
	}

	private static ImageViewRotate wheel(Activity search, int id) {
		return (ImageViewRotate) search.findViewById(id);
	}

	private String title(int sigId) {
		// Title of a sight as the database holds it, looked up with the dashboard as context.
		return info.zallefen.culturonda.dolomythos.dbsqlite.DBFunctions.getSightWithId(dashboard, sigId).title;
	}

	/**
	 * Sets only id, visit time and coordinates; the distance test uses 0, 0 for a sight without
	 * coordinates.
	 */
	private static SightWine sight(int id, int minutes, float lat, float lon) {
		SightWine s = new SightWine();
		s.sig_id = id;
		s.visitminutes = minutes;
		s.latitude = lat;
		s.longitude = lon;
		return s;
	}

	private static ArrayList<SightWine> sights(SightWine... s) {
		// A growable ArrayList copy, the list type filterByDistance and getIdsFromFiltered take.
		return new ArrayList<SightWine>(Arrays.asList(s));
	}
}
