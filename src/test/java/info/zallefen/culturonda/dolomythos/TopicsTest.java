/*
 * Robolectric tests of the section 1 screens (topics grid, panoramic pager, topic list) and of the
 * options menu the section screens share, with the helpers the other tests use to reach a screen
 * the user's way. Each helper acts on the previous screen as a user would (click, touch, item
 * click), takes the intent it started through started and builds the next screen with Host.start,
 * so dashboard, grid, panoramic, topic and sight chain into sight(tile, row). menu and find locate
 * the action bar's ActionMenuView in the window, and the gesture checks depend on the waits given
 * to Host.idle between touches.
 */
package info.zallefen.culturonda.dolomythos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ActionMenuView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import info.zallefen.culturonda.dolomythos.map.MappaActivity;
import info.zallefen.culturonda.dolomythos.ui.phone.*;
import info.zallefen.culturonda.dolomythos.ui.phone.quiz.StagesActivity;
import info.zallefen.culturonda.lib.ui.phone.QuadviewActivityLibLight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Topics grid, panoramic and topic screens as reached from the dashboard; the menus of the section 1 and 2 screens. */
@RunWith(RobolectricTestRunner.class)
public class TopicsTest {

	// The user's way to each screen, also used by the other tests.

	static DashboardActivity dashboard() {
		// Every chain below starts here, so each call runs the whole launch again.
		Host.prepare();
		return Host.start(Host.launch());
	}

	/** The next screen of this class that an activity started, passing over others (the dashboard a menu item opens first, the intro). */
	static Intent started(Activity from, Class<?> screen) {
		// getNextStartedActivity takes intents off the shadow's queue one at a time, so skipped
		// intents are consumed and a later call cannot see them; when none of this class is left,
		// intent ends null and the assertion fails naming the class.
		Intent intent;
		do {
			intent = shadowOf(from).getNextStartedActivity();
		} while (intent != null && !intent.getComponent().getClassName().equals(screen.getName()));
		assertNotNull(screen.getSimpleName() + " not started", intent);
		return intent;
	}

	static QuadviewActivity grid(DashboardActivity dashboard) {
		dashboard.findViewById(R.id.menu_button_1).performClick();
		return Host.start(started(dashboard, QuadviewActivity.class));
	}

	static void touch(View view, int action) {
		long now = SystemClock.uptimeMillis();
		// One event at (5, 5) inside the view, with down time and event time both now; a long
		// press comes from idling between the DOWN and the UP, as the grid check does.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
	}

	static void tap(View view) {
		touch(view, MotionEvent.ACTION_DOWN);
		touch(view, MotionEvent.ACTION_UP);
		// The wait after the UP comes before any caller looks for the started intent.
		Host.idle(400);
	}

	static PanoramicActivity panoramic(QuadviewActivity grid, int tile) {
		// tile is a child index of the GridView; the grid check shows three children, one per
		// topic.
		tap(((GridView) grid.findViewById(R.id.quadView_gridView)).getChildAt(tile));
		return Host.start(started(grid, PanoramicActivity.class));
	}

	static View shownPage(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Pages sit side by side at multiples of the pager width, so the shown one has its
			// left edge at the scroll offset: with width 480 and item 1 current, the child at left
			// 480; null when no child lines up, as mid-scroll.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	static TopicActivity topic(PanoramicActivity panoramic) {
		// Only an UP is sent to the page's image, no DOWN; the helper relies on the topic opening
		// on that UP alone.
		touch(shownPage((ViewPager) panoramic.findViewById(R.id.panoramic_viewPager)).findViewById(R.id.panoramic_imageView1), MotionEvent.ACTION_UP);
		return Host.start(started(panoramic, TopicActivity.class));
	}

	static SightActivity sight(TopicActivity topic, int row) {
		ListView list = (ListView) topic.findViewById(R.id.topic_listView);
		// The row is passed as both position and id; the child index equals the position only
		// while the list is scrolled to its top.
		list.performItemClick(list.getChildAt(row), row, row);
		return Host.start(started(topic, SightActivity.class));
	}

	/** From the dashboard: the topic at this tile (and the sight at this row). */
	static TopicActivity topic(int tile) {
		// tile counts from 0: tile 1 opens "Peaks and Meadows", whose topicId is 2.
		return topic(panoramic(grid(dashboard()), tile));
	}

	static SightActivity sight(int tile, int row) {
		return sight(topic(tile), row);
	}

	/** The options menu as the action bar holds it. */
	static Menu menu(Activity screen) {
		// The first ActionMenuView found in the decor view is taken as the action bar's; find
		// gives null when there is none, and getMenu then throws.
		return find(screen.getWindow().getDecorView(), ActionMenuView.class).getMenu();
	}

