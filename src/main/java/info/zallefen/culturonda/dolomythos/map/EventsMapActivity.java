/*
 * Shows a map with one event marker, placed at the center and labelled with the balloon text that
 * the base map class provides, using the ann_event icon. A tap on the marker stores the tapped
 * item in a static field and shows the map button when there is one, and getClickedElement hands
 * that item back to the base class. Because the field is static, the last tap in any instance of
 * this activity is what every instance returns.
 */
package info.zallefen.culturonda.dolomythos.map;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.actionbarsherlock.view.Menu;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.maps.MapView;

import info.zallefen.culturonda.dolomythos.R;
import info.zallefen.culturonda.dolomythos.utility.CulturondaUtility;
import info.zallefen.culturonda.lib.map.MapActivityLib;
import info.zallefen.culturonda.lib.map.MapActivityLib_;
import info.zallefen.culturonda.lib.model.EventDocument;
import info.zallefen.culturonda.lib.model.MapOverlayItem;

public class EventsMapActivity extends MapActivityLib {
	
	MapOverlayItem mMapOverlayItem;
	/**
	 * Written only by PalloniEvents.doOnTap, so it stays null until the first tap on a marker.
	 */
	public static MapOverlayItem CLICKEDELEMENT;
	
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
	public void loadPoints() {
		
		mMapOverlayItem = new MapOverlayItem();
		
		// The single marker takes its title and position from the inherited balloon text and
		// center, so both must be set before loadPoints runs.
		mMapOverlayItem.markerTitle = descrizBalloon;
		mMapOverlayItem.geoPoint = center_;
			
		int resId = CulturondaUtility.getResIdFromString_(R.drawable.class, "ann_event");
					
		MapActivityLib_.BalloonItemizedOverlayLib<MapOverlayItem> tmp = setOverlay(resId);
		MapActivityLib_.OverlayItemLib<MapOverlayItem> overlayItemLib = new MapActivityLib_.OverlayItemLib<MapOverlayItem>(mMapOverlayItem);
		tmp.addOverlay(overlayItemLib);
		mapOverlays.add(tmp);
		arrayList.add(tmp);
		
	}

	@Override
	public MapActivityLib_.BalloonItemizedOverlayLib setOverlay(int resIdDrawable) {
		PalloniEvents obj = new PalloniEvents(getResources().getDrawable(resIdDrawable) ,mapView );
		// Close button and disclosure arrow are opposites: with balloon actions disabled the
		// balloon offers only close, otherwise only the disclosure.
		obj.setShowClose(disableBalloonAction);
		obj.setShowDisclosure(!disableBalloonAction);
		obj.setSnapToCenter(false);
		obj.setDisableBalloonAction(disableBalloonAction);
		return obj;
	}


	@Override
	public MapOverlayItem getClickedElement() {
		return CLICKEDELEMENT;
	}

	public class PalloniEvents extends MapActivityLib_.BalloonItemizedOverlayLib<EventDocument> {
		
		public PalloniEvents(Drawable defaultMarker, MapView mapView) {
			this(defaultMarker, mapView, false);
		}
		
		public PalloniEvents(Drawable defaultMarker, MapView mapView, boolean placeAbove) {
			super(defaultMarker, mapView, placeAbove);
		}

		@Override
		protected void doOnTap(int index) {
			
			MapActivityLib_.OverlayItemLib<MapOverlayItem> tmp = (MapActivityLib_.OverlayItemLib<MapOverlayItem>) currentFocusedItem;
			CLICKEDELEMENT = tmp.getObj();
			// The button is checked for null because a tap can come when no map button has been
			// set.
			if(mapButton!= null)
				mapButton.setVisible(true);
		}
		
	}
	
	@Override
	public void addMenuButtonsForActivity(Activity activity, Menu menu){
		CulturondaUtility.addMenuButtonsForActivity(activity, menu);
	}
	
	
}
