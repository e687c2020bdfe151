/*
 * Shows a search result list built from ids given in the SEARCH_RESULT_IDS extra or, when the
 * intent has no extras, from the ids saved by an earlier visit. Incoming ids are saved as a
 * comma-separated string through CulturondaUtilityLib so the list can be rebuilt later.
 * getArrayById and findOutDistance turn the ids into items in results, and MyAdapter displays them
 * with rows filled by the setTitle, setDurata and setImg hooks. Tapping a row opens getNextClass,
 * with the row id passed to putExtra.
 */
package info.zallefen.culturonda.lib.ui.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import info.zallefen.culturonda.lib.R;
import info.zallefen.culturonda.lib.utility.CulturondaUtilityLib;
import info.zallefen.culturonda.lib.utility.DimensionActivityLib;

import java.util.ArrayList;

public class SearchResultActivityLib<T> extends DimensionActivityLib {
	public static final String SEARCH_RESULT_IDS = "SEARCH_RESULT_IDS";
	/**
	 * Filled in onCreate before the adapter is attached, then read by MyAdapter for every row.
	 */
	protected ArrayList<T> results = null;
	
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
		
		setContentView(R.layout.activity_searchresult);

		int[] ids = null;
		
		// ids of the last search, stored as a comma separated string
		String strTmp = CulturondaUtilityLib.getVarStringValue(this, SEARCH_RESULT_IDS, "");
		// Example: a stored "3,7" gives ids {3, 7}. A non-numeric entry makes parseInt throw, and
		// onCreate does not catch that.
		if(strTmp != null && !strTmp.equals(""))
		{
			String[] arrayId = strTmp.split(",");
			
			if(arrayId.length > 0)
			{
				ids = new int[arrayId.length];
				for (int i = 0; i < arrayId.length; i++) 
				{ 
					ids[i] = Integer.parseInt(arrayId[i]);
				} 
			}
		}
		
		Bundle extras = getIntent().getExtras();
		
	    // Extras replace the stored ids: if the key is missing or the array is empty, ids becomes
	    // null even when stored ids were read above, and the no-result message shows.
	    if(extras != null) {
	    	Log.i("MyLog", "extras != null");
	    	int[] ids_tmp = extras.getIntArray(SEARCH_RESULT_IDS);
	    	if(ids_tmp != null)
	    	{
	    		// Example: {3, 7} builds "3,7," and the trailing comma is cut to give "3,7"; an
	    		// empty array stores "", so a later visit without extras reads no ids.
	    		strTmp = ""; 
	    		for (int s : ids_tmp)
	    		{
	    			strTmp += s + ","; 
	    		}
	    		if(strTmp.length() > 0 && strTmp != "")
	    		{
	    			strTmp = strTmp.substring(0,(strTmp.length()-1));
	    		}
	    		CulturondaUtilityLib.setVarStringValue(this, SEARCH_RESULT_IDS, strTmp);
	    	}
	    	
	    	if(ids_tmp != null && ids_tmp.length != 0)
	    	{
	    		ids = ids_tmp;
	    	}
	    	else
	    	{
	    		ids = null;
	    	}	    	
	    }

	    LinearLayout ll = (LinearLayout) findViewById(R.id.linearlayout_searchresult);
	    // Both paths above leave ids either null or holding at least one entry, so the container
	    // is shown exactly when there is something to list.
	    ll.setVisibility((ids != null) ? View.VISIBLE : View.INVISIBLE );

	    // determines whether to show or not the message
	    setElementVisibility((ids != null) ? ids.length : 0);
	    
