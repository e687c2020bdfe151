/*
 * Shows a list of videos parsed by VideoHandler from a per-language property-list asset, read as
 * XML. Tapping a row opens the video's URL with an ACTION_VIEW intent. onCreate sets the layout
 * and fills the video field through readXmlFile. It then attaches a click listener and an adapter,
 * and both read video by row position. Each row shows a title and a subtitle in custom fonts and a
 * numbered drawable picked by position, and the last row gets a bottom drawable. Analytics
 * tracking follows onStart and onStop, and menu routing matches the other screens.
 */
package info.zallefen.culturonda.dolomythos.ui.phone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;

import info.zallefen.culturonda.dolomythos.R;
import info.zallefen.culturonda.dolomythos.utility.CulturondaUtility;
import info.zallefen.culturonda.lib.model.Video;
import info.zallefen.culturonda.lib.utility.DimensionActivityLib;
import info.zallefen.culturonda.lib.utility.VideoHandler;

import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class VideoActivity extends DimensionActivityLib
{

	@Override
	protected void initializeActionbar()
	{
		CulturondaUtility.initializeActionbar(this, getSupportActionBar());
	}
	@Override
	public void onStart()
	{
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	/**
	 * Null until readXmlFile succeeds, and it stays null if parsing fails. In that case getCount
	 * returns 0, so the list shows no rows.
	 */
	ArrayList<Video> video = null;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_video);
		initializeActionbar();
		ListView lv = (ListView) findViewById(R.id.video_listView);
		
		// Example: if language were "de", the asset read would be videos/de.lproj/Videos.plist.
		String strPath = "videos/" + CulturondaUtility.language + ".lproj/Videos.plist";
		Log.i("MyLog", String.format("onActivityCreated %1$s ", strPath));
		// The list is filled here, before the adapter is attached, so the first layout already
		// sees the parsed entries.
		readXmlFile(this, strPath);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				try
				{
					// The position indexes video directly. A null URL makes Uri.parse throw, and a
					// missing handler makes startActivity throw. Both are caught and only logged.
					Video videoTmp = video.get(position);
					Uri uri = Uri.parse(videoTmp.url);
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(uri);
					startActivity(i);

					Log.i("MyLog", "onActivityCreated click " );
				}
				catch (Exception exc)
				{
					Log.e("MyLog", "__error: TopicFragment/onItemClick", exc);
				}

			}
		});
		lv.setAdapter(new BaseAdapter()
		{

			public int getCount()
			{
				return video == null ? 0 : video.size();
			}

			public Object getItem(int position)
			{
				// No item objects are exposed, because the click listener and getView read the
				// video list directly.
				return null;
			}

			public long getItemId(int position)
			{
				// The row id is simply its position.
				return position;
			}

			@Override
			public View getView(int position, View v, ViewGroup parent)
			{
				Video videoTmp = video.get(position);
				View currentView = v;
				// A new row is inflated only when no recycled view is passed in. The code below
				// rewrites every field, so a reused row carries nothing over.
				if (v == null)
				{
					Log.i("MyLog", "VideoFragment getView v == null" );
					LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					currentView = inflater.inflate(R.layout.list_item_video, null);
				}
				
				TextView textLabel = (TextView) currentView.findViewById(R.id.video_title);
				if (textLabel == null)
					Log.i("MyLog", "VideoFragment getView textLabel == null" );
				textLabel.setText(videoTmp.title);
				CulturondaUtility.setFontKevit_KvMd(VideoActivity.this, textLabel);
				int culturonda_default = parent.getResources().getColor(R.color.culturonda_default);
				textLabel.setTextColor(culturonda_default);

				TextView detailTextLabel = (TextView) currentView.findViewById(R.id.video_subtitle);
				if (detailTextLabel == null)
					Log.i("MyLog", "VideoFragment getView detailTextLabel != null" );
				detailTextLabel.setText(videoTmp.subtitle);
				CulturondaUtility.setFontKevit_KvRg(VideoActivity.this, detailTextLabel);
				// Position 0 maps to the drawable named video1, position 1 to video2, and so on.
				int resId = CulturondaUtility.getResIdFromString_(R.drawable.class, "video" + (position + 1));
				RelativeLayout background = (RelativeLayout) currentView.findViewById(R.id.video_Relative_layout_Background);
				// Example: with 5 videos, only position 4 gets video_row_bottom. Other rows are
				// explicitly cleared with 0, so a recycled former last row does not keep that
				// background.
				if (position == video.size() -1)
					background.setBackgroundResource(R.drawable.video_row_bottom);
				else
					background.setBackgroundResource(0);
				
				
				RelativeLayout rl = (RelativeLayout) currentView.findViewById(R.id.video_Relative_layout_videox);
				// A failure to set the numbered background is only logged, and the row is still
				// returned with its texts set.
				try
				{
					rl.setBackgroundResource(resId);
				}
				catch (Exception exc)
				{
					Log.e("MyLog", "VideoFragment Exception set resources: \""+exc.toString()+"\"" );
				}
				
				return currentView;

			}
		});
		Log.i("MyLog", "VideoFragment fine set adapter");
	}

	public void readXmlFile(Context mContext, String nomeFile)
	{
		// Cleared first, so a failed parse leaves video null instead of holding an earlier list.
		video = null;
		try
		{
			/* Get a SAXParser from the SAXPArserFactory. */
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			SAXParser sp = spf.newSAXParser();

			/* Get the XMLReader of the SAXParser we created. */
			XMLReader xr = sp.getXMLReader();
			/* Create a new ContentHandler and apply it to the XML-Reader */
			VideoHandler videoHandler = new VideoHandler();
			xr.setContentHandler(videoHandler);

			// A missing asset throws IOException here, which reaches the outer catch.
			InputStreamReader isr = new InputStreamReader(mContext.getAssets().open(nomeFile));
			/* Parse the xml-data from the asset file. */
			try {
				xr.parse(new InputSource(isr));
			} finally {
				// The finally block closes the reader whether or not parsing throws.
				isr.close();
			}
			/* Parsing has finished. */

			/*
			 * The handler now provides the parsed data to us.
			 */
			video = videoHandler.getArray();
			
			for (Video vid : video) {
				Log.i("MyLog", String.format("readXmlFile %1$s ", vid.toString()));
	        }
			
			return;
		}
		catch (Exception e)
		{
			// Any failure is only logged at debug level, and the screen then shows an empty list.
			Log.d("XML", "StudyParser: parse() failed");
		}
	}



	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		CulturondaUtility.addMenuButtonsForActivity(this, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		switch (id)
		{
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			onHomePressed(this);
			break;
		default:
			CulturondaUtility.startActivityFromRoot(this, id);
			break;
		}
		// Every item is reported as handled.
		return true;
	}

}
