/*
 * Base class for anything placed on the map as a marker: a GeoPoint plus a marker title and
 * snippet.
 */
package info.zallefen.culturonda.lib.model;

import com.google.android.maps.GeoPoint;

public class MapOverlayItem {
	public GeoPoint geoPoint;
	public String markerTitle;
	public String markerSnippet;
	
	public MapOverlayItem(){
	}
	public MapOverlayItem(float latitude, float longitude, String markerTitle, String markerSnippet){
		// GeoPoint takes microdegrees, so degrees are multiplied by a million and truncated; for
		// example, 46.5 becomes 46500000.
		geoPoint = new GeoPoint((int)(latitude*1E6), (int)(longitude*1E6));
		this.markerTitle = markerTitle;
		this.markerSnippet = markerSnippet;
	}
	public MapOverlayItem(GeoPoint geoPoint, String markerTitle, String markerSnippet){
		this.geoPoint = geoPoint;
		this.markerTitle = markerTitle;
		this.markerSnippet = markerSnippet;
	}
}
