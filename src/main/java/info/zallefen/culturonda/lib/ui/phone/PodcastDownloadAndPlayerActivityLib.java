/*
 * Shows a single podcast screen on top of the player activity, with an info panel in place until
 * the podcast archive has been downloaded and unpacked. postOnCreate builds the
 * DownloadAndDecompress helper around the handler. If the archive is already ready, it reveals the
 * player at once; otherwise taps on the info panel start the download. The handler reacts to
 * progress messages: on download completion it refreshes the texts, renames the file and calls
 * start again, and on decompression completion it reveals the player. onResume refreshes the
 * helper's paths and registers its receivers only while nothing has been downloaded, and onPause
 * unregisters them.
 */
package info.zallefen.culturonda.lib.ui.phone;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import info.zallefen.culturonda.lib.R;
import info.zallefen.culturonda.lib.utility.CulturondaUtilityLib;
import info.zallefen.culturonda.lib.utility.Decompress;
import info.zallefen.culturonda.lib.utility.DownloadAndDecompress;
import info.zallefen.culturonda.lib.utility.MyDownloadManager;

public class PodcastDownloadAndPlayerActivityLib extends PodcastPlayerActivityLib{

	private LinearLayout singlePodcastLinearLayout,infoLinearLayout;
	private FrameLayout buttonCtrlFrame;
	private TextView subtitle,title,titleSong;
	private ImageView infoImageView;

	/**
	 * Assigned right after super.onCreate, and used by the handler to load toast texts.
	 */
	protected Resources res;
	
	DownloadAndDecompress downloadAndDecompress;
	/**
	 * Filled in by setFileNames and read only when the helper is constructed.
	 */
	protected String fileName,urlPrefix;
	
	@Override
	public void onStart(){
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop(){
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);		
		res = getResources();
	}
	
