/*
 * Shows one topic as a list of its sub-objects, with a footer holding the topic's title, subtitle
 * and description. onCreate takes the topic id from the "topicId" extra or from a stored value,
 * then loads the topic through the overridable protected methods. Those methods return null, 0 or
 * "" here, so a subclass supplies the model, colors and next activity. The loaded topic lives in
 * the shared field obj, which the footer, the row click listener and the adapter all read. Each
 * bitmap shown in a row is recorded so that onDestroy can recycle it.
 */
package info.zallefen.culturonda.lib.ui.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;

import info.zallefen.culturonda.lib.R;
import info.zallefen.culturonda.lib.utility.CulturondaUtilityLib;
import info.zallefen.culturonda.lib.utility.Decompress;
import info.zallefen.culturonda.lib.utility.DimensionActivityLib;

import java.util.ArrayList;

public class TopicActivityLib<T> extends DimensionActivityLib  {

	/**
	 * Key under which CulturondaUtilityLib stores the last topic id, so a later launch without
	 * extras reopens that topic.
	 */
	public static final String TOPIC_ID = "TOPIC_ID_";

	/**
	 * Set once in onCreate; stays null if getObjWithId throws or is not overridden, and every hook
	 * then receives null.
	 */
	private T obj = null;

 

	/**
	 * -1 means no id has been resolved yet; after onCreate it holds either the extra or the stored
	 * value.
	 */
	protected int topId = -1;

