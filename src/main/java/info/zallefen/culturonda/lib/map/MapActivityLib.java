/*
 * Joins the map screen to the rest of the app. The framework's menu calls, which use android.view
 * types, are forwarded to the ActionBarSherlock wrapper, and the wrapper calls back the
 * Sherlock-typed onCreateOptionsMenu, onPrepareOptionsMenu and onOptionsItemSelected of this
 * class. Subclasses fill in initializeActionbar, addMenuButtonsForActivity and getClickedElement,
 * and show mapButton once a marker is tapped. The wrapper is made lazily by getSherlock, so
 * whichever callback comes first sets it up.
 */
package info.zallefen.culturonda.lib.map;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.ActionBarSherlock;
import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import info.zallefen.culturonda.lib.CulturondaApplication;
import info.zallefen.culturonda.lib.R;
import info.zallefen.culturonda.lib.model.MapOverlayItem;
import info.zallefen.culturonda.lib.utility.DimensionActivityLib;

/**
 * Full map screen: MapActivityLib_ with the ActionBarSherlock action bar. The activity is wrapped
 * with ActionBarSherlock and hands it the lifecycle, content and menu calls, as a Sherlock
 * activity does, so getSupportActionBar() works on a MapActivity.
 *
 * The options menu holds the app's buttons (addMenuButtonsForActivity) and mapButton, hidden until
 * a marker is tapped, which opens the tapped element (getClickedElement) in the device's map app.
 * Home closes the map; any other button returns to the main activity.
 */
