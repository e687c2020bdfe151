/*
 * Shared helpers for the app's screens. They set the library's storage directories, compute
 * distances from the device's last known location to sights, route a menu position to its screen,
 * and build the action bar and options menu for the current activity. Screens are recognized by
 * their simple class name. The same menu_N string resources drive both subtitles and menu items,
 * so the item ids added by addMenuButtonsForActivity (1 to 9) are the positions
 * startActivityFromRoot switches on.
 */
package info.zallefen.culturonda.dolomythos.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;

import info.zallefen.culturonda.dolomythos.R;
import info.zallefen.culturonda.dolomythos.dbsqlite.DBFunctions;
import info.zallefen.culturonda.dolomythos.map.MappaActivity;
import info.zallefen.culturonda.dolomythos.model.SightWine;
import info.zallefen.culturonda.dolomythos.model.TopicWine;
import info.zallefen.culturonda.dolomythos.ui.phone.DashboardActivity;
import info.zallefen.culturonda.dolomythos.ui.phone.EventsActivity;
import info.zallefen.culturonda.dolomythos.ui.phone.FavoritesActivity;
import info.zallefen.culturonda.dolomythos.ui.phone.PodcastDownloadAndPlayerActivity;
import info.zallefen.culturonda.dolomythos.ui.phone.QuadviewActivity;
import info.zallefen.culturonda.dolomythos.ui.phone.SearchDestinationActivity;
import info.zallefen.culturonda.dolomythos.ui.phone.VideoActivity;
import info.zallefen.culturonda.dolomythos.ui.phone.WebCulturondaActivity;
import info.zallefen.culturonda.dolomythos.ui.phone.quiz.StagesActivity;
import info.zallefen.culturonda.lib.model.Point;
import info.zallefen.culturonda.lib.utility.CulturondaUtilityLib;
import info.zallefen.culturonda.lib.utility.DimensionActivityLib;

import java.io.InputStream;
import java.util.ArrayList;

public class CulturondaUtility extends CulturondaUtilityLib{	
	
	 /**
	  * CULTURONDA_DIR is assigned first because the two paths after it are built from it.
	  * PODCAST_DIR_ keeps %1$s, a positional format placeholder that takes one argument.
	  */
	 public CulturondaUtility() {
		// set the culturonda directories for this app
		CULTURONDA_DIR = "info.zallefen.culturonda/dolomythos/";
		PODCAST_DIR_ = CULTURONDA_DIR + "podcast_%1$s/";
		ROOT_CULTURONDA = STORAGE_DIR + CULTURONDA_DIR;
    }  
	
