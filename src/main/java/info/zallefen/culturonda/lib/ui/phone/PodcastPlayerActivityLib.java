/*
 * Plays the audio podcasts of one topic from files on device storage and shows them in a list with
 * play/pause, previous and next controls. onCreate sets the layout and calls initPlayer.
 * initPlayer parses the podcast.plist file under ROOT_PODCAST into one list of Podcast_ per topic,
 * picks the list for the topicId intent extra and binds it to the list view. Clicks on list rows
 * and buttons go through playStopPodcast or startPodcastAtIndex, which share mActivePodcastIndex,
 * mCount, the pause flag and the single MediaPlayer. onPause pauses playback, onStop stops it and
 * onDestroy releases the player.
 */
package info.zallefen.culturonda.lib.ui.phone;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import info.zallefen.culturonda.lib.R;
import info.zallefen.culturonda.lib.model.Podcast_;
import info.zallefen.culturonda.lib.utility.CulturondaUtilityLib;
import info.zallefen.culturonda.lib.utility.DimensionActivityLib;
import info.zallefen.culturonda.lib.utility.PodcastHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class PodcastPlayerActivityLib extends DimensionActivityLib {
	private static final String LOG = "MyLog";
	private static final String className = "PodcastPlayerActivityLib";
	/**
	 * Podcasts of the selected topic, copied from arrayTitoli; a position here matches both the
	 * list row and the audio file number, so position 0 plays audio1.m4a.
	 */
	private List<Podcast_> list;
	/**
	 * Size of the selected topic's list, set only by getListPodcast; it stays 0 when no topic
	 * matched, and the play methods then return at once.
	 */
	private int mCount = 0;
	/**
	 * Position of the podcast last started or toggled; it is reduced modulo mCount before it is
	 * used as a list index.
	 */
	private int mActivePodcastIndex = 0;
	private PlayerListArrayAdapter<Podcast_> mAdapter;
	private TextView titleSong;
	private ImageView playButton;
	private ImageView backButton;
	private ImageView nextButton;
	private ListView listView;
	/**
	 * Set by pausePodcast and cleared when playStopPodcast resumes or restarts, so a later tap can
	 * tell a paused track from a stopped or never-started one.
	 */
	private boolean pause = false;
	private MediaPlayer mMediaPlayer = null;
	/**
	 * Parsed playlist with one inner list per topic in file order; topic id N is read from
	 * position N - 1.
	 */
	private ArrayList<ArrayList<Podcast_>> arrayTitoli;

	/**
	 * Taken from the intent extra, -1 when there are no extras; it picks both the playlist entry
	 * and the topicN audio folder.
	 */
	private int topicId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before postOnCreate, because initPlayer looks up its views with
		// findViewById.
		setContentView();
		postOnCreate();
		
	}
	
	/**
	 * Subclass hook run at the end of onCreate; by default it builds the whole player.
	 */
	protected void postOnCreate(){
		initPlayer();
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
		CulturondaUtilityLib.setLanguage();
		// onCreate runs initPlayer first, which already creates the player, so this branch only
		// builds one when the field is still null; the completion listener makes each finished
		// track roll on to the next.
		if (mMediaPlayer == null) {
			Log.d(LOG, className+" onStart mPlayer NON istanziato");
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					playNextPodcast();
				}
			});

		} else  {
			Log.d(LOG, className+" onStart mPlayer istanziato");
		}
		if (listView == null ){
			Log.d(LOG, className+" onStart listView non istanziato");
			listView = (ListView)findViewById(R.id.podcast_listView_id);
		} 
		
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		try {
			// Pausing rather than stopping sets the pause flag, so the next tap on play resumes
			// from the same position.
			if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
				pausePodcast();
			}
			super.onPause();
			} catch (Exception ex) {
				Log.d(LOG, className+" onPause exception"+ex);
				
			};

	}
	
	@Override
	public void onStop(){
		try {
			// Only a track that is still playing is stopped; one already paused by onPause stays
			// paused.
			if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
				stopPodcast();
			}
			super.onStop();
			EasyTracker.getInstance(this).activityStop(this);
			} catch (Exception ex) {
				Log.d(LOG, className+" onStop exception"+ex);
				
			};

	}
	
	@Override
	public void onDestroy(){
		try {
				if (mMediaPlayer != null ) {
					// The field is nulled after release, so onStart's null check would build a new
					// player instead of reusing the released one.
					mMediaPlayer.release();
					mMediaPlayer = null;
				}
				super.onDestroy();
			} catch (Exception ex) {
				Log.d(LOG, className+" onDestroy exception"+ex);
				
			};
	}

	
	/**
	 * Reads the whole playlist file, keeps the selected topic's podcasts and wires the buttons and
	 * list rows; a missing button is only logged, but the layout must contain the list view, since
	 * setAdapter is called on it unconditionally.
	 */
	protected void initPlayer(){
		getPathPodcastPlist();
		Log.e(LOG, "PodcastListActivity");
		Log.i(LOG, className+" onActivityCreated");
		topicId = -1;
		topicId = getTopicId(getIntent());
		listView = getListView();
		try {
			titleSong = getTitleSong();
			titleSong.setText("");
		} catch (Exception e1) {
			Log.i(LOG, className+" non trovo il titolo");
		}	
		Log.i(LOG, className+" onActivityCreated title set");
		// If the file is absent or cannot be parsed, readXmlFile returns an empty list, which
		// leaves list empty and mCount at 0.
		arrayTitoli = readXmlFile(this, getPathPodcastPlist());
		int i = 1;
		for (ArrayList<Podcast_> topicPodcasts : arrayTitoli) {
			Log.i(LOG, ("i = " + i));
			for (Podcast_ p : topicPodcasts) {
				Log.i(LOG, String.format("readXmlFile %1$s ", p.title));
			}
			i++;
		}
		// Topic ids count from 1: topicId 3 selects arrayTitoli.get(2), while the missing-extra
		// value -1 gives index -2 and an empty list.
		list = getListPodcast(topicId - 1);
		if (mMediaPlayer == null) {

			// Created here so the player exists before onStart; the completion listener chains
			// playback through the playlist.
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					playNextPodcast();
				}
			});

		}
		playButton = (ImageView) findViewById(R.id.podcastplayer_play);
		if (playButton == null) {
			Log.i(LOG, "playButton == null");
		} else {
			playButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Toggles whichever podcast is current, so the first tap on a fresh screen
					// plays position 0.
					playStopPodcast(mActivePodcastIndex);
				}

			});
		}
		backButton = (ImageView) findViewById(R.id.podcastplayer_rewind);
		if (backButton == null) {

			Log.i(LOG, "backButton == null");
		} else {
			backButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					playPreviousPodcast();
				}

			});
		}
		nextButton = (ImageView) findViewById(R.id.podcastplayer_forward);
		if (nextButton == null) {

			Log.i(LOG, "nextButton == null");
		} else {
			nextButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					playNextPodcast();
				}

			});
		}

		// The adapter wraps the same list that supplies the titles, so row positions line up with
		// the indices passed to playStopPodcast.
		mAdapter = new PlayerListArrayAdapter<Podcast_>(this, list);

		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				Log.e(LOG, "setOnItemClickListener onItemClick");
				// Tapping the playing row pauses it, tapping a paused row resumes it, and tapping
				// another row starts that one.
				playStopPodcast(position);
			}
		});


	}

	/**
	 * Does nothing on the first podcast: unlike next, previous does not wrap around.
	 */
	private void playPreviousPodcast() {
		if (mActivePodcastIndex > 0) {
			startPodcastAtIndex(mActivePodcastIndex - 1);
		}
	}

	/**
	 * Wrapping is left to startPodcastAtIndex: with 5 podcasts, next from index 4 asks for 5, and
	 * 5 % 5 plays index 0 again, so completion-driven playback loops through the topic without
	 * end.
	 */
	private void playNextPodcast() {
			startPodcastAtIndex(mActivePodcastIndex + 1);
		
	}

	private void stopPodcast() {
		// stop leaves the MediaPlayer in its stopped state, from which start is not valid; the
		// next play therefore goes through startPodcastAtIndex, which resets and prepares again.
		mMediaPlayer.stop();
		Log.i(LOG, "stopPodcast mActivePodcastIndex " + mActivePodcastIndex);
		setImgAudioCtrl(mActivePodcastIndex, R.drawable.podcast_play_audio);
	}

	private void pausePodcast() {
		// Only the pause flag and the play button icon change; the MediaPlayer keeps its position
		// for playPodcast to resume from.
		mMediaPlayer.pause();
		pause = true;
		Log.i(LOG, "pausePodcast mActivePodcastIndex " + mActivePodcastIndex);
		setImgAudioCtrl(mActivePodcastIndex, R.drawable.podcast_play_audio);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Resumes the paused, already prepared player; it loads no file, so it serves only the same
	 * track after a pause.
	 */
	private void playPodcast() {
		Log.i(LOG, "playPodcast mActivePodcastIndex" + mActivePodcastIndex);
		setImgAudioCtrl(mActivePodcastIndex, R.drawable.podcast_pause_audio);
		mMediaPlayer.start();
	}

	private void playStopPodcast() {
		playStopPodcast(mActivePodcastIndex);
		}

	/**
	 * Chooses between pause, resume and restart from three facts: whether index differs from the
	 * current one, whether the player is playing, and the pause flag.
	 */
	private void playStopPodcast(int index) {
		Log.i(LOG, "playStopPodcast index " + index);
		// An empty list (no topic, or no readable playlist) has nothing to play.
		if (mCount == 0) {
			return;
		}
		// Wraps out-of-range positions: with 5 podcasts, 7 becomes 2.
		index = index % mCount;
		boolean differentSong = false;
		Log.i(LOG, "playStopPodcast index " + index);
		if (mMediaPlayer != null) {
			// Switching tracks first resets the button to the play icon; differentSong then forces
			// a fresh start instead of a pause or resume.
			if (mActivePodcastIndex != index){
				Log.i(LOG, "playStopPodcast SE sto suonando un brano diverso ");
				if (mActivePodcastIndex != -1) {// se non è la prima volta che ascolto
					Log.i(LOG, "playStopPodcast non \u221a\u00ae la prima volta che entro qui ");
					setImgAudioCtrl(mActivePodcastIndex, R.drawable.podcast_play_audio);
					differentSong = true;
				} 
			}
			// Stored before the branches so that pausePodcast, playPodcast and startPodcastAtIndex
			// act on the new index.
			mActivePodcastIndex = index;
			if (mMediaPlayer.isPlaying()) {
				Log.i(LOG, "playStopPodcast is playing " + mActivePodcastIndex);
				if (differentSong){
					Log.i(LOG, "playStopPodcast is playing different song " + mActivePodcastIndex);
					startPodcastAtIndex(mActivePodcastIndex);
				} else {
					Log.i(LOG, "playStopPodcast is playing " + mActivePodcastIndex);
					pausePodcast();
					}
				} else {
					if (pause) {
						Log.i(LOG, "playStopPodcast is pause " + mActivePodcastIndex);
						if (differentSong){
							Log.i(LOG, "playStopPodcast is pause differentSong " + mActivePodcastIndex);
							startPodcastAtIndex(mActivePodcastIndex);
						} else {
							Log.i(LOG, "playStopPodcast is pause playPodcast " + mActivePodcastIndex);
							playPodcast();
						}
						// Cleared after either branch, so only one resume follows each pause.
						pause = false;

					} else {
						Log.i(LOG, "playStopPodcast is NOT Playing " + mActivePodcastIndex);
						// Neither playing nor paused covers the first play, play after a stop and
						// play after a track ended, so the file is loaded from scratch.
						startPodcastAtIndex(mActivePodcastIndex);
					}
				}
			Log.i(LOG, "playStopPodcast mActivePodcastIndex " + mActivePodcastIndex);
		}
	}

	/**
	 * Loads and plays one podcast file synchronously; the index is wrapped modulo mCount, so
	 * callers may pass one past the end.
	 */
	private void startPodcastAtIndex(int index) {
		Log.i(LOG, "startPodcastAtIndex 0.0 index " + index);
		if (mCount == 0) {
			return;
		}
		mActivePodcastIndex = index % mCount;

		Log.i(LOG, "startPodcastAtIndex 0.1 mActivePodcastIndex " + mActivePodcastIndex);
		try {
			// reset returns the player to the idle state from any state, which setDataSource
			// requires.
			mMediaPlayer.reset();
			// Example: topicId 3 and index 0 give ROOT_PODCAST/topic3/audio1.m4a, because file
			// numbers start at 1.
			String pathFile = CulturondaUtilityLib.ROOT_PODCAST + "/"
					+ getFolderContainAudio(topicId) + "/audio"
					+ (mActivePodcastIndex + 1) + ".m4a";
			Log.i(LOG, "startPodcastAtIndex 0.2 pathfile " + pathFile);
			mMediaPlayer.setDataSource(pathFile);
			// prepare blocks the calling thread until the file is ready to play.
			mMediaPlayer.prepare();
			mMediaPlayer.start();

			setImgAudioCtrl(mActivePodcastIndex, R.drawable.podcast_pause_audio);
			if (titleSong == null) {
				titleSong = (TextView) findViewById(R.id.podcast_text_song);
				Log.i(LOG, "startPodcastAtIndex titolo == null");
			}
			titleSong.setText(list.get(mActivePodcastIndex).title);

		} catch (IOException e) {
			// A missing or unreadable file is only logged; the button icon and title then keep
			// their previous state.
			Log.e(LOG, "startPodcastAtIndex 2", e);
		} catch (Exception ex) {
			Log.e(LOG, "startPodcastAtIndex 3", ex);

		}

	}

	/**
	 * The index is only logged: one shared play button shows the state, not a per-row icon.
	 */
	private void setImgAudioCtrl(int index, int resId) {
		Log.i(LOG, "setImgAudioCtrl index == " + index);
		if (playButton == null) {
			Log.i(LOG, "playButton == null");
			playButton = (ImageView) findViewById(R.id.podcastplayer_play);
			if (playButton == null) {
				Log.i(LOG, "playButton == null");
				return;
			}
		}
		playButton.setImageResource(resId);
	}
	
	
	/**
	 * Subclass hook naming the folder under ROOT_PODCAST that holds one topic's audio files.
	 */
	protected String getFolderContainAudio(int topId){
		return "topic" + topId;
	}

	
	protected void setImageViewItem(ImageView imageView, int position) {
		// Every row gets the same play icon whatever its position; subclasses may override this to
		// vary it by position.
		imageView.setImageResource(R.drawable.podcast_play_audio);
	}
	
	protected ImageView getImageViewItem(View v){
		return (ImageView) v
				.findViewById(R.id.topic_listView_item_imageView);
	}

	protected TextView getTextViewLabel(View v){
		return (TextView) v
				.findViewById(R.id.topic_listView_item_textLabel);
	}

	protected int getListItemLayout(){
		return R.layout.list_item_favorites;
	}
	
	protected TextView getTitleSong(){
		return (TextView) findViewById(R.id.podcast_text_song);
	}

	protected ListView getListView(){
		return (ListView)findViewById(R.id.podcast_listView_id); 
	}

	protected void setContentView(){
		setContentView(R.layout.activity_podcast_list);
	}
	
	protected String getPathPodcastPlist(){
		return CulturondaUtilityLib.ROOT_PODCAST+"/podcast.plist";
	}
	
	/**
	 * Parses the plist with SAX through PodcastHandler and returns the handler's per-topic lists;
	 * any failure during parsing returns the empty list created at the start.
	 */
	protected ArrayList<ArrayList<Podcast_>> readXmlFile(Context mContext, String nomeFile) {
		XMLReader xmlReader = null;
		InputStream inputS = null;
		ArrayList<ArrayList<Podcast_>> array = new ArrayList<ArrayList<Podcast_>>();
		Log.i(LOG, "PodcastFragment readXmlFile 0");
		try {
			xmlReader = SAXParserFactory.newInstance().newSAXParser()
					.getXMLReader();
			xmlReader.setFeature("http://xml.org/sax/features/namespaces", true);
			PodcastHandler podcastHandler = new PodcastHandler();
			xmlReader.setContentHandler(podcastHandler);
			File myFile = new File(nomeFile);
			// Existence is only logged; a missing file makes FileInputStream throw, and the catch
			// below turns that into an empty result.
			if (myFile.exists()) {
				Log.i(LOG, "PodcastFragment readXmlFile 3.1 file " + myFile + " Exists!");
			} else {
				Log.i(LOG, "PodcastFragment readXmlFile 3.1 file " + myFile + "  NOT Exists!");
			}
			inputS = new FileInputStream(myFile);
			xmlReader.parse(new InputSource(inputS));
			Log.i(LOG, "PodcastFragment readXmlFile 5");
			array = podcastHandler.getArray();
			Log.i(LOG, "PodcastFragment readXmlFile 6 tmp.size " + array.size());

		} catch (Exception e) {
			Log.d("XML", "StudyParser: parse() failed");
		} finally {
			// The stream is closed on every path, and a failure to close it is ignored.
			try {
				if (inputS != null) {
					inputS.close();
				}
			} catch (IOException e) {
			}
		}
		return array;
	}
	
	protected int getTopicId(Intent intent){
		// Stays -1 when the intent has no extras; a Bundle without the key makes getInt return 0,
		// which later selects index -1 and an empty list.
		int topId = -1;
		Bundle extras = intent.getExtras();
		if (extras != null) {
			topId = extras.getInt("topicId");
		}
		Log.i(LOG, className+" onActivityCreated itemposition " + topicId);
		
		return topId;
	}
	
	/**
	 * Copies one topic's podcasts and sets mCount as a side effect; a negative or out-of-range
	 * index leaves mCount unchanged and returns an empty list, because get throws before the size
	 * is read.
	 */
	protected List<Podcast_> getListPodcast(int index){
		ArrayList<Podcast_> arrayTmp;
		List<Podcast_> listTmp = new ArrayList<Podcast_>();
		try {
			if (index >= 0) {
				arrayTmp = arrayTitoli.get(index);
				mCount = arrayTmp.size();
				for (Podcast_ tmp : arrayTmp) {
					listTmp.add(tmp);
					Log.i(LOG, String.format("readXmlFile %1$s ", tmp.title));
				}
			}
		} catch (Exception ex) {
			Log.e(LOG, className, ex);
		}
		return listTmp;
	}

	/**
	 * Row adapter for the podcast list; its view fields are scratch values overwritten on every
	 * getView call.
	 */
	protected class PlayerListArrayAdapter<T extends Podcast_> extends
	ArrayAdapter<T> {
		private final Context context;
		private final List<T> values;
		private LinearLayout ll;
		private ImageView imageViewItem;
		private TextView textLabel;
		private ImageView imageViewItemRight;
		private LinearLayout.LayoutParams lp;

		public PlayerListArrayAdapter(Context context, List<T> values) {
			// The superclass receives the same list, so getCount follows the size of values.
			super(context, getListItemLayout(), values);
			this.context = context;
			this.values = values;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			T obj = values.get(position);
			// A row is inflated only when no recycled view is offered.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) PodcastPlayerActivityLib.this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(getListItemLayout(), null);
			}
			textLabel = getTextViewLabel(convertView);
			textLabel.setText(obj.title);
			int default_title_indicator_selected_color = context.getResources().getColor(R.color.default_title_indicator_selected_color);
			textLabel.setTextColor(default_title_indicator_selected_color);
			CulturondaUtilityLib.setFontZallefen(context, textLabel);
			imageViewItem = getImageViewItem(convertView);
			setImageViewItem(imageViewItem, position);
			int transparent = context.getResources().getColor(android.R.color.transparent);
			imageViewItem.setBackgroundColor(transparent);
			lp = (LinearLayout.LayoutParams) imageViewItem.getLayoutParams();
			// Layout params are in pixels, so the icon is 50 by 50 pixels with a 10-pixel left
			// margin on any screen density.
			lp.height = 50;
			lp.width = 50;
			lp.setMargins(10, 0, 0, 0);
			textLabel = (TextView) convertView
					.findViewById(R.id.topic_listView_item_detailTextLabel);
			ll = (LinearLayout) convertView
					.findViewById(R.id.topic_linear_layout_nested);
			// The detail label is taken out of the nested layout, leaving only the title text in
			// each row.
			ll.removeView(textLabel);
			imageViewItemRight = (ImageView) convertView
					.findViewById(R.id.favorites_listView_item_rightImageView);
			// INVISIBLE hides the right image but keeps its space in the row layout.
			imageViewItemRight.setVisibility(View.INVISIBLE);
			return convertView;
		}


	}

}