public class MapActivityLib extends MapActivityLib_ implements ActionBarSherlock.OnCreateOptionsMenuListener,
		ActionBarSherlock.OnPrepareOptionsMenuListener, ActionBarSherlock.OnOptionsItemSelectedListener {
	/** Item id of mapButton; the app's buttons use 1 to 9. */
	protected static final int MAP_BUTTON_ID = 100;

	/**
	 * Made on first use by getSherlock; every forwarding method goes through that getter, never
	 * through this field directly.
	 */
	private ActionBarSherlock mSherlock;
	/** null until the options menu is built. Subclasses show it when a marker is tapped. */
	protected MenuItem mapButton;

	protected final ActionBarSherlock getSherlock() {
		if (mSherlock == null) {
			// FLAG_DELEGATE makes the wrapper a delegate, so it acts only through the dispatch
			// calls this class makes further down.
			mSherlock = ActionBarSherlock.wrap(this, ActionBarSherlock.FLAG_DELEGATE);
		}
		return mSherlock;
	}

	public ActionBar getSupportActionBar() {
		return getSherlock().getActionBar();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, where MapActivityLib_ has already set the content through the
		// wrapper, so the action bar exists when the hook configures it.
		initializeActionbar();
	}

	/**
	 * Hook: sets up the action bar, after the content is set. The base leaves it as it is.
	 */
	protected void initializeActionbar() {
	}

	/**
	 * Hook: adds the app's menu buttons. The base adds none.
	 */
	public void addMenuButtonsForActivity(Activity activity, Menu menu) {
	}

	/**
	 * The element whose marker was tapped last, or null. The base has none.
	 */
	public MapOverlayItem getClickedElement() {
		return null;
	}

	// Menu

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The app's buttons are added first, then mapButton; the button starts hidden because no
		// marker has been tapped yet, and a subclass makes it appear with setVisible(true).
		addMenuButtonsForActivity(this, menu);
		mapButton = menu.add(0, MAP_BUTTON_ID, 0, R.string.Detail_Map);
		mapButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		mapButton.setVisible(false);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Nothing is changed before the menu shows, so mapButton keeps whatever visibility a
		// subclass last gave it.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// This class does not extend DimensionActivityLib, so Home finishes the map directly
			// instead of using that class's navigation.
			finish();
			break;
		case MAP_BUTTON_ID:
			openClickedElement();
			break;
		default:
			// Every app button, whatever its section number, leads to the main activity rather
			// than to that section.
			backToMainActivity();
			break;
		}
		return true;
	}

	/**
	 * Opens the tapped element's point, labelled with its title, in the device's map app.
	 */
	private void openClickedElement() {
		MapOverlayItem element = getClickedElement();
		if (element == null || element.geoPoint == null) {
			return;
		}
		// GeoPoint stores microdegrees, so 46500000 / 1E6 gives 46.5 degrees for the geo URI.
		double lat = element.geoPoint.getLatitudeE6() / 1E6;
		double lon = element.geoPoint.getLongitudeE6() / 1E6;
		String label = element.markerTitle != null ? element.markerTitle : "";
		// The point goes both into the geo path and into q, with the label in brackets, so the map
		// app centres on it and marks it; for 46.5, 11.35 and the title Hut, the URI reads
		// geo:46.5,11.35?q=46.5,11.35(Hut). Uri.encode keeps spaces or brackets in a title from
		// breaking the query.
		Uri uri = Uri.parse("geo:" + lat + "," + lon + "?q=" + lat + "," + lon + "(" + Uri.encode(label) + ")");
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (ActivityNotFoundException e) {
			Log.e("MyLog", "MapActivityLib no map app for " + uri, e);
		}
	}

	/**
	 * Empties the navigation stack and returns to the app's main activity, as DimensionActivityLib
	 * does for its menu buttons.
	 */
	private void backToMainActivity() {
		// navigationStack is static and shared with the DimensionActivityLib screens; it is
		// emptied only when it exists.
		if (DimensionActivityLib.navigationStack != null) {
			DimensionActivityLib.removeAllNavigationEl();
		}
		Intent intent = new Intent(this, ((CulturondaApplication) getApplication()).getMainActivityClass());
		// CLEAR_TOP finishes the screens above an existing main activity and brings that activity
		// forward, which closes the map as well.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	// Calls handed to ActionBarSherlock, as a Sherlock activity does

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		getSherlock().dispatchConfigurationChanged(newConfig);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// The wrapper hears of post-create, pause, stop, destroy and title changes before the
		// superclass does, and of configuration changes, post-resume and saved state after it.
		getSherlock().dispatchPostCreate(savedInstanceState);
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		getSherlock().dispatchPostResume();
	}

	@Override
	protected void onPause() {
		getSherlock().dispatchPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		getSherlock().dispatchStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		getSherlock().dispatchDestroy();
		super.onDestroy();
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		getSherlock().dispatchTitleChanged(title, color);
		super.onTitleChanged(title, color);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		getSherlock().dispatchSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		getSherlock().dispatchRestoreInstanceState(savedInstanceState);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A key the wrapper consumes never reaches the activity or the map view.
		if (getSherlock().dispatchKeyEvent(event)) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onMenuOpened(int featureId, android.view.Menu menu) {
		if (getSherlock().dispatchMenuOpened(featureId, menu)) {
			return true;
		}
		return super.onMenuOpened(featureId, menu);
	}

	@Override
	public void onPanelClosed(int featureId, android.view.Menu menu) {
		getSherlock().dispatchPanelClosed(featureId, menu);
		super.onPanelClosed(featureId, menu);
	}

	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		// The wrapper builds its own menu from this call and then calls onCreateOptionsMenu(Menu)
		// above, which is how the app's buttons and mapButton get added.
		return getSherlock().dispatchCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(android.view.Menu menu) {
		return getSherlock().dispatchPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		return getSherlock().dispatchOptionsItemSelected(item);
	}

	@Override
	public void invalidateOptionsMenu() {
		// When the wrapper rebuilds the menu, onCreateOptionsMenu runs again, so mapButton is made
		// anew and hidden.
		getSherlock().dispatchInvalidateOptionsMenu();
	}

	@Override
	public void openOptionsMenu() {
		if (!getSherlock().dispatchOpenOptionsMenu()) {
			super.openOptionsMenu();
		}
	}

	@Override
	public void closeOptionsMenu() {
		if (!getSherlock().dispatchCloseOptionsMenu()) {
			super.closeOptionsMenu();
		}
	}

	@Override
	public void setContentView(int layoutResId) {
		// All content passes through the wrapper, which places it under its action bar; the
		// setContentView in MapActivityLib_.onCreate ends up here.
		getSherlock().setContentView(layoutResId);
	}

	@Override
	public void setContentView(View view) {
		getSherlock().setContentView(view);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		getSherlock().setContentView(view, params);
	}

	@Override
	public void addContentView(View view, ViewGroup.LayoutParams params) {
		getSherlock().addContentView(view, params);
	}

	@Override
	public View findViewById(int id) {
		// Makes sure the wrapper's decor exists first, so views are found inside it even when the
		// lookup comes before any setContentView.
		getSherlock().ensureActionBar();
		return super.findViewById(id);
	}
}
