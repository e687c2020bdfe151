/*
 * Section buttons are wired by building resource names, menu_button_x for the view and menu_x for
 * its title, and looking their ids up at run time. The options menu, Home and the action bar all
 * go through CulturondaUtility and onHomePressed, the same as on the app's other screens.
 * EasyTracker is started in onStart and stopped in onStop, so analytics covers only the time the
 * screen is visible.
 */
package info.zallefen.culturonda.dolomythos.ui.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;

import info.zallefen.culturonda.dolomythos.R;
import info.zallefen.culturonda.dolomythos.utility.CulturondaUtility;
import info.zallefen.culturonda.lib.utility.CulturondaUtilityLib;
import info.zallefen.culturonda.lib.utility.DimensionActivityLib;

/**
 * Main screen of the app: one button per section, menu_1 to menu_9. Button n opens section n
 * through startActivityFromRoot, like menu item n. On the very first start the intro page is shown
 * once over it.
 */
public class DashboardActivity extends DimensionActivityLib {

	/**
	 * Upper bound of the button loop, so a layout button numbered above 9 gets no title and no
	 * listener.
	 */
	private static final int SECTIONS = 9;

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dashboard);

		// Buttons menu_button_1 .. menu_button_9 get the section titles; a missing id or title is
		// skipped, like the menu items.
		for (int x = 1; x <= SECTIONS; x++) {
			// The check below treats an id of 0 or less as not found.
			int buttonId = CulturondaUtility.getResIdFromString2("menu_button_" + x);
			int titleId = CulturondaUtility.getResIdStringFromString2("menu_" + x);
			if (buttonId <= 0 || titleId <= 0) {
				continue;
			}
			// The view can still be null when the id exists but is not part of activity_dashboard.
			Button button = (Button) findViewById(buttonId);
			if (button == null) {
				continue;
			}
			button.setText(getString(titleId));
			CulturondaUtilityLib.setFontKevit_KvMd(this, button);
			// Copied to a final local so each listener keeps its own number; for example, the
			// third button always opens section 3, whatever x holds later.
			final int position = x;
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					CulturondaUtility.startActivityFromRoot(DashboardActivity.this, position);
				}
			});
		}

		// Called at the end of every onCreate, so it runs again after a rotation or a new launch,
		// and only the stored flag keeps the intro from repeating.
		showIntroOnFirstStart();
	}

	/**
	 * The flag is stored before the intro starts, so the intro is shown only once even if it is
	 * left with Back.
	 */
	private void showIntroOnFirstStart() {
		if (!CulturondaUtilityLib.getVarBooleanValue(this, CulturondaUtilityLib.IS_NOT_FIRST_TIME_OPEN_APP)) {
			CulturondaUtilityLib.setVarBooleanValue(this, CulturondaUtilityLib.IS_NOT_FIRST_TIME_OPEN_APP, true);
			// onResume has not run yet, so the language may not be set.
			CulturondaUtilityLib.setLanguage();
			Intent intent = new Intent(this, WebCulturondaActivity.class);
			// The page is chosen by the current language code, so a language of de loads
			// html/intro_de.html from the assets.
			intent.putExtra(CulturondaUtilityLib.URL_ACTIVITY_PARAM,
					"file:///android_asset/html/intro_" + CulturondaUtilityLib.language + ".html");
			intent.putExtra(CulturondaUtilityLib.SHOW_BUTTON_ACTIVITY_PARAM, true);
			// Its continue button only finishes it, so it stays out of the navigation stack.
			intent.putExtra(DimensionActivityLib.BYPASS_NAVIGATION_CTRL, true);
			startActivity(intent);
		}
	}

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
			// Every item id other than Home is passed on as a section number, so the menu's item
			// ids have to match the section numbers 1 to 9.
			CulturondaUtility.startActivityFromRoot(this, itemId);
			break;
		}

		// Returning true marks every item as handled, so the superclass's own item handling is
		// never reached.
		return true;
	}
}
