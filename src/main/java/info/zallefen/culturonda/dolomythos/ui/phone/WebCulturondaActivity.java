/*
 * Gives the shared HTML page screen this app's action bar and menu; it subclasses the library
 * class of the same name, which is why the superclass is written with its full package.
 */
package info.zallefen.culturonda.dolomythos.ui.phone;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import info.zallefen.culturonda.dolomythos.utility.CulturondaUtility;

/**
 * The HTML page screen of this app: the intro on first start and the info section of the menu.
 */
public class WebCulturondaActivity extends info.zallefen.culturonda.lib.ui.phone.WebCulturondaActivity {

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
			// Any id other than Home is treated as a section number for startActivityFromRoot, as
			// on the dashboard.
			CulturondaUtility.startActivityFromRoot(this, itemId);
			break;
		}

		return true;
	}
}