	/**
	 * Sets the distance from the last known location on each sight, or -1 when unknown.
	 */
	public static void findOutDistance(Activity activity, ArrayList<SightWine> arraySights) {
		Location location = null;
		
		try {
			LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
			Criteria criteria = new Criteria();
			// An empty Criteria with enabledOnly true picks among enabled providers only. Any
			// exception from here to the loop's end is caught, and location then stays null.
			String bestProvider = locationManager.getBestProvider(criteria, true);
			location = locationManager.getLastKnownLocation(bestProvider);
			if(location != null){
				Point mLocation = new Point();
				mLocation.lat = location.getLatitude();
				mLocation.lon = location.getLongitude();
				Log.d("MyLog", String.format("findOutDistance lat %f, lon %f", mLocation.lat, mLocation.lon));
				
				for(SightWine tmp: arraySights){
					// A sight at 0,0 is treated as having no coordinates and gets -1 instead of a
					// distance.
					if(tmp.latitude==0 && tmp.longitude == 0){
						tmp.distance = -1;
						continue;
					}
					tmp.distance = points_distance(mLocation.clone(), new Point(tmp.latitude, tmp.longitude));
					// The distance is rounded to a whole value before it is stored, e.g. 1234.6
					// becomes 1235.
					tmp.distance = Math.round(tmp.distance);
				}
			}
		} catch (Exception e) {
			Log.e("MyLog", "findOutDistance() error"	, e);
		}
		// Runs only when no location was obtained. If an exception stops the loop after a location
		// was found, sights not yet reached keep their previous distance.
		if(location == null){
			for(SightWine tmp: arraySights){
				tmp.distance = -1;
			}
		}
		for(SightWine tmp: arraySights){
			Log.i("MyLog", "CulturondaUtility findOutDistance distance: "+tmp.distance);
		}
	}
	
	
    /**
     * Positions 1 to 9 open the matching menu screen unless it is already the current one.
     * Position 0 does nothing. Any position outside 0 to 9 returns to the dashboard, unless the
     * dashboard is already showing.
     */
    public static void startActivityFromRoot(Activity activity, int position ) {
    	if(activity != null){
    		// Runs before any navigation is decided, even when the chosen screen turns out to be
    		// the current one.
    		if(activity instanceof DimensionActivityLib ){
    			((DimensionActivityLib)activity).backToMainActivity();
    		}
    		String curr = activity.getClass().getSimpleName();
    		
    		Intent intent = null;
    		Intent intentDashBoard = new Intent(activity, DashboardActivity.class);
    		Log.i("MyLog","startActivityFromRoot menuIndex = " + position);
    		
    		// Example: position -1 takes the else branch, so from QuadviewActivity it opens
    		// DashboardActivity.
    		if(position >= 0 && 9 >= position){
	    		switch (position) {
				case 1:
					if(!QuadviewActivity.class.equals(activity.getClass()) ){
						intent = new Intent(activity, QuadviewActivity.class);
					}
					break;
				case 2:
					if(!FavoritesActivity.class.equals(activity.getClass()) ){
						intent = new Intent(activity, FavoritesActivity.class);
					}
					break;
				case 3:
					if(!EventsActivity.class.equals(activity.getClass()) ){
						// Events and podcasts start through their helpers and leave intent null,
						// so the current activity is not finished.
						startEventActivity(activity);
					}
					break;
				case 4:
					if(!MappaActivity.class.equals(activity.getClass()) ){
						intent = new Intent(activity, MappaActivity.class);
					}
					break;
				case 5:
					if(!VideoActivity.class.equals(activity.getClass()) ){
						intent = new Intent(activity, VideoActivity.class);
					}
					break;
				case 6:
					if(!PodcastDownloadAndPlayerActivity.class.equals(activity.getClass()) ){
						startPodcastActivity(activity);
					}
					break;
				case 7:
					if(!SearchDestinationActivity.class.equals(activity.getClass()) ){
						intent = new Intent(activity, SearchDestinationActivity.class);
					}
					break;
				case 8:
					if(!StagesActivity.class.equals(activity.getClass()) ){
						intent = new Intent(activity, StagesActivity.class);
					}
					break;
				case 9:
					if(!WebCulturondaActivity.class.equals(activity.getClass()) ){
						intent = new Intent(activity, WebCulturondaActivity.class);
						// The intro page is picked by the inherited language value: "de" loads
						// intro_de.html from the assets.
						intent.putExtra(URL_ACTIVITY_PARAM, "file:///android_asset/html/intro_"+language+".html");
						intent.putExtra(SHOW_BUTTON_ACTIVITY_PARAM, false);
					}
					break;
				default:
					break;
				}
    		}
    		else{
	    		if (curr.equals("DashboardActivity")) {
				} else if (curr.equals("QuadviewActivity")) {
					intent = intentDashBoard; 
				} else {
					intent = intentDashBoard; 
				}
    		}
    		// The caller is finished only when a new screen was chosen, so picking the current
    		// screen leaves it open.
    		if(intent != null){
    			activity.startActivity(intent);
    			activity.finish();
    		}
    	}
    }
    
    
    
    /**
     * Starts the screen only when the inherited checkApiVersion allows it. The caller stays open,
     * and BYPASS_NAVIGATION_CTRL is set on the intent.
     */
    public static void startEventActivity(Activity activity) {
    	if(checkApiVersion(activity)){
	    	Intent intent = new Intent(activity, EventsActivity.class);
		intent.putExtra(DimensionActivityLib.BYPASS_NAVIGATION_CTRL, true);
		activity.startActivity(intent);
    	}
	} 
    
