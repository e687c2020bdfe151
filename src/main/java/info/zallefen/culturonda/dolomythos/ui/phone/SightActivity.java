/*
 * Configures the single-sight screen built on SightActivityLib: its layout, the action bar and
 * analytics tracking around onStart and onStop. The menu adds a star item with id 101 whose icon
 * reflects the inherited isFav flag, then adds the shared menu buttons. Tapping the star flips
 * isFav and stores the new value in the default SharedPreferences under favoriteKey. All other
 * item ids go to CulturondaUtility.startActivityFromRoot.
 */
package info.zallefen.culturonda.dolomythos.ui.phone;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;

import info.zallefen.culturonda.dolomythos.R;
import info.zallefen.culturonda.dolomythos.utility.CulturondaUtility;
import info.zallefen.culturonda.lib.ui.phone.SightActivityLib;

/**
 * <p>
 * The view for this activity is in <code>R.layout.activity_sight</code> 
 * </p>
 * 
 * */
public class SightActivity extends SightActivityLib
{

	@Override
	public void onStart()
	{
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/* ************************************************************* */
	/* ************ ActionBar Code                     ************* */
	/* ************************************************************* */
	@Override
	protected void initializeActionbar()
	{
		CulturondaUtility.initializeActionbar(this, getSupportActionBar());
	}
	@Override
	protected void setContentView()
	{
		setContentView(R.layout.activity_sight);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The title and icon are chosen from isFav at the moment the menu is built. Id 101 must
		// match the case in onOptionsItemSelected.
		if (isFav)
			menu.add(0, 101, 0, "isFavorite").setIcon(R.drawable.ico_star_fav).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		else
			menu.add(0, 101, 0, "nonFavorite").setIcon(R.drawable.ico_star).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		CulturondaUtility.addMenuButtonsForActivity(this, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		int id = item.getItemId();
		switch (id)
		{
		case 101:// star fav
		{
			// The icon is picked from the value of isFav before the flip below, so it shows the
			// state being switched to. For example, when isFav is false, the filled star is set.
			if (!isFav)
				item.setIcon(R.drawable.ico_star_fav);
			else
				item.setIcon(R.drawable.ico_star);
			if (mContext != null)
			{
				// The toggled state is stored under the key held in favoriteKey. commit() writes
				// before returning, so the value is on disk when the click returns.
				isFav = !isFav;
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
				SharedPreferences.Editor editor = pref.edit();
				editor.putBoolean(favoriteKey, isFav);
				editor.commit();
			}
			break;
		}
		default:
			CulturondaUtility.startActivityFromRoot(this, id);
			break;
		}
		// This screen has no separate Home case, so android.R.id.home reaches
		// startActivityFromRoot like any other id.
		return true;
	}
}
