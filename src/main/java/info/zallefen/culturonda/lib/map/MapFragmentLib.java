/*
 * Fragment that hosts MapFragmentActivityLib through its base class and hands it the sigId extra
 * that the activity reads in loadPoints. It keeps the hosting activity from onCreateView so that
 * onStart and onStop can report analytics start and stop for it. It also logs each lifecycle step.
 */
package info.zallefen.culturonda.lib.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.analytics.tracking.android.EasyTracker;

public class MapFragmentLib extends ActivityHostFragmentLib
{
	private FragmentActivity fa;
	private static String LOG = "MapFragmentLib";
	
	public MapFragmentLib(){
	}
	int sigId_;
	/**
	 * The system recreates fragments through the no-arg constructor, which leaves sigId_ at 0.
	 */
	public MapFragmentLib(int sigId){
		sigId_ = sigId;
	}
	
	@Override
	protected Class<? extends Activity> getActivityClass(){
	  return MapFragmentActivityLib.class;
	}
	
	@Override
	protected void setIntentParameters(Intent intent){
		intent.putExtra("sigId",sigId_);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = super.onCreateView(inflater, container, savedInstanceState);
		fa =  getActivity();
		return v;
		
	}
	
	@Override
	public void onStart() {
		 super.onStart();
		 Log.i(LOG,"MyMapFragment onStart");
		 // fa is set in onCreateView, which the fragment lifecycle runs before onStart.
		 EasyTracker.getInstance(fa).activityStart(fa);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i(LOG,"MyMapFragment onResume");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i(LOG,"MyMapFragment onPause");
	}

	@Override
	public void onStop() {
		Log.i(LOG,"MyMapFragment onStop");
		super.onStop();
		EasyTracker.getInstance(fa).activityStop(fa);
	}

	@Override
	public void onDestroy() {
		Log.i(LOG,"MyMapFragment onDestroy");
		super.onDestroy();
	}
	
}
