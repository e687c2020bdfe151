/*
 * Robolectric tests of the video list, the video handler's XML parsing, the info screen's intro
 * page, and the first layouts of the lib's MainActivity and light grid. Host.prepare and
 * Host.newProcess run before every test, and the intro check calls Host.newProcess again to show
 * that a new launch after closing the intro does not start it. Screens are reached by clicking
 * dashboard buttons and starting the intent Host.next picks.
 */
package info.zallefen.culturonda.dolomythos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import info.zallefen.MainActivity;
import info.zallefen.culturonda.dolomythos.ui.phone.DashboardActivity;
import info.zallefen.culturonda.dolomythos.ui.phone.VideoActivity;
import info.zallefen.culturonda.dolomythos.ui.phone.WebCulturondaActivity;
import info.zallefen.culturonda.lib.model.Video;
import info.zallefen.culturonda.lib.ui.phone.QuadviewActivityLibLight;
import info.zallefen.culturonda.lib.utility.VideoHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.StringReader;
import java.util.Arrays;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

@RunWith(RobolectricTestRunner.class)
public class VideoInfoTest {

	/**
	 * The asset page the info screen's WebView must load, both from the menu and on a first
	 * launch.
	 */
	private static final String INTRO = "file:///android_asset/html/intro_en.html";

	@Before
	public void freshInstall() {
		// Every test starts as a fresh install, which the intro check needs to see the intro at
		// all.
		Host.prepare();
		Host.newProcess();
	}

	@Test
	public void videoListShowsTheFilesVideosAndATapAsksTheDeviceToViewIt() {
		DashboardActivity dashboard = Host.start(Host.launch());
		dashboard.findViewById(R.id.menu_button_5).performClick();
		// Dashboard button 5 opens the video list.
		VideoActivity videos = Host.start(Host.next(dashboard, VideoActivity.class));
		ListView list = (ListView) videos.findViewById(R.id.video_listView);
		assertEquals(3, list.getChildCount());
		String[][] shown = {
				{ "King Laurin's rose garden", "Why the Dolomites glow at sunset" },
				{ "Around the Three Peaks", "A day on the classic loop trail" },
				{ "Tunnels of the Lagazuoi", "The mountain war of 1915 to 1917" } };
		for (int i = 0; i < 3; i++) {
			View row = list.getChildAt(i);
			assertEquals(Arrays.asList(shown[i]), Host.texts(row));
			// Row i shows thumbnail video(i + 1): row 0 has video1 as the background of its
			// video_Relative_layout_videox.
			int thumb = videos.getResources().getIdentifier("video" + (i + 1), "drawable", videos.getPackageName());
			assertEquals(thumb, shadowOf(row.findViewById(R.id.video_Relative_layout_videox).getBackground()).getCreatedFromResId());
			// Only the last row, index 2, gets the bottom background; the other rows have none.
			if (i == 2) {
				assertEquals(R.drawable.video_row_bottom, shadowOf(row.getBackground()).getCreatedFromResId());
			} else {
				assertNull(row.getBackground());
			}
		}

		// Item 1 is tapped, so the intent carries the second video's address.
		shadowOf(list).performItemClick(1);
		// The tap opens no screen of the app but asks the device, through ACTION_VIEW, to view the
		// address.
		Intent view = shadowOf(videos).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://www.example.org/dolomites/videos/en/three-peaks", view.getDataString());
	}

	@Test
	public void videoHandlerKeepsAValueThatArrivesInPieces() throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XMLReader reader = factory.newSAXParser().getXMLReader();
		VideoHandler handler = new VideoHandler();
		reader.setContentHandler(handler);
		// The title has spaces around it, and the entity in each value can make the SAX parser
		// report it in several characters calls, so the handler must join the pieces and trim the
		// title.
		reader.parse(new InputSource(new StringReader("<plist><array><dict>"
				+ "<key>title</key><string> Huts &amp; trails </string>"
				+ "<key>url</key><string>https://videos.example/watch?v=7&amp;t=30</string></dict></array></plist>")));
		Video video = handler.getArray().get(0);
		// The spaces around the title are gone, and the url's ampersand arrives decoded.
		assertEquals("Huts & trails", video.title);
		assertEquals("https://videos.example/watch?v=7&t=30", video.url);
	}

	@Test
	public void infoSectionShowsTheIntroPageWithoutItsButton() throws Exception {
		DashboardActivity dashboard = Host.start(Host.launch());
		// Dashboard button 9 opens the info screen, the same activity the intro uses.
		dashboard.findViewById(R.id.menu_button_9).performClick();
		WebCulturondaActivity info = Host.start(Host.next(dashboard, WebCulturondaActivity.class));
		WebView web = (WebView) info.findViewById(R.id.whatIsCulturonda_WebView);
		assertEquals(INTRO, shadowOf(web).getLastLoadedUrl());
		// The asset must exist and not be empty.
		assertTrue(info.getAssets().open("html/intro_en.html").available() > 0);
		// From the menu the close button is hidden; INVISIBLE keeps its space in the layout.
		assertEquals(View.INVISIBLE, info.findViewById(R.id.what_is_culturonda_button).getVisibility());
		assertEquals(info.getString(R.string.menu_9), info.getSupportActionBar().getSubtitle());
	}

	@Test
	public void aFreshInstallShowsTheIntroOnceAndItsButtonClosesIt() {
		DashboardActivity dashboard = Host.start(Host.launch());
		// On a first launch the first intent the dashboard starts is the intro.
		Intent first = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(WebCulturondaActivity.class.getName(), first.getComponent().getClassName());
		WebCulturondaActivity intro = Host.start(first);
		assertEquals(INTRO, shadowOf((WebView) intro.findViewById(R.id.whatIsCulturonda_WebView)).getLastLoadedUrl());
		View button = intro.findViewById(R.id.what_is_culturonda_button);
		assertEquals(View.VISIBLE, button.getVisibility());
		// The button ends the intro; isFinishing shows finish was called.
		button.performClick();
		assertTrue(intro.isFinishing());

		// After a new process and a new launch no intro is started, so its closing is kept beyond
		// the process.
		Host.newProcess();
		dashboard = Host.start(Host.launch());
		assertNull(Host.next(dashboard, WebCulturondaActivity.class));
	}

	@Test
	public void mainActivityAndLightQuadviewOpenOnTheirLayouts() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// MainActivity's content shows only the app name from the lib's own R.
		assertEquals(Arrays.asList(main.getString(info.zallefen.R.string.app_name)), Host.texts(main.findViewById(android.R.id.content)));

		// The light grid built directly, with no subclass: each of ImageView1 to ImageView12 has a
		// picture and a click listener, and setup does not finish the screen.
		QuadviewActivityLibLight<?> quad = Robolectric.buildActivity(QuadviewActivityLibLight.class).setup().get();
		for (int i = 1; i <= 12; i++) {
			ImageView picture = (ImageView) quad.findViewById(quad.getResources().getIdentifier("ImageView" + i, "id", quad.getPackageName()));
			assertNotNull(picture.getDrawable());
			assertTrue(picture.hasOnClickListeners());
		}
		assertFalse(quad.isFinishing());
	}
}