    /**
     * Same version check as startEventActivity. Always opens topic 3 and keeps the caller open.
     */
    public static void startPodcastActivity(Activity activity) {
    	if(checkApiVersion(activity)){
    		Intent intent = new Intent(activity, PodcastDownloadAndPlayerActivity.class);
    		intent.putExtra("topicId", 3);
			activity.startActivity(intent);
    	}
	}
 
	public static void initializeActionbar(Activity activity, ActionBar actionBar){
		if(activity == null){
			Log.e("MyLog", "activity == null");
		}else{
			Log.e("MyLog", "activity != null");
		}
		if(actionBar == null){
			Log.e("MyLog", "actionBar == null");
		}
		else{
			if(activity != null){
				String curr = activity.getClass().getSimpleName();
				// Generic title and subtitle are set first. The dashboard branch below overrides
				// both and turns the up arrow off again.
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setTitle(activity.getResources().getString(R.string.culturonda_title_bar));
				String subtitle = getSubtitle(activity, curr);
				// An empty subtitle from getSubtitle leaves any existing subtitle unchanged.
				if(subtitle != null && !subtitle.equals("")){
					actionBar.setSubtitle(subtitle);
				}
				if (curr.equals("DashboardActivity")) {
					Resources res = activity.getResources();
					actionBar.setTitle(res.getString(R.string.culturonda));
					actionBar.setSubtitle(res.getString(R.string.app_name));
					actionBar.setDisplayHomeAsUpEnabled(false);
				} 
				else{
					actionBar.setDisplayShowHomeEnabled(true);
					actionBar.setDisplayHomeAsUpEnabled(true);
					actionBar.setDisplayUseLogoEnabled(true);
					actionBar.setDisplayShowTitleEnabled(true);
					actionBar.setHomeButtonEnabled(true);
					if (curr.equals("PanoramicActivity") || curr.equals("QuadviewActivity") ) {
						
					} 
					else if (curr.equals("TopicActivity") || curr.equals("PodcastListActivity") ) {
						try {
							Bundle extras = activity.getIntent().getExtras();
							// Falls back to 1 only when there are no extras at all. Extras without
							// a "topicId" key make Bundle.getInt return 0.
							int top_id = 1;
							if (extras != null) {
								top_id = extras.getInt("topicId");
								Log.i("MyLog", "CulturondaUtility topId = " + top_id);
							}
							else{
								Log.i("MyLog", "CulturondaUtility toextras == null");
							}
									
							
							TopicWine t = DBFunctions.getTopicWithId(activity, top_id); 
							actionBar.setSubtitle(t.top_title);
							Log.i("MyLog", "mTopic.top_title" + t.top_title);
							
							// Example: top_id 2 gives content/topic2/images/icon_2.png.
							String iconRisource = "content/topic"+top_id+"/images/icon_"+top_id+".png";
							Log.i("MyLog", "initializeActionbar top_id " + top_id +" "+ "CulturondaUtility.menuTopic ");
							
							// A missing asset or topic row throws, the catch logs it, and the logo
							// stays as it was.
							InputStream in = activity.getAssets().open(iconRisource);
							Drawable d = Drawable.createFromStream(in, null);
							in.close();
							Log.i("MyLog", "initializeActionbar 2 ");
							actionBar.setLogo(d);
							Log.i("MyLog", "initializeActionbar 3 ");
						} catch (Exception e) {
							Log.e("MyLog", "__error: CulturondaUtility/initializeActionbar", e);
						}
					}
					else if (curr.equals("SightActivity")) {
						try {
							SightWine s = null;
							Bundle extras = activity.getIntent().getExtras();
							if (extras != null) {
								int sigId = extras.getInt("sigId");
								
								// The icon path below uses this sight's topic id, so a failed
								// lookup ends in the catch with the logo unchanged.
								s = DBFunctions.getSightWithId(activity, sigId);
								
								actionBar.setSubtitle(cutSubtitle(s.title));
							}
							
							String iconPath = "content/topic" + s.sig_top_id + "/images/icon_"+s.sig_top_id+".png";
							
							Log.i("MyLog", "iconPath = " + iconPath);
							InputStream in = activity.getAssets().open(iconPath);
							Drawable d = Drawable.createFromStream(in, null);
							in.close();
							actionBar.setLogo(d);
						} catch (Exception e) {
							Log.e("MyLog", "__error: CulturondaUtility/initializeActionbar"	, e);
						}
					}
					else if (curr.equals("FavoritesActivity") || curr.equals("PodcastActivityOld") || curr.equals("PodcastPlayerActivity")) {
					} 
					else if (curr.equals("SearchDestinationActivity")) {
					}
				}	
			}
		}
	}
	