	static <V> V find(View view, Class<V> type) {
		// Depth first in child order, the view before its children, so the first match is the
		// outermost and earliest; null when nothing matches, including a view that is no ViewGroup
		// and not of the type.
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			V found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static int resourceOf(View image) {
		// The shadow gives the resource id the drawable was created from; the cast fails when the
		// view is no ImageView.
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	/** The picture an image view shows, decoded from its asset (null when the asset was missing). */
	static android.graphics.Bitmap picture(View image) {
		return ((android.graphics.drawable.BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
	}

	static int drawable(String name) {
		// getIdentifier gives 0 when the package has no drawable of that name, so a missing name
		// fails the comparison instead of throwing.
		return org.robolectric.RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "drawable", "info.zallefen.culturonda.dolomythos");
	}

	@Test
	public void gridTilesShowTopicsNameThemOnLongPressFlipOnDoubleTapAndOpenPanoramic() {
		QuadviewActivity grid = grid(dashboard());
		GridView view = (GridView) grid.findViewById(R.id.quadView_gridView);
		assertEquals(3, view.getChildCount());
		for (int i = 0; i < 3; i++) {
			// N is the child index plus one: child 0's front view holds back_1_composite and its
			// back view front_1.
			assertEquals(drawable("back_" + (i + 1) + "_composite"), resourceOf(view.getChildAt(i).findViewById(R.id.quadView_grid_item_imageView_front)));
			assertEquals(drawable("front_" + (i + 1)), resourceOf(view.getChildAt(i).findViewById(R.id.quadView_grid_item_imageView_back)));
		}
		View tile = view.getChildAt(1);
		// DOWN, 1000 of idle, then UP make a long press on tile 1, whose toast names its topic.
		touch(tile, MotionEvent.ACTION_DOWN);
		Host.idle(1000);
		touch(tile, MotionEvent.ACTION_UP);
		assertEquals("Peaks and Meadows", ShadowToast.getTextOfLatestToast());

		// Two taps with 50 of idle between count as a double tap; the 2000 afterwards lets the
		// flip end, leaving the front hidden and the back shown.
		touch(tile, MotionEvent.ACTION_DOWN);
		touch(tile, MotionEvent.ACTION_UP);
		Host.idle(50);
		touch(tile, MotionEvent.ACTION_DOWN);
		touch(tile, MotionEvent.ACTION_UP);
		Host.idle(2000);
		assertEquals(View.INVISIBLE, tile.findViewById(R.id.quadView_grid_item_imageView_front).getVisibility());
		assertEquals(View.VISIBLE, tile.findViewById(R.id.quadView_grid_item_imageView_back).getVisibility());

		// A single tap on the flipped tile still opens the panoramic, with its child index 1 as
		// itemPosition.
		tap(tile);
		assertEquals(1, started(grid, PanoramicActivity.class).getIntExtra("itemPosition", -1));
	}

	@Test
	public void panoramicShowsOnePagePerTopicAtTheTappedTileAndOpensIt() {
		PanoramicActivity panoramic = panoramic(grid(dashboard()), 1);
		ViewPager pager = (ViewPager) panoramic.findViewById(R.id.panoramic_viewPager);
		assertEquals(1, pager.getCurrentItem());
		String[] titles = { "Legends", "Peaks and Meadows", "Culture and History" };
		int[] colors = panoramic.getResources().getIntArray(R.array.kLabelsColor);
		// Three children: at item 1 the pages on both sides, 0 and 2, are kept too.
		assertEquals(3, pager.getChildCount());
		for (int i = 0; i < 3; i++) {
			View page = pager.getChildAt(i);
			// Child order need not follow page order, so the position comes from the left edge:
			// left 0 is page 0, one pager width is page 1, and so on.
			int position = page.getLeft() / pager.getWidth();
			TextView title = (TextView) page.findViewById(R.id.panoramic_textView1);
			assertEquals(titles[position], title.getText().toString());
			assertEquals(colors[position], title.getCurrentTextColor());
			assertNotNull(picture(page.findViewById(R.id.panoramic_imageView1)));
			assertEquals(drawable("icon_" + (position + 1)), resourceOf(page.findViewById(R.id.panoramic_imageView2)));
		}
		// Opening the shown page, index 1, gives topicId 2, one more than the index.
		assertEquals(2, topic(panoramic).getIntent().getIntExtra("topicId", -1));
	}

	@Test
	public void panoramicRecreatedByTheSystemShowsAndOpensTheSameTopic() {
		QuadviewActivity grid = grid(dashboard());
		tap(((GridView) grid.findViewById(R.id.quadView_gridView)).getChildAt(1));
		// Built through Robolectric.buildActivity rather than Host.start so the controller can
		// recreate it; the recreated screen must still show page 1 and open topic 2.
		ActivityController<PanoramicActivity> panoramic = Robolectric.buildActivity(PanoramicActivity.class, started(grid, PanoramicActivity.class)).setup();
		panoramic.recreate();
		Host.idle(100);
		View page = shownPage((ViewPager) panoramic.get().findViewById(R.id.panoramic_viewPager));
		assertEquals("Peaks and Meadows", ((TextView) page.findViewById(R.id.panoramic_textView1)).getText().toString());
		assertEquals(2, topic(panoramic.get()).getIntent().getIntExtra("topicId", -1));
	}

	/** The light grid as a subclass fills it in: each image opens the panoramic at its own position. */
	public static class LightGrid extends QuadviewActivityLibLight<Object> {
		/**
		 * The screen every image of the light grid starts.
		 */
		@Override
		protected Class<? extends Activity> getNextClass() {
			return PanoramicActivity.class;
		}

		/**
		 * The base class gives each image's position; the check below expects image i to give i
		 * minus 1, so ImageView1 gives 0 and ImageView12 gives 11.
		 */
		@Override
		protected void putExtra(Intent intent, int itemPosition) {
			intent.putExtra("itemPosition", itemPosition);
		}
	}

	@Test
	public void lightGridImagesOpenTheirOwnPosition() {
		LightGrid grid = Robolectric.buildActivity(LightGrid.class).setup().get();
		for (int i = 1; i <= 12; i++) {
			grid.findViewById(grid.getResources().getIdentifier("ImageView" + i, "id", grid.getPackageName())).performClick();
			assertEquals(i - 1, started(grid, PanoramicActivity.class).getIntExtra("itemPosition", -1));
		}
	}

	@Test
	public void topicListsItsSightsWithPictureVisitTimeAndDistanceAndOpensOne() {
		// Set before the topic opens, so the distances in its rows are measured from this point.
		Host.setLocation(46.4983, 11.3548); // Bolzano
		TopicActivity topic = topic(1);
		assertEquals("Peaks and Meadows", topic.getSupportActionBar().getSubtitle());
		ListView list = (ListView) topic.findViewById(R.id.topic_listView);
		// Four children: three sight rows and the topic's footer after them.
		assertEquals(4, list.getChildCount());
		String[][] rows = {
				{ "Three Peaks of Lavaredo", "74 km away, visit more than 3 hours" },
				{ "Seceda", "31 km away, visit 2 hours" },
				{ "Alpe di Siusi", "21 km away, visit more than 6 hours" } };
		for (int i = 0; i < 3; i++) {
			// Each row's texts, in view order, are exactly its name and one line joining distance
			// and visit time.
			assertArrayEquals(rows[i], Host.texts(list.getChildAt(i)).toArray());
			assertNotNull(picture(list.getChildAt(i).findViewById(R.id.topic_listView_item_imageView)));
		}
		List<String> footer = Host.texts(list.getChildAt(3));
		assertEquals(Arrays.asList("Peaks and Meadows", "Famous summits and high pastures"), footer.subList(0, 2));
		assertTrue(footer.get(2).startsWith("Since 2009 the Dolomites"));
		// Row 1 of tile 1's topic opens sigId 5.
		assertEquals(5, sight(topic, 1).getIntent().getIntExtra("sigId", -1));
	}

	@Test
	public void backOnASightReopensItsTopicWithTheTopicsExtras() {
		TopicActivity topic = topic(2);
		SightActivity sight = sight(topic, 0);
		// Back starts TopicActivity again with topicId 3, the id of tile 2's topic, so the sight
		// passes on its topic's extras.
		sight.onBackPressed();
		assertEquals(3, started(sight, TopicActivity.class).getIntExtra("topicId", -1));
	}

	/**
	 * Index n minus 1 holds the screen that menu item n must open.
	 */
	private static final Class<?>[] SECTIONS = { QuadviewActivity.class, FavoritesActivity.class, EventsActivity.class,
			MappaActivity.class, VideoActivity.class, PodcastDownloadAndPlayerActivity.class, SearchDestinationActivity.class,
			StagesActivity.class, WebCulturondaActivity.class };

	@Test
	public void menuOfEachScreenOpensTheNineSectionsAndHomeTheDashboard() {
		DashboardActivity dashboard = dashboard();
		QuadviewActivity grid = grid(dashboard);
		// The second argument is the item the screen skips as its own section: 1 for the section 1
		// screens, 0 (none) for topic and sight, 2 for favorites.
		checkMenu(grid, 1);
		PanoramicActivity panoramic = panoramic(grid, 0);
		checkMenu(panoramic, 1);
		TopicActivity topic = topic(panoramic);
		checkMenu(topic, 0);
		checkMenu(sight(topic, 0), 0);
		dashboard.findViewById(R.id.menu_button_2).performClick();
		checkMenu(Host.<FavoritesActivity>start(started(dashboard, FavoritesActivity.class)), 2);
	}

	/** Items 1..9 carry the section titles and open their sections, but the screen's own; home opens the dashboard. */
	private static void checkMenu(Activity screen, int own) {
		Menu menu = menu(screen);
		for (int n = 1; n <= 9; n++) {
			// Each title must equal the string menu_n looked up by name in the app's resources.
			assertEquals(screen.getString(screen.getResources().getIdentifier("menu_" + n, "string", screen.getPackageName())), menu.findItem(n).getTitle());
			if (n != own) {
				// performIdentifierAction runs the item as a tap would; started then consumes
				// intents up to the section's screen, passing over a dashboard started first.
				menu.performIdentifierAction(n, 0);
				started(screen, SECTIONS[n - 1]);
			}
		}
		// Home, from the action bar, must start the dashboard.
		shadowOf(screen).clickMenuItem(android.R.id.home);
		started(screen, DashboardActivity.class);
	}
}
