/*
 * Map overlay item that carries the Sight it stands for.
 */
package info.zallefen.culturonda.lib.model;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

public class SightOverlayItem extends OverlayItem {
	/**
	 * Starts at 0 and is not taken from sight; callers set it through setSigId.
	 */
	private int sigId = 0;
	public Sight sight;
    public SightOverlayItem(GeoPoint point, String title, String snippet, Sight sight) {
        super(point, title, snippet);
        this.sight = sight;
    }
	public int getSigId() {
		return sigId;
	}
	public void setSigId(int sigId) {
		this.sigId = sigId;
	}
}
