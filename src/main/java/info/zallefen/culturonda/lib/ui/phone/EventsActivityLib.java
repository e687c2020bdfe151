/*
 * Keeps a per-language events XML file on local storage, refreshes it from a web query at most
 * once a day, and parses it into a static list of EventDocument objects. DownloadFilesTask drives
 * the flow on a background thread. It creates the storage directory, downloads through the
 * subclass's SWSQueriesLib when the file is missing or stale, records the download time under
 * LAST_TIME, and then always calls readXmlFile. When it finishes, onPostExecute sends message 0 to
 * the subclass's handler on the UI thread, which signals that the static list and the image arrays
 * sized to it are ready.
 */
package info.zallefen.culturonda.lib.ui.phone;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;

import info.zallefen.culturonda.datatype.SinfonetElement;
import info.zallefen.culturonda.lib.model.EventDocument;
import info.zallefen.culturonda.lib.utility.CulturondaUtilityLib;
import info.zallefen.culturonda.lib.utility.DimensionActivityLib;
import info.zallefen.culturonda.lib.utility.ImageLoader;
import info.zallefen.culturonda.lib.utility.SWSQueriesLib;

import java.io.File;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public abstract class EventsActivityLib extends DimensionActivityLib {

	protected String storagePath = CulturondaUtilityLib.ROOT_CULTURONDA;
	/**
	 * Built once, when the activity object is created, from the current language, so each language
	 * reads and writes its own file.
	 */
	protected String FILENAME = "events_" + CulturondaUtilityLib.language + ".xml";
	/**
	 * Field initializers run top to bottom, so storagePath and FILENAME are already set here.
	 */
	protected String FILENAMEPATH = storagePath + FILENAME;

	/**
	 * Static, so the parsed list is shared by all instances and replaced by each readXmlFile call.
	 */
	protected static ArrayList<EventDocument> array;

	protected static final String LAST_TIME = "last_time";
	protected static final String ELEMENT = "element";

	protected SharedPreferences settings;

	/**
	 * Both image arrays get one slot per event and are re-created, empty, on each parse.
	 */
	protected ImageView[] arrayImageView;
	protected Bitmap[] arrayImg;

	protected ImageLoader imageLoader;

	protected String html;

	public static EventDocument eventDocumentUsed;

	protected ListView listView;

	public void readXmlFile(Context mContext, String nomeFileXML) {
		SinfonetElement sinfonetElement = null;
		try {
			Serializer serializer = new Persister();
			File source = new File(nomeFileXML);
			// mContext is not used; the file is read straight from the given path.
			sinfonetElement = serializer.read(SinfonetElement.class, source);
			System.out.println("");
		} catch (Exception e) {
			Log.d("MyLog", "StudyParser: parse() failed" + e);
			// Any read or parse failure falls back to a freshly constructed SinfonetElement, so
			// the list below is taken from it rather than keeping the previous one.
			sinfonetElement = new SinfonetElement();
			e.printStackTrace();
		}
		array = sinfonetElement.getListEventDocument();

		arrayImageView = new ImageView[array.size()];
		arrayImg = new Bitmap[array.size()];
	}

	protected boolean isAlreadyDownloaded(String path, String file) {
		boolean isAlreadyDownloaded = false;
		try {
			// An exception while checking counts as not downloaded, which makes the task download
			// again.
			File f = new File(path, file);
			isAlreadyDownloaded = f.exists();
		} catch (Exception ex) {
			Log.e("MyLog", "isAlreadyDownloaded", ex);
		}

		Log.i("MyLog", "isAlreadyDownloaded " + file  + "? " + isAlreadyDownloaded);
		return isAlreadyDownloaded;
	}

	public abstract Handler getHandler();

	public abstract SWSQueriesLib getCurrentSWSQueriesLib();

	/**
	 * 86400000 ms is 24 * 60 * 60 * 1000, one day. The timestamp is stored by DownloadFilesTask
	 * once a download has written the file. A first run has no stored value (-1) and downloads.
	 */
	public boolean isDownloadFromMoreThan1Day() {
		long millis = getLastTime();
		final long oneDay = 86400000;
		if (millis == -1) {
			return true;
		} else {
			long elapsed = System.currentTimeMillis();
			Log.d("MyLog", "EventsActivity System.currentTimeMillis() " + elapsed);
			Log.d("MyLog", "EventsActivity last millis " + millis);

			// elapsed becomes the time since the last download: stored 1000 and now 86401000 gives
			// 86400000, which is not below oneDay, so it returns true; a clock set back before the
			// stored time gives a negative value and returns false.
			elapsed -= millis;
			Log.e("MyLog", "EventsActivity elapsed " + elapsed);
			if (elapsed < oneDay) {
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * Returns -1 when nothing has been stored yet; isDownloadFromMoreThan1Day reads that as never
	 * downloaded.
	 */
	long getLastTime() {
		return CulturondaUtilityLib.getVarLongValue(this, LAST_TIME, -1);
	}

	void setLastTime(long val) {
		CulturondaUtilityLib.setVarLongValue(this, LAST_TIME, val);
	}

	/**
	 * The url arguments are ignored; the source comes from getCurrentSWSQueriesLib and the result
	 * is always 0.
	 */
	public class DownloadFilesTask extends AsyncTask<String, Integer, Long> {
		protected Long doInBackground(String... urls) {


			File myDir = new File(storagePath);
			if (!myDir.exists()) {
				Log.i("MyLog", "DownloadFilesTask file not exists");
				// A failed mkdirs is only logged; the download and read still run.
				if (!myDir.mkdirs()) {
					Log.e("MyLog", "DownloadFilesTask mkdirs goes wrong");
				}
			}

			// A missing file (another language, or deleted) is downloaded whatever the timestamp.
			boolean isDownloadFiles = !isAlreadyDownloaded(storagePath, FILENAME) || isDownloadFromMoreThan1Day();

			if (isDownloadFiles) {

				Log.e("MyLog", "EventsActivity DOWNLOAD! ");

				SWSQueriesLib swsQueries = getCurrentSWSQueriesLib();
				// Only a saved answer counts, so a failed download is tried again.
				if (swsQueries.downloadAndSaveFile(FILENAMEPATH)) {
					setLastTime(System.currentTimeMillis());
				}

				// Runs after every download attempt, whether or not it saved a file, and before
				// the file is parsed.
				swsQueries.substituteErrorXml(EventsActivityLib.this, FILENAMEPATH);

			} else {
				Log.e("MyLog", "EventsActivity else... ");
			}
			
			// Parsing happens here, off the UI thread and on both paths, so the list is filled
			// before onPostExecute runs.
			readXmlFile(EventsActivityLib.this, FILENAMEPATH);
			return 0L;
		}

		protected void onProgressUpdate(Integer... progress) {
		}

		protected void onPostExecute(Long result) {
			// Runs on the UI thread; this empty message with what 0 is the only completion signal
			// the subclass gets from the task.
			getHandler().sendEmptyMessage(0);
			
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Analytics tracking is started and stopped in step with the activity's visible lifetime.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
