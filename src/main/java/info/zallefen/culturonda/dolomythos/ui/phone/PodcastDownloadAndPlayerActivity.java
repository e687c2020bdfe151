/*
 * Adds this app's action bar and menu to the shared podcast screen. The bar is set up through
 * CulturondaUtility, Home goes to onHomePressed, and every other item id is opened as a section by
 * startActivityFromRoot.
 */
package info.zallefen.culturonda.dolomythos.ui.phone;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import info.zallefen.culturonda.dolomythos.utility.CulturondaUtility;
import info.zallefen.culturonda.lib.ui.phone.PodcastDownloadAndPlayerActivityLib;

/**
 * Podcast screen of this app: downloads the archive once, then plays the podcasts of the topic in
 * the "topicId" extra.
 */
public class PodcastDownloadAndPlayerActivity extends PodcastDownloadAndPlayerActivityLib {

	@Override
	protected void initializeActionbar() {
		CulturondaUtility.initializeActionbar(this, getSupportActionBar());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		CulturondaUtility.addMenuButtonsForActivity(this, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		case android.R.id.home:
			onHomePressed(this);
			break;

		default:
			CulturondaUtility.startActivityFromRoot(this, itemId);
			break;
		}

		// Always true, so the library screen's own menu item handling is never reached.
		return true;
	}
}