		if (ids != null && ids.length > 0) 
		{
        	Log.i("MyLog", "extras != null"+ids.length);
        	try {
				// A failure here is logged and the adapter below is attached anyway; without items
				// it shows no rows.
				results = getArrayById(ids);
	        	findOutDistance(this, results);
			} catch (Exception e) {
				Log.e("MyLog", "_error", e);
			}
			
	        ListView listView = (ListView) findViewById(R.id.searchresult_listView);
			listView.setAdapter(new MyAdapter());
			// The id given to putExtra is what getItemId returns, which is getArrayId(position)
			// cast to int.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					Intent intent = new Intent(SearchResultActivityLib.this, getNextClass());
					putExtra(intent, (int) id);
	                startActivity(intent);
				}
	
			});
		}
    }
    
    protected  ArrayList<T> getArrayById(int[] ids){return null;};
    protected  void findOutDistance(Activity act,ArrayList<T> array){}
    
    protected Class<? extends Activity> getNextClass() {return null;}
    
    protected void putExtra(Intent intent, int id) {}

	/**
	 * The base version gives 0 for every row, so every tap passes id 0 unless this is overridden.
	 */
	protected int getArrayId(int position) {
		return 0;
	}
	
	/**
	 * Reads results directly, so results must hold the items before the list asks for rows. A
	 * null list counts as no rows.
	 */
	protected class MyAdapter extends BaseAdapter {

		public MyAdapter() {
		}

		@Override
		public int getCount() {
			return results == null ? 0 : results.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return getArrayId(position);
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			// A recycled row view still shows the previous item, so every label and the image must
			// be set again for each row.
			T object = results.get(position);

			if (v == null) {        
				LayoutInflater inflater = (LayoutInflater)
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.list_item_favorites, null);
			}

			TextView textLabel = (TextView) v.findViewById(R.id.topic_listView_item_textLabel);
			CulturondaUtilityLib.setFontKevit_KvMd(SearchResultActivityLib.this, textLabel);

			TextView detailTextLabel = (TextView) v.findViewById(R.id.topic_listView_item_detailTextLabel);
			CulturondaUtilityLib.setFontKevit_KvRg(SearchResultActivityLib.this, detailTextLabel);
      		
			ImageView iv = (ImageView) v.findViewById(R.id.favorites_listView_item_rightImageView);
			iv.setVisibility(View.INVISIBLE);

			ImageView imageView = (ImageView) v.findViewById(R.id.topic_listView_item_imageView);

			setDataOnView(textLabel,detailTextLabel,imageView,object);		   

			return v;
		}
		
		protected void setDataOnView(TextView textLabel,TextView detailTextLabel,ImageView imageView, T object) {
			// Read from resources for each row and passed to setDurata.
			String[] arrayTimeDescription = getResources().getStringArray(R.array.topic_time_description);
			setTitle(textLabel,object);
         	setDurata(detailTextLabel,arrayTimeDescription,object);
         	setImg(imageView,object);
		}
		
	}
	
	/**
	 * The base hooks blank the texts and show empty_54, so a reused row never keeps an older
	 * item's content.
	 */
	protected  void setTitle(TextView textLabel, T object) {
     	textLabel.setText("");
	}
	
      	// text on detailTextLabel
	protected void setDurata(TextView detailTextLabel, String[] arrayTimeDescription, T object) {
          	detailTextLabel.setText("");		
	}

	// image on imageView
	protected void setImg(ImageView imageView, T object) {
     	imageView.setImageResource(R.drawable.empty_54);
	}
	
	/**
	 * A count above zero hides the no-result star, title and subtitle, while zero shows them; the
	 * texts and fonts are set in both cases.
	 */
	private void setElementVisibility (int count) {
		Log.d("MyLog", "setElementVisibility ");
		int visibility = 0 ;
		if(count > 0)
		{
			visibility = View.INVISIBLE;
		}
		else
		{
			visibility = View.VISIBLE;
		}

      		ImageView star = (ImageView) findViewById(R.id.image_info); 
      		star.setVisibility(visibility);
      	
         	TextView titleTextView = (TextView) findViewById(R.id.title_info);	
      		titleTextView.setText(R.string.SearcNoResultTitle);
      		CulturondaUtilityLib.setFontKevit_KvMd(this,titleTextView);
      		titleTextView.setVisibility(visibility);
      	
      		TextView subtitleTextView = (TextView) findViewById(R.id.subtitle_info);
      		subtitleTextView.setText(R.string.SearcNoResultDescr);
      		CulturondaUtilityLib.setFontKevit_KvMd(this,subtitleTextView);
      		subtitleTextView.setVisibility(visibility);
	}
	
}