	@Override
	public void onResume(){
		super.onResume();		
		// Requires postOnCreate to have created the helper already. Receivers are registered only
		// while the download flag is unset.
		downloadAndDecompress.aggiornaPaths();
		if(!downloadAndDecompress.getIsDownload()){			
			downloadAndDecompress.registerReceivers();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Always unregisters, mirroring the registration made in onResume.
		downloadAndDecompress.unRegisterReceivers();		
	}
	
	@Override
	public void onDestroy() {
		if(downloadAndDecompress !=null){			
			downloadAndDecompress.onDestroy_();
		}
		super.onDestroy();
	}

	@Override
	protected void postOnCreate() {
		// Has to run before the helper is built, because the constructor takes the file name and
		// URL prefix.
		setFileNames();
		downloadAndDecompress = new DownloadAndDecompress(this, fileName, urlPrefix, handler);
		singlePodcastLinearLayout = (LinearLayout) findViewById(R.id.single_podcast_linear_layout);
		infoImageView = (ImageView) findViewById(R.id.image_info);
		infoLinearLayout = (LinearLayout) findViewById(R.id.info_linear_layout);
		title = (TextView) findViewById(R.id.title_info);
		subtitle = (TextView) findViewById(R.id.subtitle_info);
		setImageInfo(infoImageView);
		CulturondaUtilityLib.setFontKevit_KvMd(this, title);
		// If the archive is already downloaded and unpacked, the info panel is skipped and the
		// player is shown right away.
		if(downloadAndDecompress.getIsDownload() && downloadAndDecompress.getIsDecompress()){			
			startPodcastPlayer();			
		}else{			
			// One listener is shared by the panel and its image, so tapping either one starts the
			// download.
			View.OnClickListener ocl = new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					downloadAndDecompress.start();
				}			
			};			
			infoLinearLayout.setOnClickListener(ocl);
			infoImageView.setOnClickListener(ocl);
			setTitleInfo(title);
			setSubtitleInfo(subtitle);
			// Kept invisible until startPodcastPlayer reveals it once decompression completes.
			singlePodcastLinearLayout.setVisibility(View.INVISIBLE);
		}		
	}
	
	/**************************************************************************************/
	/***********************************HANDLER_DOWNLOAD_AND_DECOMPRESS************************************/
	/**************************************************************************************/
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {								
				// The step name comes from the "data" key that sendMessage writes; a missing key
				// throws and is logged below.
				String data = msg.getData().getString("data");
				Log.i("MyLog","handleMessage");
				if (data.equals(MyDownloadManager.IS_DOWNLOAD_COMPLETE_)) {
					// The flag is set before the texts are refreshed, so they switch to the
					// compressed-state strings.
					downloadAndDecompress.setIsDownload(true);									
					setTitleInfo(title);
					setSubtitleInfo(subtitle);
					downloadAndDecompress.renameFileIfExists();
					downloadAndDecompress.start();
				} else if (data.equals(MyDownloadManager.IS_DOWNLOADING)) {
					Toast.makeText(getApplicationContext(), res.getString(R.string.downloading), Toast.LENGTH_LONG).show();
				}else if (data.equals(Decompress.IS_DECOMPRESSING)) {
					Toast.makeText(getApplicationContext(), res.getString(R.string.decompression), Toast.LENGTH_LONG).show();
				}else if (data.equals(Decompress.DECOMPRESS_COMPLETED)) {
					setSupportProgressBarIndeterminateVisibility(false);
					downloadAndDecompress.hideProgressDialog();
					// Reveals the player as soon as unpacking finishes, with no further tap
					// needed.
					startPodcastPlayer();
					Toast.makeText(getApplicationContext(), res.getString(R.string.contenuto_unzippato), Toast.LENGTH_LONG).show();
					Log.e("MyLog","finish_waiting5");
				}
				super.handleMessage(msg);
			} catch (Exception ex) {
				Log.i("MyLog","handleMessage exception "+ex);
			} 
		}
	};
	/***********************************Handler settings****************************/
	/**
	 * <p>Sends a message carrying the given text to the handler.</p>
	 * @param handler receives the message.
	 * @param text is notification for the handler.
	 */
	protected static void sendMessage(Handler handler, String text){
		Log.i("MyLog","sendMessage text:\""+text+"\"");
		// Wraps the text under the "data" key, which is the key both handlers read.
		Message message = new Message();
		Bundle data = new Bundle();
		data.putString("data", text);
		message.setData(data);
		handler.sendMessage(message);
	}
	
	private void startPodcastPlayer() {
		// Swaps the info panel for the player layout before the base class sets up playback.
		singlePodcastLinearLayout.setVisibility(View.VISIBLE);
		infoImageView.setVisibility(View.INVISIBLE);
		infoLinearLayout.setVisibility(View.INVISIBLE);
		super.initPlayer();		
	}
	
	/**
	 * Sets the name of the zip file and the url prefix it is downloaded from.
	 */
	public void setFileNames(){
		fileName = CulturondaUtilityLib.language.toUpperCase()+".zip";
		// A "podcast.url" system property, when set, takes precedence over the default prefix.
		urlPrefix = System.getProperty("podcast.url", "https://dl.dropbox.com/s/SHARE_ID_PLACEHOLDER/");
	}
	
	/**
	 * Sets the icon of the podcast.
	 */
	public void setImageInfo(ImageView img){
		img.setImageResource(R.drawable.podcast_empty);
	}
	
	/**
	 * Sets the title text depending on whether the podcast has been downloaded.
	 */
	public void setTitleInfo(TextView t){
		// Before the download the "not downloaded" text is shown; after it, the "compressed" text
		// is shown until the player replaces the panel.
		if(!downloadAndDecompress.getIsDownload())
			t.setText(R.string.podcast_not_downloaded);
		else
			t.setText(R.string.podcast_compressed);
	}
	
	public void setSubtitleInfo(TextView st){
		if(!downloadAndDecompress.getIsDownload())
			st.setText(R.string.podcast_not_downloaded_subtitle);
		else
			st.setText(R.string.podcast_compressed_subtitle);
	}
	/**
	 * Sets the layout of this activity.
	 */
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_single_podcast);
	}

	/**
	 * Returns the path of the podcast plist.
	 */
	@Override
	protected String getPathPodcastPlist() {
		// The plist is looked for directly under the podcast root folder.
		return CulturondaUtilityLib.ROOT_PODCAST+"/podcast.plist";
	}
	
}
