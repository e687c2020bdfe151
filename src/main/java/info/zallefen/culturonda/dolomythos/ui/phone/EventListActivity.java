/*
 * Hosts EventListFragment in event_list_container and puts the passed subtitle, shortened by
 * cutSubtitle, into the action bar. The menu and Home behave as on the app's other screens,
 * through CulturondaUtility and onHomePressed.
 */
package info.zallefen.culturonda.dolomythos.ui.phone;

import android.os.Bundle;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import info.zallefen.culturonda.dolomythos.R;
import info.zallefen.culturonda.dolomythos.ui.EventListFragment;
import info.zallefen.culturonda.dolomythos.utility.CulturondaUtility;
import info.zallefen.culturonda.lib.utility.DimensionActivityLib;

/**
 * One event, the one the events list stored in EventsActivityLib.eventDocumentUsed before
 * starting this screen. The action bar subtitle is the "subtitle" extra. Started with
 * BYPASS_NAVIGATION_CTRL, so it stays out of the navigation stack and Back only closes it.
 */
public class EventListActivity extends DimensionActivityLib {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_list);

		// After a restart the fragment manager puts the fragment back by itself.
		if (savedInstanceState == null) {
			// Added under EventListFragment.TAG, so the fragment can later be found again with
			// findFragmentByTag.
			getSupportFragmentManager().beginTransaction()
					.add(R.id.event_list_container, new EventListFragment(), EventListFragment.TAG)
					.commit();
		}
	}

	@Override
	protected void initializeActionbar() {
		CulturondaUtility.initializeActionbar(this, getSupportActionBar());
		// Both the extras and the subtitle are optional; when either is missing, the bar keeps
		// what CulturondaUtility.initializeActionbar set.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String subtitle = extras.getString("subtitle");
			if (subtitle != null) {
				getSupportActionBar().setSubtitle(CulturondaUtility.cutSubtitle(subtitle));
			}
		}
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
			// Any item id other than Home is a section number, so a menu tap leaves this event for
			// that section.
			CulturondaUtility.startActivityFromRoot(this, itemId);
			break;
		}

		return true;
	}
}
