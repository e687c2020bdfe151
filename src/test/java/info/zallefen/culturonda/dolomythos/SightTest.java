/*
 * Robolectric tests of the sight screen, each reaching it as a user does through TopicsTest.sight
 * (dashboard, grid, panoramic, topic row) and then reading its two pagers and the star item of its
 * action bar menu. star, starIcon and tapStar reach that item through TopicsTest.menu and the
 * ActionMenuView found in the window, so they need a screen whose menu is already laid out. The
 * star test starts copies of the same intent through Host.start to check that the choice outlives
 * the screen that made it.
 */
package info.zallefen.culturonda.dolomythos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import info.zallefen.culturonda.dolomythos.model.SightWine;
import info.zallefen.culturonda.dolomythos.ui.phone.SightActivity;
import info.zallefen.culturonda.lib.ui.SightFragmentLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The sight screen, reached from its topic. */
@RunWith(RobolectricTestRunner.class)
public class SightTest {

	/** The star as the action bar shows it: its title when the screen opens, its icon after a tap. */
	static String star(SightActivity sight) {
		// Item 101 is looked up in the menu the action bar's ActionMenuView holds, so the title is
		// the one the screen itself set; the checks compare it with nonFavorite and isFavorite.
		return TopicsTest.menu(sight).findItem(101).getTitle().toString();
	}

	static int starIcon(SightActivity sight) {
		// Robolectric's shadow of the drawable gives the resource id it was created from, so the
		// icon can be compared with R.drawable.ico_star_fav and R.drawable.ico_star.
		return org.robolectric.Shadows.shadowOf(TopicsTest.menu(sight).findItem(101).getIcon()).getCreatedFromResId();
	}

	/** Taps the star as the user does: on its view in the action bar. */
	static void tapStar(SightActivity sight) {
		// The first child of the ActionMenuView is taken as the star, so this holds only while
		// item 101 is the first item shown in the bar; find gives null when the window has no
		// ActionMenuView, and getChildAt then throws a NullPointerException.
		View item = TopicsTest.find(sight.getWindow().getDecorView(), android.widget.ActionMenuView.class).getChildAt(0);
		item.performClick();
		Host.idle(100);
	}

	@Test
	public void sightShowsPhotosThenDescriptionMapAndInfoTabs() {
		// Third sight of the third topic: its pictures are the topic's sight3 folder.
		SightActivity sight = TopicsTest.sight(2, 2);
		assertEquals("Lagazuoi Open-Air Museum", sight.getSupportActionBar().getSubtitle());

		ViewPager photos = (ViewPager) sight.findViewById(R.id.sight_pager_top);
		// Adapter count and child count are both 2: a ViewPager keeps one page on each side of the
		// current one, so at item 0 of two photos both pages are attached.
		assertEquals(2, photos.getAdapter().getCount());
		assertEquals(2, photos.getChildCount());
		for (int i = 0; i < photos.getChildCount(); i++) {
			// TopicsTest.picture gives null when the photo's asset was missing, so this checks
			// that every attached page found its file.
			assertNotNull(TopicsTest.picture(photos.getChildAt(i).findViewById(R.id.photo_imageView)));
		}

		ViewPager tabs = (ViewPager) sight.findViewById(R.id.sight_pager_bottom);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
			titles.add(tabs.getAdapter().getPageTitle(i).toString());
		}
		assertEquals(Arrays.asList("DESCRIPTION", "MAP", "INFO"), titles);
		// shownPage picks the DESCRIPTION page, the current one at start; only its first two texts
		// are pinned, since the description body follows them.
		List<String> description = Host.texts(TopicsTest.shownPage(tabs));
		assertEquals(Arrays.asList("Lagazuoi Open-Air Museum", "The mountain war of 1915 to 1917"), description.subList(0, 2));

