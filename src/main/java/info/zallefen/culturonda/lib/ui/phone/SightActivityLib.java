/*
 * Base activity for one sight screen. onCreate reads the sight id from the launching intent, then
 * looks up the sight's favourite flag in the default shared preferences, and only after that asks
 * the subclass for its layout.
 */
package info.zallefen.culturonda.lib.ui.phone;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import info.zallefen.culturonda.lib.utility.DimensionActivityLib;

/**
 * Base screen of one sight, chosen by the "sigId" extra. The sight itself is shown by the fragment
 * in the layout that setContentView() sets. isFav is read from the default preferences under
 * favoriteKey, "isFav_" + sigId, the same key the favorites list reads.
 */
public abstract class SightActivityLib extends DimensionActivityLib {

	protected Context mContext;
	protected boolean isFav = false;
	protected String favoriteKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;

		// Without extras the id stays 0, so the key becomes isFav_0.
		int sigId = 0;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			sigId = extras.getInt("sigId");
		}
		favoriteKey = "isFav_" + sigId;
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		isFav = preferences.getBoolean(favoriteKey, false);

		// Called last, so a subclass's layout code can already use favoriteKey and isFav.
		setContentView();
	}

	/**
	 * Sets the layout of this activity.
	 */
	protected abstract void setContentView();

}