	ListView listView;
	AdapterView.OnItemClickListener onClickListener;
	/**
	 * Both lists grow on every getView call, including calls for reused rows, so one row can
	 * appear more than once; onDestroy releases them.
	 */
	ArrayList<ImageView> arrayImageView;
	ArrayList<Bitmap> arrayBitmap;
	BaseAdapter baseAdapter;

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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_topic);
		System.gc();		
		
		// VISUALIZZATORE DEL TOPIC
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// A missing "topicId" extra reads as -1, which sends control into the fallback below.
			topId = extras.getInt("topicId", -1);
		}

		// Falls back to the stored id, defaulting to 1, and writes it back into the intent so a
		// later read of the extras sees the same id. Only this branch calls initializeActionbar.
		if (topId == -1) {
			topId = CulturondaUtilityLib.getVarIntValue(this, TOPIC_ID, 1);
			getIntent().putExtra("topicId", topId);
			
			initializeActionbar();
		} else {
			// An explicit id overwrites the stored one.
			CulturondaUtilityLib.setVarIntValue(this, TOPIC_ID, topId);
		}

		// A failure here is only logged, so the footer and the adapter still run, with a null
		// topic.
		try {
			obj = getObjWithId(this, topId);
			
			findOutDistance(this, obj);
		} catch (Exception e) {
			Log.e("MyLog", "_error:(TopicFragment/db)", e);
		}


		listView = (ListView) findViewById(R.id.topic_listView);

		try {

			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View footerView = inflater.inflate(R.layout.list_footer_topic, null);

			TextView fTitle = (TextView) footerView
					.findViewById(R.id.topic_listView_footer_title);
			CulturondaUtilityLib.setFontZallefen(this, fTitle);

			TextView fSubtitle = (TextView) footerView
					.findViewById(R.id.topic_listView_footer_subtitle);
			CulturondaUtilityLib.setFontKevit_KvBd(this, fSubtitle);

			TextView fDescription = (TextView) footerView
					.findViewById(R.id.topic_listView_footer_description);
			CulturondaUtilityLib.setFontKevit_KvRg(this, fDescription);

			setTitle(fTitle, obj);

			setSubTitle(fSubtitle, obj);

			setDescription(fDescription, obj);

			// Added before setAdapter below; older ListView versions accept footers only before an
			// adapter is set.
			listView.addFooterView(footerView);

		} catch (Exception e) {
			Log.e("MyLog", "_error:(TopicFragment/footer)", e);
		}

		onClickListener = new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				try {
					Log.i("MyLog",
							"TopicFragment onItemClick onItemClick  mTopic.sights.size()"
									+ getSubObjectArrayCount(obj));

					// Row position is used directly as the sub-object index, since the footer
					// follows all the rows.
					Object sightObj = getSubObject(obj, position);

					Intent intent = new Intent(TopicActivityLib.this,
							getNextActivity());
					// CLEAR_TOP drops any activities above an existing instance of the target, and
					// finish() also removes this screen from the back stack.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					setExtra(intent, sightObj);
					startActivity(intent);
					finish(); 
				} catch (Exception e) {
					Log.e("MyLog", "__error: TopicFragment/onItemClick", e);
				}

			}
		};

		listView.setOnItemClickListener(onClickListener);

		arrayImageView = new ArrayList<ImageView>();
		arrayBitmap = new ArrayList<Bitmap>();

		baseAdapter = new BaseAdapter() {

			ImageView imageView;

			public int getCount() {
				// Row count comes from the subclass; with the base value of 0, only the footer
				// shows.
				return getSubObjectArrayCount(obj);
			}

			public Object getItem(int position) {
				return null;
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {

				Object subObj = getSubObject(obj, position);

				View v = convertView;
				if (v == null) {
					LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					// which item to show
					v = inflater.inflate(R.layout.list_item_topic, null);

				}

				// COLORE DI BACKGROUND
				int backColor = getStartColor(position);

				// getStartColor and getEndColor must return color resource ids, since they are
				// resolved through getResources().getColor.
				int startColor = getResources().getColor(backColor);

				backColor = getEndColor(position);
				int endColor = getResources().getColor(backColor); 

				int[] gradientColors = {
						// start
						startColor, endColor };

				GradientDrawable gradient = new GradientDrawable(
						GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);

				gradient.setCornerRadius(0f);
				v.setBackgroundDrawable(gradient);
				v.getBackground().setDither(true);

				TextView textLabel = (TextView) v
						.findViewById(R.id.topic_listView_item_textLabel);

				setSightTitle(textLabel, subObj);

				CulturondaUtilityLib.setFontKevit_KvMd(TopicActivityLib.this, textLabel);
				textLabel.setTextColor(Color.WHITE);

				/*
				 * durata
				 */
				String[] timeDescriptions = getResources().getStringArray(
						R.array.topic_time_description);

				String strDurata = getDurata(timeDescriptions, subObj);

				TextView detailTextLabel = (TextView) v
						.findViewById(R.id.topic_listView_item_detailTextLabel);
				detailTextLabel.setText(strDurata);

				CulturondaUtilityLib.setFontKevit_KvRg(TopicActivityLib.this,
						detailTextLabel);
				detailTextLabel.setTextColor(Color.WHITE);

				/*
				 * IMMAGINE
				 */

				imageView = (ImageView) v
						.findViewById(R.id.topic_listView_item_imageView);
 

				// The bitmap is fetched again from the topic on every bind; no cache is kept per
				// position.
				Bitmap bmp = getBitmapImageObj(obj, position);

				imageView.setImageBitmap(bmp);
				arrayBitmap.add(bmp);
				arrayImageView.add(imageView);

				return v;

			} // end getView

		};// end BaseAdapter

		// Set the adapter
		listView.setAdapter(baseAdapter);

	}

	/**
	 * Loads the topic model for an id; the base returns null.
	 */
	protected T getObjWithId(Activity activity, int topId) {
		return null;
	}

	protected void findOutDistance(Activity activity, T obj) {
	}

	protected void setTitle(TextView fTitle, T obj) {
	}

	protected void setSubTitle(TextView fSubtitle, T obj) {
	}

	protected void setDescription(TextView fDescription, T obj) {
	}

	/**
	 * Number of sub-objects shown as rows.
	 */
	protected int getSubObjectArrayCount(T obj) {
		return 0;
	}

	protected void setSightTitle(TextView textLabel, Object sub) {

	}

	/**
	 * Returns the sub-object at a row index; its result feeds setSightTitle, getDurata and
	 * setExtra.
	 */
	protected Object getSubObject(T obj, int pos) {
		return null;
	}

	protected String getDurata(String[] timeDescriptions, Object subObj) {
 		return "";
	}

	protected Bitmap getBitmapImageObj(T obj, int pos) {
		return null;
		
	}

	/**
	 * Activity launched on a row tap; setExtra fills that intent with the tapped sub-object.
	 */
	protected Class<? extends Activity> getNextActivity() {
 		return null;
	}

	protected Class<? extends Activity> getPodcastActivity() {
 		return null;
	}

	protected void setExtra(Intent intent, Object subObj) {

	}

	/**
	 * Top and bottom gradient colors for a row, as resource ids.
	 */
	protected int getStartColor(int position) {
 		return 0;
	}

	protected int getEndColor(int position) {
 		return 0;
	}
 

	@Override
	public void onDestroy() {

		super.onDestroy();

		// Each non-null tracked bitmap is recycled, and any ImageView still showing it has its
		// drawable cleared just below.
		if (arrayBitmap.size() > 0) {
			for (Bitmap tmp : arrayBitmap) {
				if (tmp != null)
					tmp.recycle();
			}
		}			

		// removeAll with the list itself empties it before the reference is dropped.
		arrayBitmap.removeAll(arrayBitmap);
		arrayBitmap = null;

		for (ImageView tmp : arrayImageView) {
			tmp.setImageDrawable(null);
		}
		arrayImageView.removeAll(arrayImageView);
		arrayImageView = null;

		// Detaching the listener and adapter releases the anonymous classes, which hold this
		// activity.
		listView.setOnItemClickListener(null);
		onClickListener = null;
		listView.setAdapter(null);

		baseAdapter = null;

		System.gc();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// 1011 matches the id given to the podcast item in onCreateOptionsMenu; the current topic
		// id is passed along.
		case 1011:

			Intent intent = new Intent(this, getPodcastActivity());
			intent.putExtra("topicId", getTopicId());
			Log.i("MyLog", "PodCastActivity topicId = " + getTopicId());
			startActivity(intent);

			break;
		case android.R.id.home:	
			onHomePressed(this); 
			break;
		
		// Any other item returns to the main activity; every branch reports the selection as
		// handled.
		default:
			backToMainActivity();
		}
		return true;
	}

	public int getTopicId() {
		return topId;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		Decompress dc = new Decompress(this, "", null);

		// The podcast item is added only when Decompress reports getIsDecompress as true.
		if (dc.getIsDecompress()) {
			menu.add(0, 1011, 0, "podcast").setIcon(
					R.drawable.go_podcast).setShowAsAction(
					com.actionbarsherlock.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
		}

		return true;
	}
}
