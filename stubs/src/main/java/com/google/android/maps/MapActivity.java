/*
 * Stand-in for the Google Maps v1 add-on library (com.google.android.maps), which no registry
 * serves. Only the members the app calls.
 */
package com.google.android.maps;

import android.app.Activity;

/**
 * Base for a screen that shows a MapView.
 */
public abstract class MapActivity extends Activity {

	/**
	 * Whether the map shows route information (the real service asks this for its terms).
	 */
	protected abstract boolean isRouteDisplayed();
}
