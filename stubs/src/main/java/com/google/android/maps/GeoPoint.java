/*
 * Stand-in for the Google Maps v1 add-on library (com.google.android.maps), which no registry
 * serves. Only the members the app calls.
 */
package com.google.android.maps;

/**
 * A point on the earth in microdegrees: 46.5 degrees is 46500000.
 */
public class GeoPoint {
	private final int mLatitudeE6;
	private final int mLongitudeE6;

	/**
	 * Two points with the same coordinates are not equal here, because equals and hashCode are not
	 * overridden; the library's GeoPoint compares the coordinates.
	 */
	public GeoPoint(int latitudeE6, int longitudeE6) {
		mLatitudeE6 = latitudeE6;
		mLongitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return mLatitudeE6;
	}

	public int getLongitudeE6() {
		return mLongitudeE6;
	}
}
