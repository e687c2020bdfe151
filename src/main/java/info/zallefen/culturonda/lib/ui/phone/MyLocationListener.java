/*
 * Receives location and provider callbacks from the platform location service and only writes them
 * to the debug log under the tag MyLog, keeping no state.
 */
package info.zallefen.culturonda.lib.ui.phone;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

/**
 * Location updates for the search screen. They are only logged: the screens read the last known
 * location when they need it.
 */
public class MyLocationListener implements LocationListener {

	@Override
	public void onLocationChanged(Location location) {
		// Null locations are skipped, so the format call never reads from a missing fix.
		if (location != null) {
			Log.d("MyLog", String.format("MyLocationListener lat %f, lon %f", location.getLatitude(), location.getLongitude()));
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		Log.d("MyLog", "MyLocationListener onStatusChanged " + provider + " " + status);
	}

	@Override
	public void onProviderEnabled(String provider) {
		Log.d("MyLog", "MyLocationListener onProviderEnabled " + provider);
	}

	@Override
	public void onProviderDisabled(String provider) {
		Log.d("MyLog", "MyLocationListener onProviderDisabled " + provider);
	}

}
