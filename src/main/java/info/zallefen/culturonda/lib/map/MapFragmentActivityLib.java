/*
 * Shows one sight as a balloon marker on a Google map and reports the screen to analytics.
 * loadPoints builds a Sight at the map centre, wraps it in an overlay made by setOverlay and adds
 * that overlay to the map. Tapping the balloon starts MapActivityLib for that sight with balloon
 * actions turned off. setTouchListener swallows a second touch-down that comes within 300 ms and
 * passes other touches on to the map view. mSight links these steps: loadPoints sets it and the
 * balloon tap reads it.
 */
package info.zallefen.culturonda.lib.map;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.maps.MapView;

import info.zallefen.culturonda.lib.R;
import info.zallefen.culturonda.lib.model.MapOverlayItem;
import info.zallefen.culturonda.lib.model.Sight;

public class MapFragmentActivityLib extends MapActivityLib_ {
	@Override
    public void onStart() {
        super.onStart();
        // Paired with activityStop in onStop, so analytics sees one span for each start and stop.
        EasyTracker.getInstance(this).activityStart(this);
    }
    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }

	@Override
	public void setTouchListener() {
		mapView.setOnTouchListener(new View.OnTouchListener(){
			//TODO sistemare meglio il doubleclick
			long lastTime = -1;
			long thisTime;
		    @Override
		    public boolean onTouch(View v, MotionEvent event)
		    {
		    	boolean consumed = true;
		    	thisTime = System.currentTimeMillis();
		        switch (event.getAction())
		        {
		        case MotionEvent.ACTION_DOWN:
	        		// A touch-down less than 300 ms after the previous one is consumed and never
	        		// reaches the map view. For example, downs at 1000 and 1250 ms are 250 ms
	        		// apart, so the second is swallowed; a down at 1600 ms would then be 350 ms
	        		// later and would pass on.
	        		if (lastTime != -1 && (thisTime - lastTime) < 300){
	        			lastTime = thisTime;
	        			//consuma l'evento in caso di double tap
	        			break;
		        	}else{
		    			lastTime = thisTime;
		    			Log.d("MyLog","lastTime = "+lastTime);
	        			Log.d("MyLog","thisTime = "+thisTime);
		        	}
		        // A single touch-down falls through to here, as do up and other events: panning
		        // stops and the view handles the event itself.
		        default:
		        	mMapController.stopPanning();
		        	consumed = v.onTouchEvent(event);
		        	break;
		        // Moves return true without reaching the view, so they are consumed here.
		        case MotionEvent.ACTION_MOVE:
		        	break;
		        }
		    	return consumed;
		    }
		});


		mMapController.stopPanning();
	}

	Sight mSight;

	@Override
	public <S extends MapOverlayItem> 
	BalloonItemizedOverlayLib<S> setOverlay(int resIdDrawable) {
		// The close button shows only when balloon actions are disabled, and the disclosure arrow
		// only when they are enabled. These calls override the disclosure setting made in the
		// Palloni constructor.
		Palloni<S> balloon = new Palloni<S>(getResources().getDrawable(resIdDrawable), mapView);
		balloon.setShowClose(disableBalloonAction);
		balloon.setShowDisclosure(!disableBalloonAction);
		balloon.setSnapToCenter(false);
		balloon.setDisableBalloonAction(disableBalloonAction);
		return balloon;
	}

	public class Palloni<S extends MapOverlayItem>
	extends BalloonItemizedOverlayLib<S> {

		public Palloni(Drawable defaultMarker, MapView mapView) {
			this(defaultMarker, mapView, false);
		}

		public Palloni(Drawable defaultMarker, MapView mapView, boolean placeAbove) {
			super(defaultMarker, mapView, placeAbove);
			setShowDisclosure(false);
		}
		/**
		 * Ignores index and opens MapActivityLib for mSight, which loadPoints must have set first.
		 * The flag in the intent starts that screen with balloon actions disabled.
		 */
		@Override
		public void doOnTap(int index){
			
			Intent intent = new Intent(MapFragmentActivityLib.this, MapActivityLib.class);
			intent.putExtra("sigId",mSight.sig_id);
			intent.putExtra("zoom",13);
			intent.putExtra("disableBalloonAction",true);
			startActivity(intent);
			hideBalloon();
		}

	}

	@Override
	public void loadPoints() {
		Bundle extras = getIntent().getExtras();
		int sigId = -1;
		if (extras != null){
			// sigId stays -1 when the intent has no extras or no sigId key.
			sigId = extras.getInt("sigId",-1);
		}
		
		//TODO cancellare!
		sigId = 1;
		
		if (sigId != -1){
			//TODO mettere l'icona in modo dinamico!!!
			int resId = R.drawable.ann_example;
			BalloonItemizedOverlayLib<Sight> tmp = setOverlay(resId);
			mSight = new Sight();
			mSight.geoPoint = center_;
			mSight.title = descrizBalloon;
			mSight.markerTitle = descrizBalloon;
			mSight.markerSnippet = mSight.intro;
			// doOnTap forwards this id to the next screen.
			mSight.sig_id = 1;
			OverlayItemLib<Sight> overlayItemLib = new OverlayItemLib<Sight>( mSight);
			tmp.addOverlay(overlayItemLib);
			mapOverlays.add(tmp);
			arrayList.add(tmp);
		}
	}
    
}
