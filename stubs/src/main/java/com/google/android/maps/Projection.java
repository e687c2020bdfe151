/*
 * Stand-in for the Google Maps v1 add-on library (com.google.android.maps), which no registry
 * serves. Only the members the app calls.
 */
package com.google.android.maps;

import android.graphics.Point;

/**
 * Converts between points on the earth and pixels of a MapView, for its current centre and zoom.
 */
public interface Projection {

	/**
	 * Fills out (or a new Point when out is null) with the pixel of in, relative to the top left
	 * corner of the MapView.
	 */
	Point toPixels(GeoPoint in, Point out);

	GeoPoint fromPixels(int x, int y);
}
