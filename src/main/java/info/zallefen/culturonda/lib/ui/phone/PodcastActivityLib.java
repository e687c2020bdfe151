/*
 * Shows a grid of podcast topic icons; tapping one opens the player for that topic once the
 * podcast archive is ready, and otherwise starts downloading it. A DownloadAndDecompress helper is
 * built in initDownload from the file name and URL prefix set by setFileNames, and it reports
 * progress by posting messages to the handler field. Each message carries a step name that selects
 * a reaction. On download completion the handler sets the downloaded flag, renames the file and
 * calls start again. On decompression completion it hides the progress indicators. Subclasses
 * supply the icons, the action bar setup and the player activity class by overriding the empty
 * hooks at the end.
 */
package info.zallefen.culturonda.lib.ui.phone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import info.zallefen.culturonda.lib.R;
import info.zallefen.culturonda.lib.utility.CulturondaUtilityLib;
import info.zallefen.culturonda.lib.utility.Decompress;
import info.zallefen.culturonda.lib.utility.DimensionActivityLib;
import info.zallefen.culturonda.lib.utility.DownloadAndDecompress;
import info.zallefen.culturonda.lib.utility.MyDownloadManager;

import java.util.ArrayList;

@SuppressLint("DefaultLocale")
@SuppressWarnings("deprecation")
public class PodcastActivityLib extends DimensionActivityLib {

	protected static String	DOWNLOAD_STARTED = "download_started",DECOMPRESS="DECOMPRESS";
	GridView gridView;
    SharedPreferences settings;
    protected String fileName, urlPrefix;
	ArrayList<ImageView> arrayImg;
	/**
	 * Created in initDownload, which runs before the grid is built, so click handling and the
	 * message handler can use it.
	 */
	private DownloadAndDecompress download;

    @Override
    public void onStart(){
        super.onStart();
        // Pairs with activityStop in onStop so analytics records how long the screen is visible.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop(){
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreate_();
	}

	/** Initialize action bar,download folder and set gridView on click */
	public void onCreate_(){
		// The helper is created first so that grid clicks always find it set, and the layout is
		// only applied after inizializeActionBar.
		initDownload();
		inizializeActionBar();
		onCreateSetGridView();
	}

	/**************************************************************************************/
	/****************************** ON_CREATE_UTILITY_METHOD******************************/
	/**************************************************************************************/
	public void initDownload() {
		setFileNames();
		setFileNames();
		// The handler field is assigned when the instance is constructed, so it already exists
		// when this runs in onCreate.
		download = new DownloadAndDecompress(this, fileName, urlPrefix, handler);		
	}
	public void onCreateSetGridView(){
		setContentView(R.layout.activity_podcast);
		
		gridView = (GridView) findViewById(R.id.podcast_gridView);
		gridView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				// The number of cells is fixed, so positions run from 0 to 11 and topic ids from 1
				// to 12.
				return 12;
			}
			@Override
			public Object getItem(int position) 			{				return null;			}
			@Override
			public long getItemId(int position) 			{				return position;			}
			@Override
			public View getView(final int position, View convertView,ViewGroup parent) {
				// A recycled cell is reused; its image and click listener are replaced on every
				// call so that a tap reports this cell's current position.
				View v =  convertView;
				try {
					if (v == null) {
						LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						v = li.inflate(R.layout.grid_item_podcast, null);
					}
					ImageView frontImg = (ImageView) v.findViewById(R.id.podcast_grid_item_imageView_front);
					// The base hook returns -1, and subclasses map each position to a drawable.
					int resId = getResidIconPodcast(position);
					frontImg.setImageResource(resId);
					frontImg.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) { 
							actionOnPressed(v, position);
						}
					});
				} catch (Exception e) {
					// Any failure while inflating or binding is only logged, and the view is
					// returned as it stands.
					Log.e("MyLog","__error podcast/GridView/getView/ImageView: ", e);
				}
				return v;
			}
		});
	}
	
	private void actionOnPressed(View view, int position) {		
		// The player opens only when both flags are set; any other state asks the helper to start
		// again.
		if(download.getIsDownload() && download.getIsDecompress()){
			startPodcastPlayer(position);			
		}else{
			download.start();
		}
	}
	/**************************************************************************************/
	/************************************ ACTIVITY_LIFE************************************/
	/**************************************************************************************/
	@Override
	protected void onDestroy() {	
		if(download !=null){			
			download.onDestroy_();
		}
		super.onDestroy();
    }
	/**************************************************************************************/
	/********************************* PODCAST_PLAYER_AND ********************************/
	/***********************************HANDLER_DOWNLOAD***********************************/
	/**************************************************************************************/
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				Resources res = getResources();
				// The step name is read from the "data" bundle key; a message without it throws
				// here and is logged by the catch below.
				String data = msg.getData().getString("data");
				Log.i("MyLog","handleMessage");
				if (data.equals(MyDownloadManager.IS_DOWNLOAD_COMPLETE_)) {
					download.setIsDownload(true);
					// The file is renamed and start is called again after the downloaded flag is
					// set, so the helper runs with the updated state.
					download.renameFileIfExists();
					download.start();
				} else if (data.equals(MyDownloadManager.IS_DOWNLOADING)) {
					Toast.makeText(getApplicationContext(),res.getString(R.string.downloading), Toast.LENGTH_LONG).show();
				}else if (data.equals(Decompress.IS_DECOMPRESSING)) {
					Toast.makeText(getApplicationContext(), res.getString(R.string.decompression), Toast.LENGTH_LONG).show();
				}else if (data.equals(Decompress.DECOMPRESS_COMPLETED)) {					
					setSupportProgressBarIndeterminateVisibility(false);
					download.hideProgressDialog();
					Toast.makeText(getApplicationContext(), res.getString(R.string.contenuto_unzippato), Toast.LENGTH_LONG).show();
					Log.e("MyLog","finish_waiting5");
				}
				// Step names that match no branch are passed to the default handling.
				super.handleMessage(msg);
			} catch (Exception ex) {
				Log.i("MyLog","handleMessage exception "+ex);
			} 
		}
	};
	/**************************************************************************************/
	/***********************************PODCAST_PLAYER*************************************/
	/**************************************************************************************/

	public void startPodcastPlayer(int position) {
		// The topic id is one-based: tapping position 3 sends topicId 4.
		int mTopicId=position+1;
		// The decompressed flag is checked again, so calling this method directly does nothing
		// until the archive is unpacked.
		if(download.getIsDecompress()){		
			Intent intent = new Intent(this, getNextActivityClass());
			intent.putExtra("topicId", mTopicId);
			Log.i("MyLog","PodCastActivity topicId = "+mTopicId);
			startActivity(intent);
		}
	}
	
	/**************************************************************************************/
	/******************************ABSTRACT_METHOD_FOR_OVERRIDE****************************/
	/**************************************************************************************/
	public void inizializeActionBar(){}	
	@SuppressLint("DefaultLocale")
	public void setFileNames(){
		// Upper-cases the current language in the default locale, so a language of "it" gives
		// "IT.zip".
		fileName = CulturondaUtilityLib.language.toUpperCase()+".zip";
		// A "podcast.url" system property replaces the default prefix when it is set.
		urlPrefix = System.getProperty("podcast.url", "https://www.downloads.example/zips/Podcasts-Culturonda-App/");
	}
	
	public int getResidIconPodcast(int position) {		return -1;	}
	/**
	 * Opened by startPodcastPlayer with the topicId extra; subclasses can return another activity.
	 */
	public Class<?> getNextActivityClass() { 		return PodcastPlayerActivityLib.class;		}	
}
