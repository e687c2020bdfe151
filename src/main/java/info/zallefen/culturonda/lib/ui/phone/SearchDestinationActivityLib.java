/*
 * Lets the user pick a distance and a time budget on two rotating wheels, then filters a list of
 * items and opens a result activity with the ids found. The wheel angles are saved through
 * CulturondaUtilityLib under the two SEARCH_*_DEGREE keys and restored in onCreate, and intent
 * extras with the same names override them. Clicking the search view reads both wheel values,
 * saves the angles and calls searchImageButtonClick. That method chains getAllObjects,
 * filterForDuration, filterByDistance and getIdsFromFiltered, whose base versions return null or
 * do nothing, so the real filtering comes from overriding versions.
 */
package info.zallefen.culturonda.lib.ui.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Criteria;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import info.zallefen.culturonda.lib.R;
import info.zallefen.culturonda.lib.utility.CulturondaUtilityLib;
import info.zallefen.culturonda.lib.utility.DimensionActivityLib;
import info.zallefen.culturonda.lib.utility.ImageViewRotate;

import java.util.ArrayList;

public class SearchDestinationActivityLib<S> extends DimensionActivityLib  {
	/**
	 * Serves both as the preference key for the saved wheel angle and as the intent extra name
	 * that overrides it; SEARCH_DURATION_DEGREE does the same for the time wheel.
	 */
	public static String SEARCH_DISTANCE_DEGREE="SEARCH_DISTANCE_DEGREE";
	public static String SEARCH_DURATION_DEGREE="SEARCH_DURATION_DEGREE";
	
	private LocationManager mLocationManager;	
	private MyLocationListener mLocationListener;
	private String mBestProvider;	
	private boolean mActiveSearch=false;	
	
	/**
	 * sightsTmp caches the full list from getAllObjects, so later searches in this activity reuse
	 * it. filtered is set by no method here, yet searchImageButtonClick reads it right after
	 * filterByDistance, so the distance result has to travel through this field.
	 */
	protected ArrayList<S> sightsTmp, filtered;
	/**
	 * Defaults that hold only until a search copies in the wheel values.
	 */
	protected int mDistanceProgress=10000 ;
	protected int mDurationMinutes=60 ;
	
	protected ImageViewRotate  myDistanceImageView, myDurationImageView;
	
	TextView	 ricercaTextView, 	 impostaTextView;
	TextView searchBtn;
	
