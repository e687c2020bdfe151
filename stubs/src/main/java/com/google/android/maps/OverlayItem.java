/*
 * Stand-in for the Google Maps v1 add-on library (com.google.android.maps), which no registry
 * serves. Only the members the app calls.
 */
package com.google.android.maps;

/**
 * One marker of an ItemizedOverlay: a point with a title and a snippet.
 */
public class OverlayItem {
	protected final GeoPoint mPoint;
	protected final String mTitle;
	protected final String mSnippet;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		mPoint = point;
		mTitle = title;
		mSnippet = snippet;
	}

	public GeoPoint getPoint() {
		return mPoint;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getSnippet() {
		return mSnippet;
	}
}
