package info.zallefen.culturonda.lib.model;

import com.google.android.maps.GeoPoint;

/**
 * Base class for map items. The float constructor converts degrees to microdegrees and truncates
 * toward zero, so 46.5 becomes 46500000.
 */
public class MapOverlayItem {
	public GeoPoint geoPoint;
	public String s;
	public String s1;
	
	public MapOverlayItem(){
	}
	public MapOverlayItem(float latitude, float longitude, String s, String s1){
		geoPoint = new GeoPoint((int)(latitude*1E6), (int)(longitude*1E6));
		this.s = s;
		this.s1 = s1;
	}
	public MapOverlayItem(GeoPoint geoPoint, String s, String s1){
		this.geoPoint = geoPoint;
		this.s = s;
		this.s1 = s1;
	}
}
