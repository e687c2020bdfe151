/*
 * Shows the events received from the network as a list, with a progress dialog while they load.
 * onCreate either shows the error screen when offline, or opens the dialog and starts
 * DownloadFilesTask. The list gets its adapter only when the handler returned by getHandler
 * receives a message. That handler dismisses the dialog, attaches EventsListAdapter over the
 * inherited array, wires row taps to EventListActivity and creates the image loader. Rows and taps
 * read array, imageLoader and eventDocumentUsed, which come from EventsActivityLib.
 */
package info.zallefen.culturonda.dolomythos.ui.phone;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import info.zallefen.culturonda.dolomythos.R;
import info.zallefen.culturonda.dolomythos.utility.CulturondaUtility;
import info.zallefen.culturonda.dolomythos.utility.SWSQueries;
import info.zallefen.culturonda.lib.model.EventDocument;
import info.zallefen.culturonda.lib.ui.phone.EventsActivityLib;
import info.zallefen.culturonda.lib.utility.CulturondaUtilityLib;
import info.zallefen.culturonda.lib.utility.ImageLoader;
import info.zallefen.culturonda.lib.utility.SWSQueriesLib;

public class EventsActivity extends EventsActivityLib {

	EventsListAdapter eventsListAdapter;

	private ProgressDialog mProgressDialog;

	/**
	 * The handler is built with the no-argument constructor while the activity is being
	 * constructed, so it is bound to the main thread's looper. handleMessage therefore runs where
	 * the dialog and list may be touched. The message's content is ignored, and every message
	 * triggers the same setup.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// dismiss removes the dialog without firing its cancel listener, so the activity stays
			// open.
			mProgressDialog.dismiss();
			eventsListAdapter = new EventsListAdapter();
			listView.setAdapter(eventsListAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					try {
						// The tapped event is kept in the inherited eventDocumentUsed field. Only
						// its title travels in the intent, as the subtitle extra.
						eventDocumentUsed = array.get(position);
						Intent intent = new Intent(EventsActivity.this, EventListActivity.class);
						intent.putExtra("subtitle", eventDocumentUsed.Title);
						intent.putExtra(BYPASS_NAVIGATION_CTRL, true);
						startActivity(intent);
					} catch (Exception e) {
						// Any failure while building or starting the intent is logged, and the tap
						// is otherwise ignored.
						Log.e("MyLog", "__error: TopicFragment/onItemClick", e);
					}
				}
			});

			// The loader is made after setAdapter because getView needs it only for events with
			// images, and rows are built on a later layout pass on this same thread.
			imageLoader = new ImageLoader(getApplicationContext());
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_events);
		initializeActionbar();

		listView = (ListView) findViewById(R.id.events_listView);

		// Offline, no dialog is made and no download starts, so the list never gets an adapter.
		if (!CulturondaUtilityLib.isConnected(this)) {
			CulturondaUtility.showErrorScreen(this);
		} else {

			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage(getString(R.string.TableView_LoadingData));
			mProgressDialog.setCanceledOnTouchOutside(false);
			// Pressing back during loading cancels the dialog, and that closes the activity rather
			// than leaving an empty screen behind.
			mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			});
			mProgressDialog.show();

			// The three empty strings are the task's parameters. The list is filled only when the
			// handler above receives a message.
			new DownloadFilesTask().execute("", "", "");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		CulturondaUtility.addMenuButtonsForActivity(this, menu);
		return true;
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public SWSQueriesLib getCurrentSWSQueriesLib() {
		return new SWSQueries();
	}

	@Override
	protected void initializeActionbar() {
		CulturondaUtility.initializeActionbar(this, getSupportActionBar());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// Home goes through onHomePressed, and every other id is handed to startActivityFromRoot.
		// true is returned for every item.
		switch (itemId) {
		case android.R.id.home:
			onHomePressed(this);
			break;

		default:
			CulturondaUtility.startActivityFromRoot(this, itemId);
			break;
		}

		return true;
	}

	private class EventsListAdapter extends BaseAdapter {

		public int getCount() {
			// Returns zero while array is null, so the list shows nothing rather than failing
			// before data exists.
			return array != null ? array.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Rows are read from array by position in getView and in the click listener, so this
			// code never uses getItem.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			EventDocument eventDocument = array.get(position);

			// A recycled row view is refilled, and its text, image and right icon are all set
			// again on each call.
			if (v == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Passing parent with attachToRoot false gives the row the list's layout params
				// without adding it to the list here.
				v = inflater.inflate(R.layout.list_item_favorites, parent, false);
			}
			try {
				TextView textLabel = (TextView) v.findViewById(R.id.topic_listView_item_textLabel);
				CulturondaUtility.setFontKevit_KvMd(EventsActivity.this, textLabel);
				textLabel.setText(eventDocument.Title);

				// getDurata receives the localized from_to_ string to build the event's date-range
				// text.
				String strTmp = eventDocument.getDurata(getResources().getString(R.string.from_to_));

				TextView detailTextLabel = (TextView) v.findViewById(R.id.topic_listView_item_detailTextLabel);
				CulturondaUtility.setFontKevit_KvRg(EventsActivity.this, detailTextLabel);
				detailTextLabel.setText(strTmp);

				ImageView imageView = (ImageView) v.findViewById(R.id.topic_listView_item_imageView);
				Log.i("MyLog", "imageView before DisplayImage");

				// An event with no images shows none, not the picture of the row this view had.
				if (eventDocument.images.isEmpty())
					imageView.setImageBitmap(null);
				else
					imageLoader.DisplayImage(eventDocument.images.get(0).url, imageView);

				Log.i("MyLog", "imageView AFTER DisplayImage");

				ImageView rightImageView = (ImageView) v.findViewById(R.id.favorites_listView_item_rightImageView);
				// INVISIBLE rather than GONE keeps the space of the favorites layout's right icon,
				// which this list does not use.
				rightImageView.setVisibility(android.view.View.INVISIBLE);
			} catch (Exception ex) {
				// A failure while filling a row is logged and the partly filled view is still
				// returned, so one bad event does not break the list.
				Log.e("MyLog", "ECCEZIONE", ex);
			}
			return v;
		}

	}

}