		// At item 0 only pages 0 and 1 exist, so the INFO page (index 2) is built only after this
		// jump without smooth scrolling, and it is looked up only after the idle.
		tabs.setCurrentItem(2, false);
		Host.idle(100);
		ListView info = (ListView) TopicsTest.shownPage(tabs).findViewById(R.id.sight_info_listView);
		ListAdapter rows = info.getAdapter();
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < rows.getCount(); i++) {
			// Rows are built from the adapter with no view to reuse rather than read from the
			// ListView's children, so rows below the visible ones are included too.
			texts.addAll(Host.texts(rows.getView(i, null, info)));
		}
		List<String> labels = new ArrayList<String>();
		// Each row gives a label followed by its value, so even indexes are labels and odd ones
		// values; a row with another text count would shift every later pair.
		for (int i = 0; i < texts.size(); i += 2) {
			labels.add(texts.get(i));
		}
		assertEquals(Arrays.asList("DURATION", "PHONE", "PHONE", "E-MAIL", "E-MAIL", "WEBSITE", "OPENING HOURS", "HOW TO GET THERE", "PARKING"), labels);
		// Index 1 is the DURATION value, indexes 3 and 5 the values of the two PHONE rows.
		assertEquals(Arrays.asList("3 hours", "+39 0436 000909", "+39 0436 000910"), Arrays.asList(texts.get(1), texts.get(3), texts.get(5)));
		// Nine labels make nine pairs, indexes 0 to 17, so index 17 is the value of the ninth
		// label, PARKING.
		assertEquals("Car park at Passo Falzarego, next to the cable car.", texts.get(17));
	}

	@Test
	public void photoPagesLeaveThePagerBehindAndComeBackAsTheSystemRecreatesThem() {
		// Lake Carezza has three photos: at the third, the first page is gone from the pager.
		SightActivity sight = TopicsTest.sight(0, 0);
		ViewPager photos = (ViewPager) sight.findViewById(R.id.sight_pager_top);
		photos.setCurrentItem(2, false);
		Host.idle(100);
		// With three photos and item 2 current, only pages 1 and 2 stay attached, so a child count
		// of 2 shows page 0 was taken off the pager.
		assertEquals(2, photos.getChildCount());

		// The system's copy of the shown page: built empty, with the page's arguments and saved state.
		FragmentManager fm = sight.getSupportFragmentManager();
		// The tag android:switcher:pager id:position is the one the support library's
		// FragmentPagerAdapter gives its pages, so this finds the fragment of position 2.
		Fragment page = fm.findFragmentByTag("android:switcher:" + R.id.sight_pager_top + ":2");
		// Fragment.instantiate builds the page through its no-argument constructor with only the
		// arguments, so the copy must rebuild its picture from the arguments and the saved state
		// alone.
		Fragment copy = Fragment.instantiate(sight, page.getClass().getName(), page.getArguments());
		copy.setInitialSavedState(fm.saveFragmentInstanceState(page));
		// The copy is added to the activity's content view so that it gets a view, and
		// executePendingTransactions runs the commit at once so copy.getView() is not null at the
		// check.
		fm.beginTransaction().add(android.R.id.content, copy).commit();
		fm.executePendingTransactions();
		// sameAs compares the two bitmaps' size, configuration and pixels.
		assertTrue(TopicsTest.picture(page.getView().findViewById(R.id.photo_imageView))
				.sameAs(TopicsTest.picture(copy.getView().findViewById(R.id.photo_imageView))));

		// Tabs built without sight or context are two empty pages.
		ViewPager tabs = new ViewPager(sight);
		// FragmentPagerAdapter adds its pages to the container by its id, so the pager needs one;
		// generateViewId gives an id the layout does not use.
		tabs.setId(View.generateViewId());
		((ViewGroup) sight.findViewById(android.R.id.content)).addView(tabs);
		tabs.setAdapter(new SightFragmentLib.BottomAdapterLib<SightWine>(fm));
		Host.idle(100);
		assertEquals(2, tabs.getChildCount());
	}

	@Test
	public void starMarksAndUnmarksTheSightAndTheChoiceStays() {
		SightActivity sight = TopicsTest.sight(1, 1);
		// Before any tap, the title of the star shows the sight as unmarked.
		assertEquals("nonFavorite", star(sight));
		tapStar(sight);
		// After the tap the icon, not the title, is checked, by the resource it was created from.
		assertEquals(R.drawable.ico_star_fav, starIcon(sight));

		Intent same = sight.getIntent();
		// A new screen from a copy of the same intent reads the choice anew, so isFavorite here
		// shows it was kept beyond the first screen.
		SightActivity again = Host.start(new Intent(same));
		assertEquals("isFavorite", star(again));
		tapStar(again);
		assertEquals(R.drawable.ico_star, starIcon(again));
		// A third start confirms that unmarking was kept as well.
		assertEquals("nonFavorite", star(Host.<SightActivity>start(new Intent(same))));
	}
}
