/*
 * Robolectric tests of the events screens against a local HTTP server. Each test starts the
 * server, points the sws.url system property at its event service, drives the activities, and
 * checks lists, pictures, maps and how often the server was queried. The download schedule is
 * tested by moving the saved last_time value back instead of changing the clock. Background
 * picture downloads are awaited with waitFor, which alternates short sleeps with running the main
 * looper. The remaining tests parse a hand-written Sinfonet answer and check the date range of an
 * event.
 */
package info.zallefen.culturonda.dolomythos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.maps.GeoPoint;
import com.sun.net.httpserver.HttpServer;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import info.zallefen.culturonda.datatype.SinfonetElement;
import info.zallefen.culturonda.dolomythos.map.EventsMapActivity;
import info.zallefen.culturonda.dolomythos.ui.phone.DashboardActivity;
import info.zallefen.culturonda.dolomythos.ui.phone.EventListActivity;
import info.zallefen.culturonda.dolomythos.ui.phone.EventsActivity;
import info.zallefen.culturonda.dolomythos.utility.SWSQueries;
import info.zallefen.culturonda.lib.model.EventDate;
import info.zallefen.culturonda.lib.model.EventDocument;
import info.zallefen.culturonda.lib.utility.CulturondaUtilityLib;

import localserver.EventService;
import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;
import org.simpleframework.xml.core.Persister;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

	/**
	 * One hour in milliseconds, 60 × 60 × 1000, so hoursPass(25) moves last_time back 90,000,000.
	 */
	private static final long HOUR = 3600000;

	private LocalServer server;
	private Application app;

	@Before
	public void startServer() throws Exception {
		Host.prepare();
		Host.newProcess();
		Host.externalStorage();
		app = RuntimeEnvironment.getApplication();
		server = new LocalServer();
		// Each test gets its own server, and the event downloads go to its event path; two tests
		// change this property partway through to reach a failing address.
		System.setProperty("sws.url", server.base() + EventService.PATH);
	}

	@After
	public void stopServer() {
		// Cleared before the server stops so no later test reaches a stopped server through a
		// stale address.
		System.clearProperty("sws.url");
		server.stop();
	}

	@Test
	public void dashboardListsTheEventsOfTheLanguageAndHalfYearAndOpensOne() throws Exception {
		// Opens the events screen the way a user does, from the dashboard's menu button.
		DashboardActivity dashboard = Host.start(Host.launch());
		dashboard.findViewById(R.id.menu_button_3).performClick();
		final EventsActivity events = Host.start(Host.next(dashboard, EventsActivity.class));
		// The loading dialog is checked before listOf waits, while the first download is still
		// under way; once the list is filled it must be closed.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.TableView_LoadingData), shadowOf((ProgressDialog) loading).getMessage());
		final ListView list = listOf(events);
		assertFalse(loading.isShowing());
		// English, today to six months ahead, the app's owners and topics: not the Italian and
		// German only event, the past one, the one in eight months, nor those of other owners
		// or topics.
		assertEquals(Arrays.asList("Christmas market", "From " + day(3) + " to " + day(5),
				"Woodcarving exhibition", "From " + day(-20) + " to " + day(30),
				"Folk music evening", "From " + day(60) + " to " + day(60)), Host.texts(list));
		// The pictures come from the server; the third event has none and keeps its texts.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Pictures arrive later than the texts, so the test polls until both of the first
				// rows hold 160-pixel-wide bitmaps.
				return width(list.getChildAt(0)) == 160 && width(list.getChildAt(1)) == 160;
			}
		});
		assertEquals(0, width(list.getChildAt(2)));
		// No row shows the favourites star, the one without pictures neither.
		for (int i = 0; i < list.getChildCount(); i++) {
			// assertNotEquals passes for both INVISIBLE and GONE.
			assertNotEquals(View.VISIBLE, list.getChildAt(i).findViewById(R.id.favorites_listView_item_rightImageView).getVisibility());
		}

		shadowOf(list).performItemClick(0);
		// The first row opens the detail screen of its event, whose subtitle is the event title.
		EventListActivity detail = Host.start(shadowOf(events).getNextStartedActivity());
		assertEquals("Christmas market", detail.getSupportActionBar().getSubtitle());
		View root = detail.findViewById(android.R.id.content);
		final ViewPager photos = (ViewPager) root.findViewById(R.id.sight_pager_top);
		// The event has two pictures, one page each; the waitFor below lets the first page's
		// download finish.
		assertEquals(2, photos.getAdapter().getCount());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return width(photos) == 160;
			}
		});
		assertTrue(Host.texts(root).containsAll(Arrays.asList("Christmas market",
				"Crafts and mulled wine.\nEvery day in the square.")));

		// The Map tab shows the event's place; a tap on its marker opens the full map there.
		MapView small = find(root, MapView.class);
		GeoPoint place = assertMarker(small);
		// The marker's geographic point is turned into screen pixels so the tap lands on it.
		Point p = small.getProjection().toPixels(place, null);
		Host.tap(small, p.x, p.y);
		EventsMapActivity map = Host.start(Host.next(detail, EventsMapActivity.class));
		assertMarker(find(map.getWindow().getDecorView(), MapView.class));

		((ViewPager) root.findViewById(R.id.sight_pager_bottom)).setCurrentItem(2);
		// Page index 2 of the bottom pager holds the place and contact details; idling lets the
		// page switch settle before its texts are read.
		Host.idle(100);
		assertTrue(Host.texts(root).containsAll(Arrays.asList("PLACE", "Piazza Walther\nBolzano",
				"PHONE", "+39 0471 000001", "E-MAIL", "market@events.example",
				"WEBSITE", "http://market.events.example", "ORGANISER", "Tourist office Bolzano")));
	}

	@Test
	public void theSystemRecreatesTheEventScreenAndALatePictureKeepsToItsEvent() throws Exception {
		EventsActivity events = Host.start(new Intent(app, EventsActivity.class));
		ListView list = listOf(events);
		// From here the pictures of the event screens download only when let go.
		final List<Runnable> downloads = new ArrayList<Runnable>();
		// overrideExecutor collects the AsyncTask runnables instead of running them, so the
		// pictures stay pending across the recreate below.
		ShadowPausedAsyncTask.overrideExecutor(downloads::add);
		shadowOf(list).performItemClick(0);
		ActivityController<EventListActivity> market = Robolectric.buildActivity(EventListActivity.class,
				shadowOf(events).getNextStartedActivity()).setup();
		// recreate destroys and rebuilds the activity as after a configuration change; texts,
		// marker and details must come back from the same intent.
		market.recreate();
		Host.idle(100);
		View root = market.get().findViewById(android.R.id.content);
		assertTrue(Host.texts(root).containsAll(Arrays.asList("Christmas market",
				"Crafts and mulled wine.\nEvery day in the square.")));
		assertMarker(find(root, MapView.class));
		((ViewPager) root.findViewById(R.id.sight_pager_bottom)).setCurrentItem(2);
		Host.idle(100);
		assertTrue(Host.texts(root).containsAll(Arrays.asList("PLACE", "Piazza Walther\nBolzano", "ORGANISER", "Tourist office Bolzano")));

		// The exhibition (one picture) opens before the market's two pictures have come.
		shadowOf(list).performItemClick(1);
		EventListActivity exhibition = Host.start(shadowOf(events).getNextStartedActivity());
		// All held downloads run at once, the market's two and the exhibition's one, after both
		// screens exist.
		for (Runnable download : downloads) {
			download.run();
		}
		Host.idle(100);
		// root belongs to the recreated market screen, so the late picture reached the new
		// instance.
		assertEquals(160, width(root.findViewById(R.id.sight_pager_top)));
		ViewPager photos = (ViewPager) exhibition.findViewById(R.id.sight_pager_top);
		// The exhibition keeps its single page, so the market's pictures did not land in it.
		assertEquals(1, photos.getAdapter().getCount());
		assertEquals(160, width(photos));
	}

	@Test
	public void withinADayTheSavedFileIsReadAndAfterADayTheEventsAreDownloadedAgain() throws Exception {
		Intent open = new Intent(app, EventsActivity.class);
		List<String> first = Host.texts(listOf(Host.<EventsActivity>start(open)));
		// Three events, each a title row and a date row.
		assertEquals(6, first.size());
		assertEquals(1, server.events.queries());
		// 23 hours is within a day: the saved file is shown and the query count stays 1.
		hoursPass(23);
		assertEquals(first, Host.texts(listOf(Host.<EventsActivity>start(open))));
		assertEquals(1, server.events.queries());
		// 23 + 2 = 25 hours passes a day, so the list is downloaded again: 2 queries.
		hoursPass(2);
		assertEquals(first, Host.texts(listOf(Host.<EventsActivity>start(open))));
		assertEquals(2, server.events.queries());
	}

	@Test
	public void aLostFileOrAFailedDownloadIsFetchedAtTheNextOpening() throws Exception {
		Intent open = new Intent(app, EventsActivity.class);
		EventsActivity events = Host.start(open);
		List<String> first = Host.texts(listOf(events));
		// The saved file's path is read from the activity's FILENAMEPATH field; without the file,
		// the next opening downloads even within the day, hence 2 queries.
		assertTrue(new File((String) ReflectionHelpers.getField(events, "FILENAMEPATH")).delete());
		assertEquals(first, Host.texts(listOf(Host.<EventsActivity>start(open))));
		assertEquals(2, server.events.queries());

		// After a day the server fails: the saved events stay, and the next opening asks again.
		hoursPass(25);
		// The server does not serve /missing, so this download fails and the screen falls back to
		// the saved events.
		System.setProperty("sws.url", server.base() + "/missing");
		assertEquals(first, Host.texts(listOf(Host.<EventsActivity>start(open))));
		System.setProperty("sws.url", server.base() + EventService.PATH);
		assertEquals(first, Host.texts(listOf(Host.<EventsActivity>start(open))));
		// The event service does not count the failed request, so the third query is the opening
		// after the address is restored; that query shows the failure did not count as a fresh
		// download.
		assertEquals(3, server.events.queries());
	}

	@Test
	public void offlineShowsTheNoConnectionScreenAndDownloadsNothing() {
		// No active network makes the device look offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		EventsActivity events = Host.start(new Intent(app, EventsActivity.class));
		assertEquals(Arrays.asList(app.getString(R.string.event_no_connex_title), app.getString(R.string.event_no_connex_descr)),
				Host.texts(events.findViewById(android.R.id.content)));
		// No loading dialog is ever shown, and the server is never asked.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(0, server.events.queries());
	}

	@Test
	public void answerIsMendedAndMappedToEventDocuments() throws Exception {
		File file = new File(app.getCacheDir(), "events.xml");
		FileWriter writer = new FileWriter(file);
		// The answer mixes <br/>, <br /> and the malformed < br / >, which must become line breaks
		// before the XML parses. It also holds a duplicated Title, a Teaser, and Phone, Link and
		// Address entries, to show which of them the mapping keeps.
		writer.write("<Sinfonet><Document><DocId>A</DocId><DocLang>de</DocLang><DocOwner>O</DocOwner>"
				+ "<Text type=\"Title\"><Content>Old</Content></Text>"
				+ "<Text type=\"Title\"><Content>Fest<br/>am See</Content></Text>"
				+ "<Text type=\"Teaser\"><Content>skipped</Content></Text>"
				+ "<Text type=\"Description\"><Content>Eins< br / >Zwei</Content></Text>"
				+ "<Collection><Date><Value>05.08.2027</Value></Date><Time type=\"Begin\"><Value>10:00</Value></Time>"
				+ "<Time type=\"End\"><Value>12:00</Value></Time><Time type=\"Entrance\"><Value>09:30</Value></Time></Collection>"
				+ "<Collection><Date><Value>06.08.2027</Value></Date></Collection>"
				+ "<Image><Label>L</Label><Url>http://pictures.example/p.png</Url><RenderOptions>r</RenderOptions></Image>"
				+ "<GPS><North>46.5</North><East>11.25</East></GPS>"
				+ "<Address type=\"EventLocation\"><Text>Platz<br />Dorf</Text>"
				+ "<Contact type=\"Phone\"><Address>123</Address></Contact><Contact type=\"Phone\"><Address></Address></Contact>"
				+ "<Contact type=\"EMail\"><Address>a@b.example</Address></Contact>"
				+ "<Link type=\"HomePage\"><Url>http://home.example</Url></Link><Link type=\"Other\"><Url>http://no.example</Url></Link></Address>"
				+ "<Address type=\"Organizer\"><Text>Verein</Text></Address><Address type=\"Other\"><Text>no</Text></Address></Document>"
				+ "<Document><GPS><North>-1.5</North><East>2</East></GPS></Document>"
				// GPS, its North and East, and a collection's Date are optional.
				+ "<Document><Collection><Time type=\"Begin\"><Value>08:00</Value></Time></Collection></Document>"
				+ "<Document><GPS><North>46</North></GPS></Document></Sinfonet>");
		writer.close();
		// Mends the file at that path; Persister then reads the mended file.
		new SWSQueries().substituteErrorXml(app, file.getPath());
		List<EventDocument> docs = new Persister().read(SinfonetElement.class, file).getListEventDocument();

		// Four documents: a full one, one with only GPS, one with only a time, and one with a
		// North but no East.
		assertEquals(4, docs.size());
		EventDocument d = docs.get(0);
		// Of the two titles the later one is kept, and each br form becomes a newline.
		assertEquals(Arrays.asList("A", "de", "O", "Fest\nam See", "Eins\nZwei"),
				Arrays.asList(d.DocId, d.DocLang, d.DocOwner, d.Title, d.Description));
		// One date per Time entry, each with its collection's day; a day without times gives none.
		assertEquals(3, d.eventDateArray.size());
		// All three dates come from the first collection; the second collection has a day but no
		// times and adds none.
		for (EventDate date : d.eventDateArray) {
			assertEquals("05.08.2027", date.Day);
		}
		// Each Time fills one field of its own date, Begin, then End, then Entrance, and leaves
		// the rest null.
		assertEquals(Arrays.asList("10:00", null, null, null, "12:00", null, null, null, "09:30"), Arrays.asList(
				d.eventDateArray.get(0).Begin, d.eventDateArray.get(0).End, d.eventDateArray.get(0).EntranceAdmission,
				d.eventDateArray.get(1).Begin, d.eventDateArray.get(1).End, d.eventDateArray.get(1).EntranceAdmission,
				d.eventDateArray.get(2).Begin, d.eventDateArray.get(2).End, d.eventDateArray.get(2).EntranceAdmission));
		assertEquals(Arrays.asList("L", "http://pictures.example/p.png", "r"),
				Arrays.asList(d.images.get(0).label, d.images.get(0).url, d.images.get(0).RenderOptions));
		// GPS is kept both as a double and as its text.
		assertEquals(46.5, d.mapPosition.latitude, 0);
		assertEquals(11.25, d.mapPosition.longitude, 0);
		assertEquals(Arrays.asList("46.5", "11.25"), Arrays.asList(d.mapPosition.Latitude, d.mapPosition.Long));
		// The empty second Phone leaves 123, and the Link and Address of type Other are dropped.
		assertEquals(Arrays.asList("Platz\nDorf", "123", "a@b.example", "http://home.example", "Verein"), Arrays.asList(
				d.eventLocation.text, d.eventLocation.Phone, d.eventLocation.EMail, d.eventLocation.HomePage, d.organizer.text));

		EventDocument bare = docs.get(1);
		assertNull(bare.Title);
		assertTrue(bare.eventDateArray.isEmpty() && bare.images.isEmpty());
		// A document with only GPS has no title, dates or images, and its negative latitude is
		// kept.
		assertEquals(-1.5, bare.mapPosition.latitude, 0);
		EventDocument noGps = docs.get(2);
		// A Time in a collection without Date gives a date with a null Day.
		assertEquals(Arrays.asList(null, "08:00"), Arrays.asList(noGps.eventDateArray.get(0).Day, noGps.eventDateArray.get(0).Begin));
		// Without GPS the position reads 0.
		assertEquals(0, noGps.mapPosition.latitude, 0);
		assertEquals(46, docs.get(3).mapPosition.latitude, 0);
		// A North without East still sets the latitude; the longitude stays 0.
		assertEquals(0, docs.get(3).mapPosition.longitude, 0);
	}

	@Test
	public void aDownloadCutShortKeepsTheEventsSavedBefore() throws Exception {
		Intent open = new Intent(app, EventsActivity.class);
		List<String> first = Host.texts(listOf(Host.<EventsActivity>start(open)));
		// Port 0 lets the system pick a free loopback port, read back below for the URL.
		HttpServer cut = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		cut.createContext("/", exchange -> {
			// Length 0 sends a chunked body of unknown length; the handler then writes the start
			// of a document and throws, cutting the connection partway through the answer.
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write("<Sinfonet><Document>".getBytes("UTF-8"));
			exchange.getResponseBody().flush();
			throw new IOException("connection lost");
		});
		cut.start();
		System.setProperty("sws.url", "http://127.0.0.1:" + cut.getAddress().getPort() + "/");
		// Moving a day back makes the opening below try the cut download.
		hoursPass(25);
		try {
			// The earlier list is still shown, so the partial answer did not replace the saved
			// events.
			assertEquals(first, Host.texts(listOf(Host.<EventsActivity>start(open))));
		} finally {
			// Stopped in finally so the extra server is freed even when the assertion fails.
			cut.stop(0);
		}
	}

	@Test
	public void durationRunsFromTheFirstToTheLastDayThatParses() throws Exception {
		EventDocument d = new EventDocument();
		// Day texts: full dates, a month without a day, text that does not parse, and null.
		for (String day : new String[] { "15.03.2027", "03.2027", "x", null, "20.04.2027", "01.03.2027" }) {
			EventDate date = new EventDate();
			date.Day = day;
			d.eventDateArray.add(date);
		}
		// A month without a day is its first day; the earlier of two equal days keeps its text.
		assertEquals(new SimpleDateFormat("dd.MM.yyyy").parse("01.03.2027"), d.eventDateArray.get(1).getDate());
		// Unparseable text and null give no date.
		assertNull(d.eventDateArray.get(2).getDate());
		assertNull(d.eventDateArray.get(3).getDate());
		// Traced: 15.03, 01.03 from 03.2027, 20.04 and 01.03 parse. The two 01.03 tie, so 03.2027
		// is kept as the start text, and 20.04.2027 is the end.
		assertEquals("03.2027-20.04.2027", d.getDurata("%1$s-%2$s"));
		// A single day is both the start and the end.
		assertEquals("From 20.04.2027 to 20.04.2027",
				eventOn("20.04.2027").getDurata(app.getString(R.string.from_to_)));
	}

	/** The app reads the device's clock, so time passes here by moving the last download back. */
	private void hoursPass(int hours) {
		// -1 when no download has been saved yet.
		long last = CulturondaUtilityLib.getVarLongValue(app, "last_time", -1);
		// 23 hours, for example, moves last_time back 82,800,000 milliseconds, so the app sees the
		// last download as that much older.
		CulturondaUtilityLib.setVarLongValue(app, "last_time", last - hours * HOUR);
	}

	private static EventDocument eventOn(String day) {
		EventDocument d = new EventDocument();
		EventDate date = new EventDate();
		date.Day = day;
		d.eventDateArray.add(date);
		return d;
	}

	/** The events list, once the download or the saved file has filled it. */
	private static ListView listOf(EventsActivity events) throws Exception {
		final ListView list = (ListView) events.findViewById(R.id.events_listView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until the adapter is set and at least one row has been laid out.
				return list.getAdapter() != null && list.getChildCount() > 0;
			}
		});
		return list;
	}

	private static GeoPoint assertMarker(MapView map) {
		// The first item of the first overlay is the event marker.
		OverlayItem item = ((ItemizedOverlay<?>) map.getOverlays().get(0)).getItem(0);
		// Coordinates are compared in millionths of a degree, the GeoPoint's integer form.
		assertEquals(Arrays.asList(46498300, 11354800, "Christmas market"),
				Arrays.<Object>asList(item.getPoint().getLatitudeE6(), item.getPoint().getLongitudeE6(), item.getTitle()));
		return item.getPoint();
	}

	/** Width of the first picture shown below view, 0 when none. */
	private static int width(View view) {
		Drawable d = find(view, ImageView.class).getDrawable();
		// A drawable that is not a bitmap also counts as 0.
		Bitmap b = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
		return b == null ? 0 : b.getWidth();
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View view, Class<T> c) {
		if (c.isInstance(view)) {
			return (T) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), c);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String day(int fromToday) {
		// Formatted as dd.MM.yyyy and counted from today, so the expected ranges follow the clock.
		return LocalDate.now().plusDays(fromToday).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
	}

	/** Lets the main looper run while downloads go on in the background, until cond holds. */
	private static void waitFor(Callable<Boolean> cond) throws Exception {
		// Up to 1000 rounds, each sleeping 20 ms and then idling, so at least 20 seconds pass
		// before the final assertion fails.
		for (int i = 0; i < 1000 && !cond.call(); i++) {
			Thread.sleep(20);
			Host.idle(50);
		}
		assertTrue("waited too long", cond.call());
	}
}