	/**
	 * Maps a screen's simple class name to its menu_N string and shortens it with cutSubtitle. Any
	 * other name passes the empty string to cutSubtitle.
	 */
	public static String getSubtitle(Activity activity, String curr) {
		String sub = "";
		if (curr.equals("QuadviewActivity") || curr.equals("PanoramicActivity")) {
			int resId = getResIdStringFromString2("menu_1");
			sub = activity.getString(resId);
		}
		else if (curr.equals("FavoritesActivity")) {
			int resId = getResIdStringFromString2("menu_2");
			sub = activity.getString(resId);
		}
		else if (curr.equals("EventsActivity")) {
			int resId = getResIdStringFromString2("menu_3");
			sub = activity.getString(resId);
		}
		else if (curr.equals("MappaActivity")) {
			int resId = getResIdStringFromString2("menu_4");
			sub = activity.getString(resId);
		}
		else if (curr.equals("VideoActivity")) {
			int resId = getResIdStringFromString2("menu_5");
			sub = activity.getString(resId);
		}
		else if (curr.equals("PodcastActivity")) {
			int resId = getResIdStringFromString2("menu_6");
			sub = activity.getString(resId);
		}
		else if (curr.equals("SearchDestinationActivity") || curr.equals("SearchResultActivity")) {
			int resId = getResIdStringFromString2("menu_7");
			sub = activity.getString(resId);
		}
		else if (curr.equals("GameActivity")) {
			int resId = getResIdStringFromString2("menu_8");
			sub = activity.getString(resId);
		}
		else if (curr.equals("WebCulturondaActivity")) {
			int resId = getResIdStringFromString2("menu_9");
			sub = activity.getString(resId);
		}	
		
		return cutSubtitle(sub);
	}
	
	/**
	 * These three resolve a resource name in the app's own R.id, R.string or R.drawable class
	 * through the inherited getResIdFromString_.
	 */
	public static int getResIdFromString2(String key) {
		return getResIdFromString_(R.id.class, key);		
	}
	public static int getResIdStringFromString2(String key) {
		return getResIdFromString_(R.string.class, key);		
	}
	public static int getResIdDrawableFromString2(String key) {
		return getResIdFromString_(R.drawable.class, key);		
	}
	
	/**
	 * Adds items with ids 1 to 9, titled from menu_1 to menu_9, so a selected item id can go
	 * straight to startActivityFromRoot. Example: x 0 looks up "menu_1" and adds item id 1, which
	 * opens QuadviewActivity.
	 */
	public static void addMenuButtonsForActivity(SherlockFragmentActivity activity, Menu menu) {
		if (activity != null && menu != null) {
			int len = 9;
			// add(int groupId, int itemId, int order, CharSequence title)
			for (int x = 0; x < len; x++) {
				int resId = getResIdStringFromString2("menu_"+(x+1));
				// Only names that resolve to a positive id get an item, so a missing menu_N string
				// is skipped without shifting the others' ids.
				if(resId > 0){
					menu.add(0, x+1, 0, activity.getString(resId));
				}
			}
		}
	}
	
	/**
	 * Same menu building as the SherlockFragmentActivity overload, for a plain Activity.
	 */
	public static void addMenuButtonsForActivity(Activity activity, Menu menu) {
		if (activity != null && menu != null) {
			int len = 9;
			// add(int groupId, int itemId, int order, CharSequence title)
			for (int x = 0; x < len; x++) {
				int resId = getResIdStringFromString2("menu_"+(x+1));
				if(resId > 0){
					menu.add(0, x+1, 0, activity.getString(resId));
				}
			}
		}
	}
	
}