	Bitmap distanceBitmap, durationBitmap;
	ImageView distanceImageEffect, durationImageEffect;
	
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);      
        setContentView(R.layout.activity_searchdestination);
        
        int distanceDegree = 0, durationDegree = 0;
		
        // restore the wheel positions of the last search
        if (distanceDegree==0) 
        	distanceDegree = CulturondaUtilityLib.getVarIntValue(this, SEARCH_DISTANCE_DEGREE, 0);
		if (durationDegree==0)
			durationDegree = CulturondaUtilityLib.getVarIntValue(this, SEARCH_DURATION_DEGREE, 0);
		
        // Extras take precedence over the saved angles; a missing key falls back to the saved
        // value passed as default.
        Bundle extras = getIntent().getExtras();
		
		if (extras != null) {
			distanceDegree = extras.getInt(SEARCH_DISTANCE_DEGREE, distanceDegree);
			durationDegree = extras.getInt(SEARCH_DURATION_DEGREE, durationDegree);
		}

		myDistanceImageView = (ImageViewRotate) findViewById(R.id.search_imageview);
		myDurationImageView = (ImageViewRotate) findViewById(R.id.search_imageview2);

		// If decoding or init fails, the error is logged and setup goes on, so the wheels still
		// receive their values and angles below.
		try{
			distanceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.distance_wheel);
			durationBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.time_wheel);

			distanceImageEffect = (ImageView) findViewById(R.id.search_image_touch_distance);
			durationImageEffect = (ImageView) findViewById(R.id.search_image_touch_duration);
			myDistanceImageView.myInit(distanceBitmap, distanceImageEffect);
			myDurationImageView.myInit(durationBitmap, durationImageEffect);
        } 
        catch(Exception ex)
        {
	    	Log.e("MyLog","Error SearchDestinationActivityLib onCreate" , ex);
        }
		
		ricercaTextView = (TextView) findViewById(R.id.search_ricerca_str);
		impostaTextView = (TextView) findViewById(R.id.search_imposta_str);
		
		CulturondaUtilityLib.setFontKevit_KvMd(SearchDestinationActivityLib.this, ricercaTextView);
		CulturondaUtilityLib.setFontKevit_KvMd(SearchDestinationActivityLib.this, impostaTextView);

		// The choices each wheel offers; getValue on each wheel is what a search reads into
		// mDistanceProgress and mDurationMinutes.
		myDistanceImageView.setValues(new int[]{5,150,125,100,75,50,25,10});
		myDurationImageView.setValues(new int[]{30,480,240,180,120,90,60,45});
        
        myDistanceImageView.setDegree(distanceDegree);
        myDurationImageView.setDegree(durationDegree);

		searchBtn = (TextView) findViewById(R.id.search_imageView_search);
       
		// Reads and saves the same values that searchImageButtonClick reads and saves again, so
		// they are already set even if that method is overridden.
		searchBtn.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {	            	
	            	mDistanceProgress = myDistanceImageView.getValue();
	            	mDurationMinutes = myDurationImageView.getValue();
	            	CulturondaUtilityLib.setVarIntValue(SearchDestinationActivityLib.this, SEARCH_DISTANCE_DEGREE, myDistanceImageView.getDegree());
	            	CulturondaUtilityLib.setVarIntValue(SearchDestinationActivityLib.this, SEARCH_DURATION_DEGREE, myDurationImageView.getDegree());
	            	searchImageButtonClick();
	            }
	        });
		   	   	
		mLocationManager = (LocationManager) this
                .getSystemService(Context.LOCATION_SERVICE);
		  
	    Criteria criteria = new Criteria();

	    // With enabledOnly set to true this can return null when no provider is enabled; onResume
	    // catches the exception that follows.
	    mBestProvider = mLocationManager.getBestProvider(criteria, true);
    }    
	
	@Override
	    public void onResume() {
		// The last known location is fetched but not kept. Any exception, including one from a
		// null provider name, is logged so that super.onResume still runs.
		if (mLocationManager != null)
		{
			try
			{			
				mLocationManager.getLastKnownLocation(mBestProvider);
				mLocationListener = new MyLocationListener();
			}
			catch(Exception ex)
			{
				Log.e("MyLog","SearchDestinationFragment onResume() error" , ex);
			} 
		}
	    	super.onResume();
		   
	 }
	    
	    
    @Override
	    public void onPause() {	    
	    	super.onPause();
   }
    
	/**
	 * Example: if filterForDuration returns [a, b] and filterByDistance leaves filtered null or
	 * empty, the results get the ids of a and b; an empty duration result opens the results with
	 * no ids. Each branch finishes this activity after starting the results, while an exception
	 * from any hook, such as a null list, is only logged and leaves it open.
	 */
	public void searchImageButtonClick (){
		
	     	 ArrayList<S> tmpFiltred = new ArrayList<S>(); 
     	 try{	     				    	
			        mDistanceProgress=myDistanceImageView.getValue();
						mDurationMinutes=myDurationImageView.getValue();
						
						CulturondaUtilityLib.setVarIntValue(this, SEARCH_DISTANCE_DEGREE, myDistanceImageView.getDegree());
						CulturondaUtilityLib.setVarIntValue(this, SEARCH_DURATION_DEGREE, myDurationImageView.getDegree());
						Log.d("MyLog", String.format("searchBtn: distanza %d, durata %d", mDistanceProgress,mDurationMinutes));
						if (sightsTmp == null) {
							sightsTmp = getAllObjects(this);
						}
						
						tmpFiltred = filterForDuration(sightsTmp);
						
						// Nothing fits the time budget, so the results open without ids.
						if(tmpFiltred.size() ==0){
							Intent intent = new Intent(this, getSearchResultActivityClass());
		       	        	startActivity(intent);
		       	        	finish();
						}
						else
						{
							filterByDistance(tmpFiltred);
							
							// Distance filtering found items; otherwise the time-filtered list is
							// sent, so the user still gets results.
							if(filtered!=null && filtered.size()>0){
								int[]filteredId =getIdsFromFiltered(filtered);
								Log.i("MyLog", 
						        		"ho trovato "+filtered.size()+" sight!");
								
								Intent intent = new Intent(this, getSearchResultActivityClass());
								intent.putExtra(SearchResultActivityLib.SEARCH_RESULT_IDS, filteredId);
		       	        	startActivity(intent);
		       	        	finish();
		        	        
							}
							else
							{ 
								int[]filteredId =getIdsFromFiltered(tmpFiltred);
								Intent intent = new Intent(this, getSearchResultActivityClass());
								intent.putExtra(SearchResultActivityLib.SEARCH_RESULT_IDS, filteredId);
		       	        	startActivity(intent);
		       	        	finish();
							}
						}						
						
					} catch (Exception ex) {
				        Log.e("MyLog","ERRORE SearchDestinationFragment " , ex);
					}
	    
	}
	
	/**
	 * The base hooks below return null or do nothing.
	 */
	public Class<? extends Activity> getSearchResultActivityClass() {
		return null;
	}

	public ArrayList<S> getAllObjects(Context c) {
		return null;
	}

	public ArrayList<S> filterForDuration(ArrayList<S> array) {
		return null;
	}

	public void filterByDistance(ArrayList<S> tmpFiltred) {
	}

	public int[] getIdsFromFiltered(ArrayList<S> array) {
		return null;
	}

	@Override
    public void onDestroy() {
		// Views drop their bitmaps before the bitmaps are recycled, so nothing draws a recycled
		// bitmap. An exception partway, for instance from a bitmap left null by a failed decode,
		// is logged and skips the rest of the cleanup.
		try{
			 Log.e("MyLog","SearchDestinationFragment onDestroy");
			
			super.onDestroy();
			
			searchBtn.setOnClickListener(null);
			searchBtn = null;
	
	        mLocationListener = null;
	        mLocationManager = null;

	        myDistanceImageView.setImageBitmap(null);
	        myDurationImageView.setImageBitmap(null);
	        
	        myDistanceImageView.finalize();
	        myDurationImageView.finalize();
	        myDistanceImageView = null;
	        myDurationImageView = null;
	        
	              
	        distanceImageEffect.setImageBitmap(null);
	        durationImageEffect.setImageBitmap(null);
	        distanceImageEffect.setOnClickListener(null);
	        durationImageEffect.setOnClickListener(null);
	        distanceImageEffect = null;
	        durationImageEffect = null;
	        
	        distanceBitmap.recycle();
	        distanceBitmap = null;	
	        
	        durationBitmap.recycle();
	        durationBitmap = null;
	        
	        if (sightsTmp != null)
	        {
	        	// Empties the list itself before dropping the reference, which also empties it for
	        	// any other holder of the same list.
	        	sightsTmp.removeAll(sightsTmp);
	        	sightsTmp = null;
	        }
	        
	        if (filtered != null)
	        {
	        	filtered.removeAll(filtered);
	        	filtered = null;
	        }
	        
	        ricercaTextView = null;
	    	impostaTextView = null;
	        System.gc();
		}
		catch (Exception ex)
		{
			Log.d("MyLog", "v onDestroy exception"+ex);
		}
    }
	
}
