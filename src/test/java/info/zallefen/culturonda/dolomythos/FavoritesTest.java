/*
 * Robolectric tests of the favourites screen, built from helpers of TopicsTest and SightTest. One
 * test opens the screen from the dashboard with nothing starred. The other stars two sights, opens
 * the screen from a sight's menu, follows a row back to its sight and unstars it. The star and the
 * list meet in the default preferences under isFav_ plus the sight id, the key SightActivityLib
 * reads.
 */
package info.zallefen.culturonda.dolomythos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import info.zallefen.culturonda.dolomythos.ui.phone.DashboardActivity;
import info.zallefen.culturonda.dolomythos.ui.phone.FavoritesActivity;
import info.zallefen.culturonda.dolomythos.ui.phone.SightActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The favourites screen, reached from the dashboard and from a sight's menu. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

	private static FavoritesActivity favoritesFrom(SightActivity sight) {
		// Triggers the options-menu item with id 2, which has to open the favourites screen.
		TopicsTest.menu(sight).performIdentifierAction(2, 0);
		return Host.start(TopicsTest.started(sight, FavoritesActivity.class));
	}

	@Test
	public void withoutFavouritesShowsTheEmptyState() {
		DashboardActivity dashboard = TopicsTest.dashboard();
		dashboard.findViewById(R.id.menu_button_2).performClick();
		FavoritesActivity favorites = Host.start(TopicsTest.started(dashboard, FavoritesActivity.class));
		// With no favourites, the list has no rows, and the empty-state picture and two texts are
		// the only content.
		assertEquals(0, ((ListView) favorites.findViewById(R.id.favorites_listView)).getChildCount());
		ImageView picture = (ImageView) favorites.findViewById(R.id.image_info);
		assertEquals(View.VISIBLE, picture.getVisibility());
		assertEquals(R.drawable.fav_empty, TopicsTest.resourceOf(picture));
		assertEquals(Arrays.asList(favorites.getString(R.string.FavNessunaTappaPreferita), favorites.getString(R.string.FavAggiungiTappe)),
				Host.texts(favorites.findViewById(android.R.id.content)));
	}

	@Test
	public void starredSightsAreListedAndOpenAndUnstarringOneRemovesIt() {
		SightTest.tapStar(TopicsTest.sight(1, 1));
		SightActivity lagazuoi = TopicsTest.sight(2, 2);
		SightTest.tapStar(lagazuoi);

		FavoritesActivity favorites = favoritesFrom(lagazuoi);
		// Once there are favourites, the empty-state picture is hidden.
		assertEquals(View.INVISIBLE, favorites.findViewById(R.id.image_info).getVisibility());
		ListView list = (ListView) favorites.findViewById(R.id.favorites_listView);
		assertEquals(2, list.getChildCount());
		// Each row shows the sight's name and its visit duration.
		assertArrayEquals(new Object[] { "Seceda", "Visit 2 hours" }, Host.texts(list.getChildAt(0)).toArray());
		assertArrayEquals(new Object[] { "Lagazuoi Open-Air Museum", "Visit 3 hours" }, Host.texts(list.getChildAt(1)).toArray());
		for (int i = 0; i < 2; i++) {
			assertNotNull(TopicsTest.picture(list.getChildAt(i).findViewById(R.id.topic_listView_item_imageView)));
		}

		// The sight opened from the list reads its star under the key the list read.
		list.performItemClick(list.getChildAt(0), 0, 0);
		SightActivity seceda = Host.start(TopicsTest.started(favorites, SightActivity.class));
		// Seceda is passed as sigId 5, and its star must show the state the list read.
		assertEquals(5, seceda.getIntent().getIntExtra("sigId", -1));
		assertEquals("isFavorite", SightTest.star(seceda));
		// Tapping the star again removes the favourite.
		SightTest.tapStar(seceda);

		list = (ListView) favoritesFrom(seceda).findViewById(R.id.favorites_listView);
		// The reopened list has only the other starred sight left.
		assertEquals(1, list.getChildCount());
		assertEquals("Lagazuoi Open-Air Museum", Host.texts(list.getChildAt(0)).get(0));
	}
}
