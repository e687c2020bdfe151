/*
 * Shows a small map of one event and, on a tap of its balloon, opens EventsMapActivity on the same
 * place. MappaFragment keeps the event's latitude, longitude and title in its arguments and turns
 * them into the intent extras that start this activity. loadPoints then builds the single marker
 * from the center and balloon text that the base class provides. The tap handler reads
 * mMapOverlayItem, so loadPoints must have run before a tap.
 */
package info.zallefen.culturonda.dolomythos.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.maps.MapView;

import info.zallefen.culturonda.dolomythos.R;
import info.zallefen.culturonda.dolomythos.utility.CulturondaUtility;
import info.zallefen.culturonda.lib.map.MapActivityLib_;
import info.zallefen.culturonda.lib.map.MapFragmentActivityLib;
import info.zallefen.culturonda.lib.map.MapFragmentLib;
import info.zallefen.culturonda.lib.model.EventDocument;
import info.zallefen.culturonda.lib.model.MapOverlayItem;

public class EventsMapFragmentActivity  extends MapFragmentActivityLib {
	
	MapOverlayItem mMapOverlayItem;
	
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public <S extends MapOverlayItem> MapActivityLib_.BalloonItemizedOverlayLib<S> setOverlay(int resIdDrawable) {
		// The EventsPalloni constructor turns the disclosure off, but the setShowDisclosure call
		// below runs after it and decides: the disclosure shows only when balloon actions are
		// enabled.
		EventsPalloni<S> obj = new EventsPalloni<S>(getResources().getDrawable(resIdDrawable) ,mapView );
		obj.setShowClose(disableBalloonAction);
		obj.setShowDisclosure(!disableBalloonAction);
		obj.setSnapToCenter(false);
		obj.setDisableBalloonAction(disableBalloonAction);
		return obj;
	}
	
	@Override
	public void loadPoints() {
		
		mMapOverlayItem = new MapOverlayItem();
		
		mMapOverlayItem.markerTitle = descrizBalloon;
		mMapOverlayItem.geoPoint = center_;
			
		// The ann_event drawable is looked up by name, so the marker needs a drawable resource
		// with exactly that name.
		int resId = CulturondaUtility.getResIdFromString_(R.drawable.class, "ann_event");
					
		MapActivityLib_.BalloonItemizedOverlayLib<MapOverlayItem> tmp = setOverlay(resId);
		MapActivityLib_.OverlayItemLib<MapOverlayItem> overlayItemLib = new MapActivityLib_.OverlayItemLib<MapOverlayItem>(mMapOverlayItem);
		tmp.addOverlay(overlayItemLib);
		mapOverlays.add(tmp);
		arrayList.add(tmp);
		
	}

	public class EventsPalloni<S extends MapOverlayItem> extends MapActivityLib_.BalloonItemizedOverlayLib<S> {

		public EventsPalloni(Drawable defaultMarker, MapView mapView) {
			this(defaultMarker, mapView, false);
		}
		
		public EventsPalloni(Drawable defaultMarker, MapView mapView, boolean placeAbove) {
			super(defaultMarker, mapView, placeAbove);
			setShowDisclosure(false);
		}
		
		@Override
		public void doOnTap(int index) {
			// The opened map gets zoom 13, the marker's coordinates in microdegrees, the same
			// balloon text, and balloon actions disabled, so its own balloon offers only close
			// instead of opening yet another map.
			Intent intent = new Intent(EventsMapFragmentActivity.this, EventsMapActivity.class);
			intent.putExtra("zoom", 13);
			intent.putExtra("latitude", mMapOverlayItem.geoPoint.getLatitudeE6());
			intent.putExtra("longitude", mMapOverlayItem.geoPoint.getLongitudeE6());
			intent.putExtra("disableBalloonAction", true);
			intent.putExtra("descr_balloon", descrizBalloon);
			startActivity(intent);
			// Closes this map's balloon once the other map has been started.
			hideBalloon();
		}
	}
	
	public static class MappaFragment extends MapFragmentLib {
		
   		/**
   		 * The no-argument constructor is the system's, when it re-creates the fragment: it gives
   		 * back the arguments that the one-argument constructor set.
   		 */
   		public MappaFragment() {
   			super();
   		}
   		
   		/**
   		 * The event's place and title go in the arguments, so a re-created fragment shows the same
   		 * event.
   		 */
   		public MappaFragment(EventDocument eventDocument) {
   			super();
   			Bundle args = new Bundle();
   			args.putDouble("latitude", eventDocument.mapPosition.latitude);
   			args.putDouble("longitude", eventDocument.mapPosition.longitude);
   			args.putString("descr_balloon", eventDocument.Title);
   			setArguments(args);
   		}
   		
   		@Override
   		protected Class<? extends Activity> getActivityClass() {
   			return EventsMapFragmentActivity.class;
   		}

		@Override
		protected void setIntentParameters(Intent intent) {
			Bundle args = getArguments();
			// Degrees become integer microdegrees, the form GeoPoint coordinates use: 46.5 becomes
			// 46500000, and the cast drops any fraction left after the multiplication.
			intent.putExtra("latitude", (int)(args.getDouble("latitude") * 1E6));
			intent.putExtra("longitude", (int)(args.getDouble("longitude") * 1E6));
			// Zoom is fixed at 13, the same level the full map gets on a tap.
			intent.putExtra("zoom", 13);
			intent.putExtra("descr_balloon", args.getString("descr_balloon"));
		}
    	
    }
}
