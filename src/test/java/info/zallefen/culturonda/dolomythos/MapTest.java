/*
 * Robolectric tests of the app's maps. They cover the dashboard map (one marker overlay per
 * topic), the sight screen's map tab and the full map it opens, map fragments surviving
 * recreation, createRegion's fit, and sights of unknown topics being left off. The helpers at the
 * end read the sights back out of overlay items, tap a marker by zooming in on it and projecting
 * it to pixels, and measure centring, visibility and zoom through the map's projection. The
 * database is shared between tests, so the one test that inserts rows removes them again in a
 * finally block.
 */
package info.zallefen.culturonda.dolomythos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.view.MenuItem;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import info.zallefen.culturonda.dolomythos.dbsqlite.DBFunctions;
import info.zallefen.culturonda.dolomythos.dbsqlite.MyDatabase;
import info.zallefen.culturonda.dolomythos.map.EventsMapFragmentActivity;
import info.zallefen.culturonda.dolomythos.map.MapFragmentActivity;
import info.zallefen.culturonda.dolomythos.map.MappaActivity;
import info.zallefen.culturonda.dolomythos.model.SightWine;
import info.zallefen.culturonda.dolomythos.ui.phone.DashboardActivity;
import info.zallefen.culturonda.dolomythos.ui.phone.SightActivity;
import info.zallefen.culturonda.dolomythos.utility.CulturondaUtility;
import info.zallefen.culturonda.lib.map.MapActivityLib_;
import info.zallefen.culturonda.lib.model.EventDocument;
import info.zallefen.culturonda.lib.model.MapOverlayItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
	/** Item id of the map button in the map screens' options menu. */
	private static final int MAP_BUTTON = 100;

	/** The language the app's first screen sets, which the database queries read. */
	@Before
	public void setLanguage() {
		CulturondaUtility.setLanguage();
	}

	@Test
	public void dashboardMapShowsSightsByTopicAndOpensTheTappedOne() {
		DashboardActivity dashboard = Host.start(Host.launch());
		dashboard.findViewById(R.id.menu_button_4).performClick();
		// Host.next skips intents for other screens, such as an intro, and gives null if the map
		// was never started.
		MappaActivity map = Host.start(Host.next(dashboard, MappaActivity.class));
		MapView mapView = mapView(map.getWindow().getDecorView());

		// One overlay per topic, each holding that topic's sights; every sight with coordinates
		// is there once, and the map fits them all.
		Set<Integer> expected = new TreeSet<Integer>();
		for (SightWine s : DBFunctions.getAllSights(map)) {
			// Only a sight at exactly 0,0 counts as having no coordinates. A sight with just one
			// of the two at zero is still expected on the map.
			if (s.latitude != 0 || s.longitude != 0) {
				expected.add(s.sig_id);
			}
		}
		Set<Integer> shown = new TreeSet<Integer>();
		Set<Integer> topics = new HashSet<Integer>();
		for (Overlay overlay : mapView.getOverlays()) {
			List<SightWine> sights = sights(overlay);
			// Adding a topic a second time fails, so each topic has at most one overlay. get(0)
			// requires that no overlay is empty.
			assertTrue(topics.add(sights.get(0).sig_top_id));
			for (SightWine s : sights) {
				assertEquals(sights.get(0).sig_top_id, s.sig_top_id);
				// Fails if a sight shows up twice, within one overlay or across overlays.
				assertTrue(shown.add(s.sig_id));
				assertInView(mapView, s.geoPoint);
			}
		}
		// Equal sets mean no sight with coordinates is missing and no extra sight is shown.
		assertEquals(expected, shown);
		assertTrue(topics.size() > 1);

		// The tapped marker shows its balloon, title and intro with the arrow, and the map button.
		SightWine tapped = sights(mapView.getOverlays().get(mapView.getOverlays().size() - 1)).get(0);
		// The activity's field is read by reflection. Before any tap the button must be hidden.
		MenuItem mapButton = ReflectionHelpers.getField(map, "mapButton");
		assertFalse(mapButton.isVisible());
		tapMarker(mapView, tapped.geoPoint);
		// The balloon's visible texts, in layout order: the title, the intro and the ">" arrow.
		assertEquals(Arrays.asList(tapped.title, tapped.intro, ">"), Host.texts(balloon(mapView)));
		assertTrue(mapButton.isVisible());

		// The map button hands the place to a maps app.
		shadowOf(map).clickMenuItem(MAP_BUTTON);
		Intent geo = shadowOf(map).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, geo.getAction());
		assertEquals("geo", geo.getData().getScheme());
		// For example, "geo:46.5,11.25?q=x" has the scheme-specific part "46.5,11.25?q=x". Cutting
		// at "?" and splitting at "," gives "46.5" and "11.25", which are compared within 1E-5
		// degrees.
		String[] latLon = geo.getData().getSchemeSpecificPart().split("\\?")[0].split(",");
		assertEquals(tapped.latitude, Double.parseDouble(latLon[0]), 1E-5);
		assertEquals(tapped.longitude, Double.parseDouble(latLon[1]), 1E-5);

		// The balloon opens that sight's screen.
		balloon(mapView).performClick();
		Intent open = Host.next(map, SightActivity.class);
		// A missing extra reads as 0, which fails unless the sight's id is 0.
		assertEquals(tapped.sig_id, open.getIntExtra("sigId", 0));
		SightActivity sight = Host.start(open);
		assertTrue(Host.texts(sight.findViewById(android.R.id.content)).contains(tapped.title));

		// A section chosen in the map's menu goes back to the dashboard, as in DimensionActivityLib.
		shadowOf(map).clickMenuItem(1);
		assertNotNull(Host.next(map, DashboardActivity.class));
	}

	@Test
	public void sightMapTabShowsItsPointsAndOpensTheFullMapOnIt() {
		// The sight screen's tabs are hosted activities, so the sandbox flag must be off before
		// the screen is built.
		Host.prepare();
		Context context = RuntimeEnvironment.getApplication();
		// The sight with extra points that lies farthest off their middle: the tab centres on it.
		SightWine sight = null;
		for (SightWine s : DBFunctions.getAllSights(context)) {
			// Only sights with at least two points count, and the one farthest off its box's
			// middle wins, so centring on the sight differs clearly from centring on the box. On a
			// tie the earlier sight stays. If no sight qualifies, sight stays null and the next
			// line throws.
			if (s.getAllPoints().size() > 1 && (sight == null || offMiddle(s) > offMiddle(sight))) {
				sight = s;
			}
		}
		SightActivity screen = Host.start(new Intent(context, SightActivity.class).putExtra("sigId", sight.sig_id));
		ViewPager tabs = (ViewPager) screen.findViewById(info.zallefen.culturonda.lib.R.id.sight_pager_bottom);
		assertEquals(screen.getString(R.string.Detail_Map).toUpperCase(), tabs.getAdapter().getPageTitle(1));
		tabs.setCurrentItem(1);
		// Gives the newly chosen page time to build its map before it is searched.
		Host.idle(100);

		// The tab: the sight and its extra points, centred on the sight, all in view.
		MapView tab = mapView(tabs);
		List<String> titles = new ArrayList<String>();
		for (SightWine p : sight.getAllPoints()) {
			titles.add(p.markerTitle);
		}
		List<SightWine> points = sights(tab.getOverlays().get(0));
		List<String> shown = new ArrayList<String>();
		for (SightWine p : points) {
			shown.add(p.markerTitle);
			assertInView(tab, p.geoPoint);
		}
		// Both the order and the content must match getAllPoints.
		assertEquals(titles, shown);
		assertCentredOn(tab, sight.geoPoint);

		// A tap on any of its markers opens the full map on the sight, zoom 13, balloons inert.
		tapMarker(tab, points.get(points.size() - 1).geoPoint);
		Intent full = Host.next(screen, MappaActivity.class);
		assertEquals(sight.sig_id, full.getIntExtra("sigId", 0));
		// A missing extra reads as false and fails.
		assertTrue(full.getBooleanExtra("disableBalloonAction", false));
		MappaActivity map = Host.start(full);
		MapView mapView = mapView(map.getWindow().getDecorView());
		// The full map opened for one sight holds only that sight's overlay.
		assertEquals(1, mapView.getOverlays().size());
		assertEquals(points.size(), sights(mapView.getOverlays().get(0)).size());
		assertCentredOn(mapView, sight.geoPoint);
		assertEquals(13, zoom(mapView), 0.01);

		tapMarker(mapView, sight.geoPoint);
		// With balloon actions disabled the arrow becomes "X", and a click on the balloon starts
		// no sight screen.
		assertEquals(Arrays.asList(sight.title, sight.intro, "X"), Host.texts(balloon(mapView)));
		balloon(mapView).performClick();
		assertNull(Host.next(map, SightActivity.class));
	}

	@Test
	public void mapFragmentsKeepTheirSightAndEventWhenTheSystemRecreatesThem() {
		Host.prepare();
		Context context = RuntimeEnvironment.getApplication();
		EventDocument event = new EventDocument();
		// The position is given as strings. In E6 form, 46.5 becomes 46500000 and 11.25 becomes
		// 11250000, the values checked at the end.
		event.mapPosition.setLatitude("46.5");
		event.mapPosition.setLongitude("11.25");
		event.Title = "Fair";
		// A bare FragmentActivity hosts the two fragments, so nothing else in the app takes part.
		ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
		screen.get().getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new MapFragmentActivity.MappaFragment(1), "sight")
				.add(android.R.id.content, new EventsMapFragmentActivity.MappaFragment(event), "event").commit();
		Host.idle(100);
		// Map fragments made meanwhile for another sight and another event.
		new MapFragmentActivity.MappaFragment(7);
		// These two are never added. After recreate, the added fragments must still show sight 1
		// and the fair, not sight 7 or the empty event.
		new EventsMapFragmentActivity.MappaFragment(new EventDocument());
		// Destroys and rebuilds the activity. The fragment manager restores the fragments itself,
		// which on Android means through their no-argument constructors.
		screen.recreate();
		Host.idle(100);

		FragmentManager fragments = screen.get().getSupportFragmentManager();
		List<String> titles = new ArrayList<String>();
		// The restored fragments are found again by the tags they were added under.
		for (SightWine p : sights(mapView(fragments.findFragmentByTag("sight").getView()).getOverlays().get(0))) {
			titles.add(p.markerTitle);
		}
		List<String> expected = new ArrayList<String>();
		for (SightWine p : DBFunctions.getSightWithId(context, 1).getAllPoints()) {
			expected.add(p.markerTitle);
		}
		assertEquals(expected, titles);
		OverlayItem place = ((ItemizedOverlay<?>) mapView(fragments.findFragmentByTag("event").getView()).getOverlays().get(0)).getItem(0);
		assertEquals(Arrays.<Object>asList(46500000, 11250000, "Fair"),
				Arrays.<Object>asList(place.getPoint().getLatitudeE6(), place.getPoint().getLongitudeE6(), place.getTitle()));
	}

	@Test
	public void createRegionKeepsItemsWithPointsAndFitsThemTightly() {
		MappaActivity map = Host.start(new Intent(RuntimeEnvironment.getApplication(), MappaActivity.class));
		MapView mapView = mapView(map.getWindow().getDecorView());
		// Float degrees are not exact, which is why the centring checks allow 1 pixel.
		MapOverlayItem a = new MapOverlayItem(46.2f, 11.1f, "a", "");
		// An item built without arguments has no point, and createRegion must drop it.
		MapOverlayItem none = new MapOverlayItem();
		MapOverlayItem b = new MapOverlayItem(46.9f, 12.4f, "b", "");

		// Only items with points come back, in their input order.
		assertEquals(Arrays.asList(a, b), map.createRegion(new ArrayList<MapOverlayItem>(Arrays.asList(a, none, b))));
		// The expected centre is the middle of the two points: latitude (46200000 + 46900000) / 2
		// = 46550000 and longitude (11100000 + 12400000) / 2 = 11750000, in E6.
		assertCentredOn(mapView, new GeoPoint((46200000 + 46900000) / 2, (11100000 + 12400000) / 2));
		assertInView(mapView, a.geoPoint);
		assertInView(mapView, b.geoPoint);
		// Tight: one zoom level more would not hold them.
		Point pa = mapView.getProjection().toPixels(a.geoPoint, null);
		Point pb = mapView.getProjection().toPixels(b.geoPoint, null);
		// One more zoom level doubles pixel distances. So the fit is tight when, on at least one
		// axis, double the span exceeds 80% of the view.
		assertTrue(Math.abs(pa.x - pb.x) * 2 > mapView.getWidth() * 0.8
				|| Math.abs(pa.y - pb.y) * 2 > mapView.getHeight() * 0.8);

		// A single point: centred on it at zoom 13.
		assertEquals(Arrays.asList(a), map.createRegion(new ArrayList<MapOverlayItem>(Arrays.asList(none, a))));
		assertCentredOn(mapView, a.geoPoint);
		assertEquals(13, zoom(mapView), 0.01);
	}

	@Test
	public void mapLeavesOffSightsOfUnknownTopicsAndEmptyTopics() {
		Context context = RuntimeEnvironment.getApplication();
		int known = 0;
		for (SightWine s : DBFunctions.getAllSights(context)) {
			// Counts the sights with coordinates before the rows are inserted.
			known += s.latitude != 0 || s.longitude != 0 ? 1 : 0;
		}
		// Sights of topics 0 and 13 (none of the twelve overlays is theirs), one of topic 5 that
		// no other sight shares, and one without coordinates.
		Object[][] rows = { { 900, 0, "Topic zero", 46.5, 11.8 }, { 901, 13, "Topic thirteen", 46.6, 11.9 },
				{ 902, 5, "Topic five", 46.45, 11.85 }, { 903, 1, "Nowhere", 0, 0 } };
		SQLiteDatabase db = new MyDatabase(context).getWritableDatabase();
		for (Object[] row : rows) {
			// Values are bound as arguments, and only these five columns are given.
			db.execSQL("INSERT INTO sig_sights (sig_id, sig_top_id, sig_title_en, sig_latitude, sig_longitude) VALUES (?, ?, ?, ?, ?)", row);
		}
		db.close();
		// The app opens it afresh, as on its next start: the first helper after an install copies
		// the shipped database anew at each opening and would drop the rows.
		ReflectionHelpers.setStaticField(DBFunctions.class, "mDatabase", null);
		try {
			MappaActivity map = Host.start(new Intent(context, MappaActivity.class));
			MapView mapView = mapView(map.getWindow().getDecorView());
			Set<Integer> topics = new HashSet<Integer>();
			List<String> titles = new ArrayList<String>();
			for (Overlay overlay : mapView.getOverlays()) {
				List<SightWine> sights = sights(overlay);
				// An empty topic gets no overlay at all, while a topic with a single sight still
				// gets one.
				assertFalse(sights.isEmpty());
				assertTrue(topics.add(sights.get(0).sig_top_id));
				for (SightWine s : sights) {
					titles.add(s.title);
				}
			}
			// Of the four rows only "Topic five" adds a marker: 900 and 901 have topics without an
			// overlay, and 903 lies at 0,0.
			assertEquals(known + 1, titles.size());
			assertTrue(titles.contains("Topic five") && topics.contains(5));
			assertFalse(titles.contains("Topic zero") || titles.contains("Topic thirteen") || titles.contains("Nowhere"));
		} finally {
			// The database outlives the test: the next ones read it as shipped.
			db = new MyDatabase(context).getWritableDatabase();
			// Removes every row with sig_id 900 or above, which includes all four inserted ones.
			db.execSQL("DELETE FROM sig_sights WHERE sig_id >= ?", new Object[] { 900 });
			db.close();
		}
	}

	/**
	 * Every overlay must be an ItemizedOverlay whose items are OverlayItemLib objects carrying a
	 * SightWine. Anything else throws ClassCastException.
	 */
	private static List<SightWine> sights(Overlay overlay) {
		ItemizedOverlay<?> markers = (ItemizedOverlay<?>) overlay;
		List<SightWine> out = new ArrayList<SightWine>();
		for (int i = 0; i < markers.size(); i++) {
			out.add((SightWine) ((MapActivityLib_.OverlayItemLib<?>) markers.getItem(i)).getObj());
		}
		return out;
	}

	/** How far a sight lies off the middle of its points' box, in shares of the box: 0 to 0.5. */
	private static double offMiddle(SightWine sight) {
		// Holds the minimum and maximum latitude, then the minimum and maximum longitude, all in
		// E6.
		int[] box = { Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE };
		for (SightWine p : sight.getAllPoints()) {
			box[0] = Math.min(box[0], p.geoPoint.getLatitudeE6());
			box[1] = Math.max(box[1], p.geoPoint.getLatitudeE6());
			box[2] = Math.min(box[2], p.geoPoint.getLongitudeE6());
			box[3] = Math.max(box[3], p.geoPoint.getLongitudeE6());
		}
		// The +1 keeps a zero-width box from dividing by zero. For example, points at latitudes
		// 46000000 and 46100000 with the sight at 46000000 give 50000 / 100001, about 0.5.
		double lat = Math.abs(sight.geoPoint.getLatitudeE6() - (box[0] + box[1]) / 2.0) / (box[1] - box[0] + 1);
		double lon = Math.abs(sight.geoPoint.getLongitudeE6() - (box[2] + box[3]) / 2.0) / (box[3] - box[2] + 1);
		return Math.max(lat, lon);
	}

	/** Zooms in on the point, as a user would to pick one marker, and taps it. */
	private static void tapMarker(MapView mapView, GeoPoint point) {
		// The map is centred on the point before zooming in to 15, so the point stays in view and
		// lies clear of neighbouring markers when projected.
		mapView.getController().setCenter(point);
		mapView.getController().setZoom(15);
		Point p = mapView.getProjection().toPixels(point, null);
		Host.tap(mapView, p.x, p.y);
	}

	private static View balloon(MapView mapView) {
		// Also asserts that the balloon is visible, so every caller checks that too.
		View balloon = mapView.findViewById(info.zallefen.culturonda.lib.R.id.map_balloon);
		assertEquals(View.VISIBLE, balloon.getVisibility());
		return balloon;
	}

	private static void assertInView(MapView mapView, GeoPoint point) {
		Point p = mapView.getProjection().toPixels(point, null);
		// The edges count as inside.
		assertTrue(p.x >= 0 && p.x <= mapView.getWidth() && p.y >= 0 && p.y <= mapView.getHeight());
	}

	private static void assertCentredOn(MapView mapView, GeoPoint point) {
		Point p = mapView.getProjection().toPixels(point, null);
		// Allows 1 pixel either way for rounding.
		assertEquals(mapView.getWidth() / 2.0, p.x, 1);
		assertEquals(mapView.getHeight() / 2.0, p.y, 1);
	}

	/** The zoom level, from the pixels of 10 degrees of longitude (256 for the world at zoom 0). */
	private static double zoom(MapView mapView) {
		int x0 = mapView.getProjection().toPixels(new GeoPoint(0, 0), null).x;
		int x10 = mapView.getProjection().toPixels(new GeoPoint(0, 10000000), null).x;
		// For example, at zoom 13 the world is 256 × 8192 px wide and 10 degrees is 1/36 of it,
		// about 58254 px. 58254 × 36 / 256 is about 8192, and its base-2 log is 13.
		return Math.log((x10 - x0) * 36.0 / 256) / Math.log(2);
	}

	/** The map view below a view: hosted screens keep their views out of findViewById's reach. */
	private static MapView mapView(View view) {
		// Depth-first, returning the first map view found, or null if there is none.
		if (view instanceof MapView) {
			return (MapView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				MapView found = mapView(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
