/*
 * Shows the points of one sight on a map and, on a tap of a balloon, opens MappaActivity for that
 * sight. The sight id travels as the sigId extra: MappaFragment stores it in its arguments and
 * copies it into the intent that starts this activity. loadPoints reads it back, loads the sight
 * through DBFunctions and draws its points with an icon chosen by the sight's topic id. Taps read
 * mSight, which loadPoints sets only when an id came in.
 */
package info.zallefen.culturonda.dolomythos.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.maps.MapView;

import info.zallefen.culturonda.dolomythos.R;
import info.zallefen.culturonda.dolomythos.dbsqlite.DBFunctions;
import info.zallefen.culturonda.dolomythos.model.SightWine;
import info.zallefen.culturonda.dolomythos.utility.CulturondaUtility;
import info.zallefen.culturonda.lib.map.MapActivityLib_;
import info.zallefen.culturonda.lib.map.MapFragmentActivityLib;
import info.zallefen.culturonda.lib.map.MapFragmentLib;
import info.zallefen.culturonda.lib.model.MapOverlayItem;

import java.util.ArrayList;

public class MapFragmentActivity extends MapFragmentActivityLib {

	/**
	 * Set by loadPoints only; null when no sigId extra was given.
	 */
	SightWine mSight;
	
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
		SightPalloni<S> obj = new SightPalloni<S>(getResources().getDrawable(resIdDrawable) ,mapView );
		obj.setShowClose(disableBalloonAction);
		obj.setShowDisclosure(!disableBalloonAction);
		obj.setSnapToCenter(false);
		obj.setDisableBalloonAction(disableBalloonAction);
    	return obj;
	}
	
	
	@Override
	public void loadPoints() {
		
		Bundle extras = getIntent().getExtras();
		// -1 stands for no sight: with no extras, or no sigId among them, loadPoints adds no
		// markers.
		int sigId= -1;
		if (extras != null) {
			sigId = extras.getInt("sigId", -1);
		}
		if(sigId != -1){
			singlePoint = true;
			mSight = DBFunctions.getSightWithId(this, sigId);
			ArrayList<SightWine> sights = mSight.getAllPoints();
			// The points pass through the base class's createRegion, and its result is the list
			// that gets drawn.
			sights = createRegion(sights);
			center_ = mSight.geoPoint;
	    	// The icon name is built from the topic id: a sight with sig_top_id 3 uses the
	    	// drawable ann_3.
	    	int resId = CulturondaUtility.getResIdFromString_(R.drawable.class, "ann_"+mSight.sig_top_id);
	    	MapActivityLib_.BalloonItemizedOverlayLib<SightWine> tmp = setOverlay(resId);
			// All points share one overlay, so they share one icon and the balloon settings chosen
			// in setOverlay.
			for(SightWine s : sights){
				MapActivityLib_.OverlayItemLib<SightWine> overlayItemLib = new MapActivityLib_.OverlayItemLib<SightWine>(s);
				tmp.addOverlay(overlayItemLib);
				mapOverlays.add(tmp);
				arrayList.add(tmp);
			}
			
		}
	}
	
	public class SightPalloni<S extends MapOverlayItem> extends MapActivityLib_.BalloonItemizedOverlayLib<S> {
		
		public SightPalloni(Drawable defaultMarker, MapView mapView) {
			this(defaultMarker, mapView, false);
		}
		
		public SightPalloni(Drawable defaultMarker, MapView mapView, boolean placeAbove) {
			super(defaultMarker, mapView, placeAbove);
			setShowDisclosure(false);
		}
		
		@Override
		public void doOnTap(int index) {
			// As in the events map: zoom 13, the sight's coordinates in microdegrees and balloon
			// actions disabled, plus the sight id.
			Intent intent = new Intent(MapFragmentActivity.this, MappaActivity.class);
			intent.putExtra("sigId", mSight.sig_id);
			intent.putExtra("zoom", 13);
			intent.putExtra("latitude", mSight.geoPoint.getLatitudeE6());
			intent.putExtra("longitude", mSight.geoPoint.getLongitudeE6());
			intent.putExtra("disableBalloonAction", true);
			startActivity(intent);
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
		 * The id goes in the fragment's own arguments, so each fragment and its re-created copy
		 * keep their sight.
		 */
		public MappaFragment(int sigId) {
   			super();
	    	Bundle args = new Bundle();
	    	args.putInt("sigId", sigId);
	    	setArguments(args);
   		}
   		
   		@Override
   		protected Class<? extends Activity> getActivityClass() {
   			return MapFragmentActivity.class;
   		}

		@Override
		protected void setIntentParameters(Intent intent) {
			// Bundle.getInt gives 0 when the argument is missing, and 0 is not the -1 that
			// loadPoints treats as no sight.
			intent.putExtra("sigId", getArguments().getInt("sigId"));
		}
   		
   	}
	
}
