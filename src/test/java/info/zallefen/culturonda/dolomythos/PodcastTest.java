/*
 * Tests of the app's podcasts from the dashboard, the topic screen, and the lib's grid and player,
 * plus MyDownloadManager's status mapping, Decompress on a pipe and on a cut archive,
 * PodcastHandler's parsing and PodcastDatabase. Each test starts from a fresh lib state and its
 * own external storage, and runs a local server whose archive path is put in the system property
 * podcast.url. Host stands in for the device's download service and media player: download()
 * queues, completes, waits for the unpack and registers the audio files. Queued requests are
 * counted through the DownloadManager shadow, so tests can check that no download is queued twice.
 */
package info.zallefen.culturonda.dolomythos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import info.zallefen.culturonda.dolomythos.dbsqlite.PodcastDatabase;
import info.zallefen.culturonda.dolomythos.ui.phone.DashboardActivity;
import info.zallefen.culturonda.dolomythos.ui.phone.PodcastDownloadAndPlayerActivity;
import info.zallefen.culturonda.dolomythos.ui.phone.TopicActivity;
import info.zallefen.culturonda.lib.model.Podcast;
import info.zallefen.culturonda.lib.model.Podcast_;
import info.zallefen.culturonda.lib.ui.phone.PodcastActivityLib;
import info.zallefen.culturonda.lib.ui.phone.PodcastPlayerActivityLib;
import info.zallefen.culturonda.lib.utility.CulturondaUtilityLib;
import info.zallefen.culturonda.lib.utility.Decompress;
import info.zallefen.culturonda.lib.utility.MyDownloadManager;
import info.zallefen.culturonda.lib.utility.MyDownloadManager.DownloadStatus;
import info.zallefen.culturonda.lib.utility.PodcastHandler;

import localserver.LocalServer;
import localserver.PodcastArchive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/** Podcasts: download, unpack and play from the dashboard, the topic screen and the lib's grid. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.LegacyStorageRequest.class)
public class PodcastTest {

	/**
	 * The titles of topic 3, in the order its list shows them.
	 */
	private static final List<String> TOPIC_3 = Arrays.asList("La lingua ladina", "La guerra sul Lagazuoi");

	private LocalServer server;

	@Before
	public void setUp() throws Exception {
		// The static state is reset before the storage paths are set, and both happen before any
		// activity is built.
		Host.newProcess();
		Host.externalStorage();
		server = new LocalServer();
		// The archive's full address: the server's base plus the archive path.
		System.setProperty("podcast.url", server.base() + PodcastArchive.PATH);
	}

	@After
	public void tearDown() {
		System.clearProperty("podcast.url");
		server.stop();
	}

	private static PodcastDownloadAndPlayerActivity fromDashboard() {
		DashboardActivity dashboard = TopicsTest.dashboard();
		dashboard.findViewById(R.id.menu_button_6).performClick();
		return Host.start(TopicsTest.started(dashboard, PodcastDownloadAndPlayerActivity.class));
	}

	/** Taps, lets the device's download service finish and waits while the archive unpacks. */
	private static void download(View tap, BooleanSupplier unpacked) throws Exception {
		tap.performClick();
		Host.completeDownloads();
		// Checks up to 100 times. Each check sleeps 50 ms of real time so the background unpack
		// can proceed, then idles the looper 100 ms so its results reach the screen.
		for (int i = 0; i < 100 && !unpacked.getAsBoolean(); i++) {
			Thread.sleep(50);
			Host.idle(100);
		}
		assertTrue("not unpacked", unpacked.getAsBoolean());
		// Registers the unpacked audio files so the shadow player can play them.
		Host.announceAudio(CulturondaUtilityLib.ROOT_PODCAST);
	}

	private static BooleanSupplier playerShown(Activity screen) {
		View player = screen.findViewById(R.id.single_podcast_linear_layout);
		// The view is looked up once, and the supplier reads its visibility at each call.
		return () -> player.getVisibility() == View.VISIBLE;
	}

	private static List<String> titles(Activity player) {
		return Host.texts(player.findViewById(R.id.podcast_listView_id));
	}

	/** The title shown over the controls, and whether the play control shows pause. */
	private static String playing(Activity player) {
		// The pause icon on the play control means something is playing.
		boolean pause = TopicsTest.resourceOf((ImageView) player.findViewById(R.id.podcastplayer_play)) == R.drawable.podcast_pause_audio;
		return ((TextView) player.findViewById(R.id.podcast_text_song)).getText() + (pause ? " (pause)" : " (play)");
	}

	private static int requests() {
		Context context = org.robolectric.RuntimeEnvironment.getApplication();
		return shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount();
	}

	@Test
	public void dashboardDownloadsUnpacksAndPlaysTopic3ThenOpensThePlayerDirectly() throws Exception {
		PodcastDownloadAndPlayerActivity screen = fromDashboard();
		// Before any download only the two "not downloaded" texts are visible.
		assertEquals(Arrays.asList(screen.getString(R.string.podcast_not_downloaded), screen.getString(R.string.podcast_not_downloaded_subtitle)),
				Host.texts(screen.findViewById(android.R.id.content)));
		assertEquals(R.drawable.podcast_empty, TopicsTest.resourceOf((ImageView) screen.findViewById(R.id.image_info)));

		download(screen.findViewById(R.id.image_info), playerShown(screen));
		assertTrue(new File(CulturondaUtilityLib.ROOT_PODCAST, "topic3/audio2.m4a").isFile());
		assertEquals(TOPIC_3, titles(screen));
		ListView list = (ListView) screen.findViewById(R.id.podcast_listView_id);
		// The first tap on the row plays it, the second pauses it, and forward moves to the next
		// title and plays it.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("La lingua ladina (pause)", playing(screen));
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("La lingua ladina (play)", playing(screen));
		screen.findViewById(R.id.podcastplayer_forward).performClick();
		assertEquals("La guerra sul Lagazuoi (pause)", playing(screen));

		PodcastDownloadAndPlayerActivity again = fromDashboard();
		assertEquals(TOPIC_3, titles(again));
		assertTrue(playerShown(again).getAsBoolean());
		// The second visit found the unpacked files and queued nothing more.
		assertEquals(1, requests());
	}

	@Test
	public void topicScreenShowsThePodcastActionOnceUnpackedAndItOpensItsTopic() throws Exception {
		assertNull(TopicsTest.menu(TopicsTest.topic(1)).findItem(1011));
		PodcastDownloadAndPlayerActivity screen = fromDashboard();
		// A tap on the info layout starts the download just as the image does.
		download(screen.findViewById(R.id.info_linear_layout), playerShown(screen));

		TopicActivity topic = TopicsTest.topic(1);
		TopicsTest.menu(topic).performIdentifierAction(1011, 0);
		Intent intent = TopicsTest.started(topic, PodcastDownloadAndPlayerActivity.class);
		// A missing extra reads as -1 and fails.
		assertEquals(topic.getTopicId(), intent.getIntExtra("topicId", -1));
		List<String> podcasts = new ArrayList<String>();
		for (Podcast podcast : new PodcastDatabase(topic).getAllPodcastWithTopId(topic.getTopicId())) {
			podcasts.add(podcast.pod_title);
		}
		assertEquals(podcasts, titles(Host.start(intent)));
	}

	@Test
	public void gridHasTwelveCellsAndOnceUnpackedACellOpensThePlayerWhoseNextWrapsAndPreviousStopsAtTheFirst() throws Exception {
		// Nothing in the app opens the lib's grid: it is started the way its subclass would be, once the app runs.
		PodcastActivityLib grid = Host.start(new Intent(TopicsTest.dashboard(), PodcastActivityLib.class));
		GridView cells = (GridView) grid.findViewById(R.id.podcast_gridView);
		// The grid has twelve cells whatever is downloaded.
		assertEquals(12, cells.getAdapter().getCount());
		View first = cells.getChildAt(0).findViewById(R.id.podcast_grid_item_imageView_front);
		// The empty loop body is intended: it drains every queued intent.
		while (shadowOf(grid).getNextStartedActivity() != null) {
			// the intro the first start showed
		}
		// The grid has no player view, so it is done when the lib's stored IS_DECOMPRESS flag
		// reads true.
		download(first, () -> CulturondaUtilityLib.getVarBooleanValue(grid, Decompress.IS_DECOMPRESS));
		// Downloading and unpacking from the grid starts no screen.
		assertNull(shadowOf(grid).getNextStartedActivity());

		first.performClick();
		PodcastPlayerActivityLib player = Host.start(TopicsTest.started(grid, PodcastPlayerActivityLib.class));
		assertEquals(Arrays.asList("Il giardino di Re Laurino", "Il lago dell'arcobaleno", "Il regno dei Fanes"), titles(player));
		View play = player.findViewById(R.id.podcastplayer_play);
		View next = player.findViewById(R.id.podcastplayer_forward);
		View previous = player.findViewById(R.id.podcastplayer_rewind);
		play.performClick();
		assertEquals("Il giardino di Re Laurino (pause)", playing(player));
		// Previous on the first title stays on the first.
		previous.performClick();
		assertEquals("Il giardino di Re Laurino (pause)", playing(player));
		next.performClick();
		next.performClick();
		assertEquals("Il regno dei Fanes (pause)", playing(player));
		previous.performClick();
		assertEquals("Il lago dell'arcobaleno (pause)", playing(player));
		next.performClick();
		next.performClick();
		// From the second title, two steps forward reach the third and then wrap to the first.
		assertEquals("Il giardino di Re Laurino (pause)", playing(player));
	}

	@Test
	public void playerWithoutATopicHasNothingToPlayAndItsControlsDoNothing() {
		PodcastPlayerActivityLib player = Host.start(new Intent(TopicsTest.dashboard(), PodcastPlayerActivityLib.class));
		assertTrue(titles(player).isEmpty());
		player.findViewById(R.id.podcastplayer_play).performClick();
		player.findViewById(R.id.podcastplayer_forward).performClick();
		// With nothing to play, the title is empty and the control still shows play.
		assertEquals(" (play)", playing(player));
	}

	@Test
	public void downloadStatusFollowsTheQueuedRequestUnderTheStoredId() {
		Activity screen = fromDashboard();
		final List<String> messages = new ArrayList<String>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(android.os.Message msg) {
				messages.add(msg.getData().getString("data"));
			}
		};
		MyDownloadManager manager = new MyDownloadManager(screen, "EN.zip", "http://host/p/", handler);
		assertEquals(DownloadStatus.IS_NOT_DOWNLOAD, manager.getStatusDownload());
		// The first start queues a request and returns false. It returns true only once the
		// request is successful.
		assertFalse(manager.startDownload());
		DownloadManager system = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
		// The first request the shadow holds has id 0.
		DownloadManager.Request request = shadowOf(system).getRequest(0);
		assertEquals("http://host/p/EN.zip", shadowOf(request).getUri().toString());
		assertEquals(new File(CulturondaUtilityLib.ROOT_PODCAST, "EN.zip_TMP").getPath(), shadowOf(request).getDestination().getPath());

		// Both pending and paused count as downloading.
		int[] underWay = { DownloadManager.STATUS_PENDING, DownloadManager.STATUS_PAUSED };
		for (int status : underWay) {
			shadowOf(request).setStatus(status);
			assertEquals(DownloadStatus.IS_DOWNLOADING, manager.getStatusDownload());
		}
		shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
		assertEquals(DownloadStatus.IS_NOT_DOWNLOAD, manager.getStatusDownload());
		shadowOf(request).setStatus(DownloadManager.STATUS_RUNNING);
		// While the request runs, a start queues nothing new and posts IS_DOWNLOADING to the
		// handler.
		assertFalse(manager.startDownload());
		// Delivers the posted message.
		Host.idle(10);
		assertEquals(Arrays.asList(MyDownloadManager.IS_DOWNLOADING), messages);
		assertEquals(1, requests());
		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		assertTrue(manager.startDownload());
		// A new manager for the same file finds the download under the stored id.
		assertEquals(DownloadStatus.IS_DOWNLOADED, new MyDownloadManager(screen, "EN.zip", "http://host/p/", handler).getStatusDownload());
		// Once the request is gone, the status falls back to not downloaded.
		system.remove(0);
		assertEquals(DownloadStatus.IS_NOT_DOWNLOAD, manager.getStatusDownload());
	}

	@Test
	public void downloadFinishedWhileNobodyListenedIsTakenUpOnTheNextVisitAndTheTmpFileRenamed() throws Exception {
		DashboardActivity dashboard = TopicsTest.dashboard();
		dashboard.findViewById(R.id.menu_button_6).performClick();
		ActivityController<PodcastDownloadAndPlayerActivity> first = Robolectric.buildActivity(PodcastDownloadAndPlayerActivity.class,
				TopicsTest.started(dashboard, PodcastDownloadAndPlayerActivity.class)).setup();
		first.get().findViewById(R.id.image_info).performClick();
		// The screen is gone before the download finishes, so nothing takes up the completion now.
		first.pause().stop().destroy();
		Host.completeDownloads();
		// The file keeps its _TMP name until a screen takes it up.
		assertTrue(new File(CulturondaUtilityLib.ROOT_PODCAST, "EN.zip_TMP").exists());

		PodcastDownloadAndPlayerActivity screen = fromDashboard();
		assertTrue(new File(CulturondaUtilityLib.ROOT_PODCAST, "EN.zip").exists());
		assertFalse(new File(CulturondaUtilityLib.ROOT_PODCAST, "EN.zip_TMP").exists());
		assertEquals(Arrays.asList(screen.getString(R.string.podcast_compressed), screen.getString(R.string.podcast_compressed_subtitle)),
				Host.texts(screen.findViewById(android.R.id.content)));
		download(screen.findViewById(R.id.image_info), playerShown(screen));
		assertEquals(TOPIC_3, titles(screen));
		// Still only the one request from the first visit.
		assertEquals(1, requests());
	}

	@Test
	public void unpackOfAnArchiveOnDiskSkipsEntriesOutsideThePodcastFolder() throws Exception {
		DashboardActivity dashboard = TopicsTest.dashboard();
		File root = new File(CulturondaUtilityLib.ROOT_PODCAST);
		root.mkdirs();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(root, "EN.zip")));
		// Two entries climb out of the podcast folder with "../". Only the plist's third topic
		// array holds a title.
		String[] entries = { "podcast.plist", "../outside.txt", "../podcast_en2/beside.txt", "topic3/", "topic3/audio1.m4a" };
		for (String entry : entries) {
			zip.putNextEntry(new ZipEntry(entry));
			zip.write(entry.equals("podcast.plist")
					? "<plist><array><array/><array/><array><dict><key>title</key><string>Solo</string></dict></array></array></plist>".getBytes("UTF-8")
					: new byte[] { 1 });
			zip.closeEntry();
		}
		zip.close();

		dashboard.findViewById(R.id.menu_button_6).performClick();
		PodcastDownloadAndPlayerActivity screen = Host.start(TopicsTest.started(dashboard, PodcastDownloadAndPlayerActivity.class));
		download(screen.findViewById(R.id.image_info), playerShown(screen));
		assertEquals(Arrays.asList("Solo"), titles(screen));
		assertTrue(new File(root, "topic3/audio1.m4a").isFile());
		assertFalse(new File(root.getParentFile(), "outside.txt").exists());
		assertFalse(new File(root.getParentFile(), "podcast_en2/beside.txt").exists());
		// The archive was already on disk, so no download was queued.
		assertEquals(0, requests());
	}

	@Test
	public void anotherDownloadFinishingFirstLeavesThisOneToBeTakenUpWhenItFinishes() throws Exception {
		PodcastDownloadAndPlayerActivity screen = fromDashboard();
		screen.findViewById(R.id.image_info).performClick();
		// A completion for another id, 99, must leave this download pending.
		screen.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 99L));
		Host.idle(100);
		// A bare view's click does nothing here: download() only completes the pending request and
		// waits.
		download(new View(screen), playerShown(screen));
		assertEquals(TOPIC_3, titles(screen));
		assertEquals(1, requests());
	}

	@Test
	public void unpackIsUnderWayUntilItsLastEntryAndAStartWhileItWaitsStartsNothingMore() throws Exception {
		Activity screen = TopicsTest.dashboard();
		File root = new File(CulturondaUtilityLib.ROOT_PODCAST);
		root.mkdirs();
		// The archive arrives through a pipe, so the unpack waits where the test stops writing.
		File archive = new File(root, "EN.zip");
		// mkfifo creates a named pipe and must exit with 0, so the test needs a host that has
		// mkfifo.
		assertEquals(0, new ProcessBuilder("mkfifo", archive.getPath()).start().waitFor());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("first.txt"));
		zip.write(1);
		zip.closeEntry();
		// The byte count once the first entry is closed, which is where the second entry begins.
		int firstEnd = bytes.size();
		zip.putNextEntry(new ZipEntry("second.txt"));
		zip.write(2);
		zip.close();

		Decompress decompress = new Decompress(screen, "EN.zip", new Handler(Looper.getMainLooper()));
		// Both starts must return false, and the second must start nothing more.
		assertFalse(decompress.startDecompress());
		assertFalse(decompress.startDecompress());
		// Opening the pipe's write end gives the waiting reader its data.
		FileOutputStream pipe = new FileOutputStream(archive);
		pipe.write(bytes.toByteArray(), 0, firstEnd);
		pipe.flush();
		// Waits up to 2 seconds for the first entry to appear.
		for (int i = 0; i < 100 && !new File(root, "first.txt").exists(); i++) {
			Thread.sleep(20);
		}
		// Gives the unpack time to reach the point where it waits for the second entry.
		Thread.sleep(300);
		assertTrue(decompress.getIsDecompressing());
		pipe.write(bytes.toByteArray(), firstEnd, bytes.size() - firstEnd);
		pipe.close();
		// Waits up to 5 seconds for the unpack to finish.
		for (int i = 0; i < 100 && decompress.getIsDecompressing(); i++) {
			Thread.sleep(50);
		}
		assertTrue(decompress.getIsDecompress());
		assertFalse(decompress.getIsDecompressing());
		assertTrue(new File(root, "second.txt").isFile());
	}

	@Test
	public void aCutArchiveEndsTheUnpackAndItsDialogAndTheNextVisitUnpacksTheWholeOne() throws Exception {
		// The complete archive as the local server serves it.
		byte[] whole = new java.net.URL(server.base() + PodcastArchive.PATH + "EN.zip").openStream().readAllBytes();
		DashboardActivity dashboard = TopicsTest.dashboard();
		File archive = new File(CulturondaUtilityLib.ROOT_PODCAST, "EN.zip");
		archive.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(archive);
		out.write(whole, 0, 60); // into the first entry
		out.close();
		dashboard.findViewById(R.id.menu_button_6).performClick();
		PodcastDownloadAndPlayerActivity screen = Host.start(TopicsTest.started(dashboard, PodcastDownloadAndPlayerActivity.class));
		screen.findViewById(R.id.image_info).performClick();
		// The dialog the tap just opened for the unpack.
		Dialog unpacking = ShadowDialog.getLatestDialog();
		// Waits up to 100 rounds, each sleeping 20 ms of real time and idling the looper 50 ms,
		// for the dialog to close.
		for (int i = 0; i < 100 && unpacking.isShowing(); i++) {
			Thread.sleep(20);
			Host.idle(50);
		}
		assertFalse(unpacking.isShowing());
		// A failed unpack leaves the player hidden.
		assertFalse(playerShown(screen).getAsBoolean());

		// The whole archive replaces the cut one, and the next visit unpacks it.
		java.nio.file.Files.write(archive.toPath(), whole);
		PodcastDownloadAndPlayerActivity again = fromDashboard();
		download(again.findViewById(R.id.image_info), playerShown(again));
		assertEquals(TOPIC_3, titles(again));
	}

	@Test
	public void podcastHandlerKeepsOneListOfTitlesPerTopicInFileOrder() throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XMLReader reader = factory.newSAXParser().getXMLReader();
		PodcastHandler handler = new PodcastHandler();
		reader.setContentHandler(handler);
		String plist = "<plist><array>"
				+ "<array><dict><key>file</key><string>x.m4a</string><key>title</key><string> A1 </string></dict>"
				+ "<dict><key>title</key><string>A &amp; 2</string></dict></array>"
				+ "<array/>"
				+ "<array><dict><key>title</key><string>C1</string></dict></array>"
				+ "</array></plist>";
		// The same handler parses twice, and the second pass must still give three topics, not
		// six.
		for (int pass = 0; pass < 2; pass++) {
			reader.parse(new InputSource(new StringReader(plist)));
			ArrayList<ArrayList<Podcast_>> topics = handler.getArray();
			assertEquals(3, topics.size());
			// Whitespace around a title is trimmed, so " A1 " must read "A1".
			assertEquals("A1", topics.get(0).get(0).title);
			// The entity must be decoded: "A &amp; 2" reads "A & 2".
			assertEquals("A & 2", topics.get(0).get(1).title);
			assertEquals(2, topics.get(0).size());
			// An empty array still counts as a topic.
			assertEquals(0, topics.get(1).size());
			assertEquals("C1", topics.get(2).get(0).title);
		}
	}

	@Test
	public void podcastDatabaseListsThePodcastsOfATopic() {
		PodcastDatabase db = new PodcastDatabase(org.robolectric.RuntimeEnvironment.getApplication());
		ArrayList<Podcast> topic3 = db.getAllPodcastWithTopId(3);
		assertEquals(2, topic3.size());
		assertEquals("La lingua ladina", topic3.get(0).pod_title);
		assertEquals("topic3/audio2.m4a", topic3.get(1).pod_file);
		assertEquals("3:50", topic3.get(1).pod_length);
		assertEquals(3, topic3.get(1).pod_top_id);
		assertEquals(3, db.getAllPodcastWithTopId(1).size());
		// Eight podcasts in total, three of them in topic 1 and two in topic 3.
		assertEquals(8, db.getAllPodcast().size());
	}
}
